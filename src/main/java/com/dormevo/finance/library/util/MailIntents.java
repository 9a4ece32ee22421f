/*
 * Builds and launches ACTION_SEND and ACTION_VIEW intents through the given context. It sends a
 * feedback mail to the address in the string resources, sends a mail with a local file attached,
 * or opens the configured web address. The feedback body carries diagnostics gathered at send
 * time, including the system language read through AppPreferences.
 */
package com.dormevo.finance.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.dormevo.finance.library.StringResourceIds;
import com.bugsense.trace.BugSenseHandler;

import java.util.Locale;

/**
 * This class handles sending emails to either developer via {@link #sendFeedbackEmail()} or to
 * other people via {@link #sendFileByEmail}.
 */
public class MailIntents {

	public final Context context;
	private final Resources resources;

	private final AppPreferences settings;

	public MailIntents(Context context) {
		this.context = context;
		this.resources = context.getResources();

		settings = new AppPreferences(context);
	}

	public final void sendFeedbackEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { resources.getString(StringResourceIds.companyEmail) });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(StringResourceIds.app_name));

		// If a resource or the package info lookup fails, the exception goes to the crash reporter
		// and the mail is still sent with this empty body.
		String emailBody = "";
		try {
			// Leading blank lines leave room for the user's text above a block holding the app
			// name and version, the device model, the SDK level, and the default locale next to
			// the stored system language.
			emailBody = "\n\n" + resources.getString(StringResourceIds.appInfo) + "\n"
					+ "------------------------" + "\n" + resources.getString(StringResourceIds.app_name) + " "
					+ context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "\n"
					+ Build.MODEL + " " + Build.VERSION.SDK_INT + "\n" + "app:" + Locale.getDefault() + ", sys:"
					+ settings.getSystemLanguage() + "\n" + "------------------------" + "\n";
		} catch (Resources.NotFoundException e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

		context.startActivity(emailIntent);
	}

	public final void sendFileByEmail(String toEmail, String fileName) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("application/octet-stream");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { toEmail });
		// The emailSubjectDatabase string is a format pattern that takes the app name as its one
		// argument.
		String emailSubject = String.format(resources.getString(StringResourceIds.emailSubjectDatabase),
				resources.getString(StringResourceIds.app_name));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		Uri uri = Uri.parse("file://" + fileName);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		context.startActivity(emailIntent);
	}

	public final void openCompanyWebsite() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(resources.getString(StringResourceIds.companyUrl)));
		context.startActivity(intent);
	}
}
