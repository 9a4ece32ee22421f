package com.dormevo.finance.library.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.dormevo.finance.library.RawResourceIds;
import com.dormevo.finance.library.StringResourceIds;
import com.dormevo.finance.library.view.ChangeLogDialog;
import com.bugsense.trace.BugSenseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reading and updating the stored version happens in the constructor, so build this once per
 * check.
 */
public final class Changelog {
	private final SharedPreferences prefs;

	/** The savedVersion. */
	private String savedVersion;

	/** The currentVersion. */
	private String currentVersion;

	/** The versionCode. */
	private int versionCode;

	/** The context. */
	private final Context context;

	private final Resources resources;

	/**
	 * Type of the list now open in bodyHtml; NONE when no list is open.
	 */
	private ListType listType;

	/**
	 * Kept as fields so startList and endList append to the page being built.
	 */
	private StringBuffer bodyHtml;
	private StringBuffer pageHtml;

	public Changelog(Context context) {
		listType = ListType.NONE;
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.resources = context.getResources();
		try {
			// An empty default makes the first run always count as a version change.
			savedVersion = prefs.getString("PREFS_VERSION_KEY", "");
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);

			currentVersion = packageInfo.versionName;
			versionCode = packageInfo.versionCode;

			// Put the latest version into preference.
			SharedPreferences.Editor editor = prefs.edit();
			// The current version is stored right away, so a second instance in the same run
			// reports no change.
			editor.putString("PREFS_VERSION_KEY", currentVersion);
			editor.commit();
		} catch (PackageManager.NameNotFoundException nnfe) {
			// If package info is missing, currentVersion stays null and hasVersionChanged returns
			// true.
			BugSenseHandler.sendException(nnfe);
			nnfe.printStackTrace();
		}
	}

	/**
	 * If the savedVersion varies from currentVersion.
	 * 
	 * @return
	 *         If the savedVersion varies from currentVersion.
	 */
	public boolean hasVersionChanged() {
		// On the first run savedVersion is empty, so this is true unless versionName is also
		// empty.
		return !savedVersion.equals(currentVersion);
	}

	/**
	 * Creates the changelog dialog.
	 * 
	 * @return the dialog
	 */
	public Dialog createChangelogDialog() {
		ChangeLogDialog dialog = new ChangeLogDialog(context);
		dialog.setMessageTitle(resources.getString(StringResourceIds.changelog_title));
		dialog.loadContent(buildChangelogHtml());
		return dialog;
	}

	/**
	 * Builds the changelog content in html format from the text of the
	 * changelog raw resource, inserted into the changelog template. Note the
	 * following:
	 * 
	 * <pre>
	 * - Line beginning with '$' indicate the start of a version; "$ END_OF_CHANGE_LOG" stops the output,
	 *   the saved version resumes it.
	 * - Line beginning with '%' are considered a title.
	 * - Line beginning with '_' are a subtitle
	 * - Line beginning with '*' are in a list with a bullet marker.
	 * - Line beginning with '#' are in a list with a numeric marker.
	 * - Line beginning with '!' is free text.
	 * - Other lines are copied as they are.
	 * </pre>
	 * 
	 * @return The HTML version of the change log content
	 */
	private String buildChangelogHtml() {
		// Both buffers start empty on each call, so building twice gives the same page.
		bodyHtml = new StringBuffer();
		pageHtml = new StringBuffer();
		try {
			InputStream is = resources.openRawResource(RawResourceIds.changelog);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;

			boolean skipText = false;
			while ((line = br.readLine()) != null) {
				// Trimmed first, so markers may be indented and trailing spaces never reach the
				// output.
				line = line.trim();

				if (line.startsWith("$")) {
					// A version marker ends any open list, even inside skipped text.
					endList();
					// For example "$ 1.2" gives the version "1.2".
					String version = line.substring(1).trim();
					// Output resumes at the saved version's marker, so text before it is shown
					// only if it comes before the end marker.
					if (savedVersion.equals(version)) {
						skipText = false;
					} else if (version.equals("END_OF_CHANGE_LOG")) {
						// Entries from the end marker up to the saved version are hidden; a saved
						// version of empty string never matches a marker.
						skipText = true;
					}

				} else if (!skipText) {

					// Build text
					if (line.startsWith("%")) {
						endList();
						// Line text goes in unescaped, so HTML written in the changelog stays
						// markup.
						bodyHtml.append("<div class='title'>" + line.substring(1).trim() + "</div>\n");
					} else if (line.startsWith("_")) {
						endList();
						bodyHtml.append("<div class='subtitle'>" + line.substring(1).trim() + "</div>\n");
					} else if (line.startsWith("!")) {
						endList();
						bodyHtml.append("<div class='freetext'>" + line.substring(1).trim() + "</div>\n");
					} else if (line.startsWith("#")) {
						startList(ListType.ORDERED);
						bodyHtml.append("<li>" + line.substring(1).trim() + "</li>\n");
					} else if (line.startsWith("*")) {
						startList(ListType.UNORDERED);
						bodyHtml.append("<li>" + line.substring(1).trim() + "</li>\n");
					} else {
						endList();
						// Unmarked lines, blank ones included, are copied as they are and close
						// any open list.
						bodyHtml.append(line + "\n");
					}
				}
			}
			// Closes a list still open at the end of the file, so the markup stays balanced.
			endList();
			br.close();

			InputStream isTp = resources.openRawResource(RawResourceIds.changelogtemplate);
			BufferedReader brTp = new BufferedReader(new InputStreamReader(isTp));
			String lineTp;
			while ((lineTp = brTp.readLine()) != null) {
				// The whole template line holding the placeholder is replaced by the body.
				if (lineTp.indexOf("CHANGE_LOG_CONTENT") >= 0) {
					// Each body line already ends in a newline, so none is added here.
					pageHtml.append(bodyHtml);
				} else {
					pageHtml.append(lineTp + "\n");
				}
			}
			brTp.close();
		} catch (IOException ioe) {
			// On a read error the page built so far is returned, which may be empty or cut short.
			BugSenseHandler.sendException(ioe);
			ioe.printStackTrace();
		}

		return pageHtml.toString();
	}

	/**
	 * Starts a new HTML list with the given list type (ordered or unordered). If
	 * a list is already opened for a different list type, it is closed first.
	 * 
	 * @param listType the new list type
	 */
	private void startList(ListType listType) {
		// Consecutive items of the same type share one list; a type change closes the old list
		// first.
		if (this.listType != listType) {
			endList();
			if (listType == ListType.ORDERED) {
				bodyHtml.append("<div class='list'><ol>\n");
			} else if (listType == ListType.UNORDERED) {
				bodyHtml.append("<div class='list'><ul>\n");
			}
			this.listType = listType;
		}
	}

	/**
	 * Ends the current HTML list (if any is opened).
	 */
	private void endList() {
		if (listType == ListType.ORDERED) {
			bodyHtml.append("</ol></div>\n");
		} else if (listType == ListType.UNORDERED) {
			bodyHtml.append("</ul></div>\n");
		}
		// Always back to NONE, so a second endList in a row appends nothing.
		listType = ListType.NONE;
	}

}
