/*
 * Checks connectivity before network work and runs plain HTTP GETs for a chart image and a file
 * download. Both checks read the active network from ConnectivityManager. When none is connected
 * they show a MessageDialog and return false; they differ only in whether OK finishes the
 * activity. The fetchers ask the server not to keep the connection alive and read the body only on
 * a 200 response.
 */
package com.dormevo.finance.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dormevo.finance.library.StringResourceIds;
import com.dormevo.finance.library.view.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * This class is to handle network connection.
 */
public final class NetworkUtils {

	/**
	 * Checks if the network is available and prompts the user if not.
	 */
	public static boolean isNetworkAvailableOrPrompt(final Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means no active network at all, and a present one may still be
		// disconnected, so both cases are tested.
		if (info == null || !info.isConnected()) {
			MessageDialog messageDialog = new MessageDialog(activity);
			messageDialog.setMessageRes(StringResourceIds.networkMsgChecking);
			// OK finishes the activity; the Warn variant below leaves the activity running.
			messageDialog.setOkListener(new FinishOnClickListener(activity));
			messageDialog.show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks if the network is available and displays a message dialog if not.
	 */
	public static boolean isNetworkAvailableOrWarn(final Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			MessageDialog messageDialog = new MessageDialog(activity);
			messageDialog.setMessageRes(StringResourceIds.networkMsgChecking);
			messageDialog.show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * host is the chart service's host[:port], AppPreferences.getChartHost.
	 */
	public static Bitmap fetchChartBitmap(String host, String params) throws IOException, URISyntaxException {

		Bitmap bitmap = null;
		InputStream in = null;

		URI uri = new URI("http", host, "/chart", params, null);
		URL url = new URL(uri.toASCIIString());
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		// Above Honeycomb MR2 a Connection: close header is sent; older versions get the
		// http.keepAlive property instead.
		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			con.setRequestProperty("Connection", "close");
		} else {
			con.setRequestProperty("http.keepAlive", "false");
		}

		con.connect();
		int responseCode = con.getResponseCode();
		// Any other status returns null without reading the body. decodeStream also returns null
		// for data it cannot decode, so callers must handle a null bitmap.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			try {
				in = con.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		}
		return bitmap;
	}

	public static void downloadFile(String strPdfUrl, String targetFileName) throws IOException {
		InputStream in = null;
		URL url = new URL(strPdfUrl);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			con.setRequestProperty("Connection", "close");
		} else {
			con.setRequestProperty("http.keepAlive", "false");
		}

		con.connect();
		int responseCode = con.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK) {

			FileOutputStream output = null;
			try {
				in = con.getInputStream();
				File file = new File(targetFileName);
				output = new FileOutputStream(file);

				// Copies in 1 KB chunks until read returns -1. The finally block closes the output
				// before the input, even if the copy fails.
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					output.write(buffer, 0, read);
				}
			} finally {
				if (output != null) {
					output.close();
				}
				if (in != null) {
					in.close();
				}
			}
		} else {
			// Unlike fetchChartBitmap, a non-200 status throws, with the code and URL in the
			// message.
			throw new IOException(new StringBuilder().append("Error ").append(responseCode)
					.append(" while retrieving pdf from ").append(strPdfUrl).toString());
		}
	}
}
