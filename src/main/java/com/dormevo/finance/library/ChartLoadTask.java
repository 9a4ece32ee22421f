/*
 * Loads a chart image off the UI thread and shows it in the activity. onPreExecute opens a
 * progress dialog, doInBackground asks the activity for the chart data path and fetches the bitmap
 * over the network into the chartBitmap field, and onPostExecute reads that field to show either
 * the image or the empty-chart text. It then closes the dialog and notifies the activity. The
 * background result is always null, so the bitmap reaches the UI thread only through the field.
 */
package com.dormevo.finance.library;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.finance.library.util.NetworkUtils;
import com.bugsense.trace.BugSenseHandler;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

public final class ChartLoadTask extends AsyncTask {
    /**
     * Created in onPreExecute and dismissed in onPostExecute; the null check there covers a dialog
     * that was never created.
     */
    ProgressDialog  progressDialog;
    final DataChartActivity activity;
    /**
     * Written only by loadChart on the worker thread; it stays null when the path is empty or the
     * fetch fails, and onPostExecute treats that as no chart.
     */
    Bitmap chartBitmap;

    public ChartLoadTask(DataChartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadChart();
    }

    @Override
    protected final void onPostExecute(Object object) {
        // get chart views
        final ImageView imageView = (ImageView) activity
                .findViewById(IdResources.chart);
        final TextView emptyChart = (TextView) activity
                .findViewById(IdResources.emptyChart);
        if (chartBitmap != null) {
            emptyChart.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(chartBitmap);
        } else {
            emptyChart.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

        // Any exception from closing the dialog or from onChartLoaded is printed and sent to the
        // crash reporter instead of propagating on the UI thread.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            activity.onChartLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            BugSenseHandler.sendException(e);
            BugSenseHandler.addCrashExtraData("DataChartActivity",
                    "progressDialog dismiss exception");
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.resources
                .getString(StringResourceIds.loadingMsg));
        progressDialog.show();

    }

    private Void loadChart() {
        String path = activity.getChartData();
        // A null or empty path skips the network call, leaving chartBitmap null so the empty-chart
        // text is shown.
        if (path != null && path.length() > 0) {
            try {
                chartBitmap = NetworkUtils.fetchChartBitmap(activity.settingsHelper
                        .getChartHost(), activity.getChartUrl(path));
            } catch (ClientProtocolException e) {
                BugSenseHandler.sendException(e);
                e.printStackTrace();
            } catch (IOException e) {
                BugSenseHandler.sendException(e);
                e.printStackTrace();
            } catch (URISyntaxException e) {
                BugSenseHandler.sendException(e);
                e.printStackTrace();
            }
        }
        return null;
    }

}
