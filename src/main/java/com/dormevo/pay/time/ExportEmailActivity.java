/*
 * Exports a filtered time sheet report as a CSV, HTML or SpreadsheetML file under
 * StoragePaths.appDirectory, then either shows the saved path or opens an email chooser with the
 * file attached. onCreate reads the date range, client, project, status and sort order from the
 * starting intent and restores the optional-column choices from preferences into seven Show
 * objects, which the checkboxes then keep in step. A format button calls loadReportData to fill
 * times, expenses and mileages, and then writes the file. The CSV branch in onClick writes its
 * file directly, while buildHtmlReport and buildExcelXmlReport write theirs from raw templates.
 * Each path sets outputPath, and onClick decides success only by whether that file exists
 * afterwards.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVWriter;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.finance.library.bean.Field;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FileUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.util.StringUtils;
import com.dormevo.finance.library.view.BeanListDialog;
import com.dormevo.finance.library.view.DateDialog;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Show;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ExpenseDao;
import com.dormevo.pay.time.database.MileageDao;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.export.NameLookup;
import com.dormevo.pay.time.export.Settings;
import com.dormevo.pay.time.export.StoragePaths;
import com.dormevo.pay.time.view.StatusListDialog;
import com.bugsense.trace.BugSenseHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Activity for exporting the time sheet report as CSV, HTML or Excel, to storage or by email.
 */
public class ExportEmailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * All five DAOs wrap the one database handle opened in onCreate, and onDestroy releases it, so
	 * none of them is usable after the activity is destroyed.
	 */
	private TimeDao timeDao;
	private ClientDao clientDao;
	private ProjectDao projectDao;
	private ExpenseDao expenseDao;
	private MileageDao mileageDao;
	/**
	 * The dates are kept as strings. They go to DateUtils for display, into the file name, and
	 * into the SQL date bounds in loadReportData. These fields are package-private, so other
	 * classes in this package can read and assign them directly.
	 */
	String fromDate, toDate, clientName, projectName;
	private String sortOrder;
	/**
	 * A value of 4 means no status filter. onCreate then leaves the button label as is, and
	 * loadReportData adds no status condition. A missing extra reads as 0 through Bundle.getInt.
	 */
	int status;
	/**
	 * This field stays null until loadReportData runs. Every export path reads it, together with
	 * expenses and mileages, so loadReportData must be called before building any format.
	 */
	private List<Time> times;
	private List<Expense> expenses;
	private List<Mileage> mileages;
	/**
	 * Every duration cell and total goes through FormatUtils.formatDuration together with this
	 * flag. Because it is read once in onCreate, a change made to the setting while this screen is
	 * open is not picked up.
	 */
	private boolean hourFormat;
	Button fromDateButton;
	Button toDateButton;
	Button statusButton;
	/**
	 * Used only to turn the numeric status into the label on the status button.
	 */
	NameLookup statusNames;

	Button projectButton;
	Button clientButton;

	private TextView excelTextView;
	private TextView csvTextView;
	private TextView htmlTextView;
	private LinearLayout csvButtonLayout;
	private LinearLayout htmlButtonLayout;
	private LinearLayout excelButtonLayout;
	private Button exportButton;
	private Button emailButton;

	private CheckBox breakCheckBox;
	private CheckBox overTimeCheckBox;
	private CheckBox hourRateCheckBox;
	private CheckBox amountCheckBox;
	private CheckBox clientCheckBox;
	private CheckBox projectCheckBox;
	private CheckBox notesCheckBox;

	// export to storage or by email
	private ExportTarget exportDestination;

	/**
	 * Holds the indices of the chosen optional columns as decimal strings, for example "0" for the
	 * first entry of exportDataName. It is null when the preference was never saved, and then
	 * every optional column starts unchecked.
	 */
	private Set<String> selectedExportFields;
	/**
	 * There is one Show per optional column: the label comes from exportDataName and the flag from
	 * the matching checkbox. All three formats emit these columns in the order break, overtime,
	 * amount, per-hour, client, project, notes. That order puts amount before per-hour, unlike
	 * their positions in exportDataName.
	 */
	private Show breakShow;
	private Show overTimeShow;
	private Show perHourShow;
	private Show amountShow;
	private Show clientShow;
	private Show projectShow;
	private Show notesShow;
	private Settings settings;
	/**
	 * The company name feeds the file name prefix, the HTML heading and the email subject. When it
	 * is empty, the file name falls back to the dates alone.
	 */
	private String companyName;
	/**
	 * Set by the format button just before the file is built, and used only as the type of the
	 * email intent.
	 */
	private String mimeType;
	/**
	 * Assigned by whichever format ran last. Each path deletes any old file here before writing,
	 * so the existence check in onClick reflects only the current attempt.
	 */
	private String outputPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report_export_email);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// hourFormat and the remaining settings are read from two separate Settings instances.
		// Both are read once here.
		hourFormat = new Settings(this).getHourFormat();
		// Returns null when the key is absent. The loop below treats null as nothing selected
		// rather than dereferencing it.
		selectedExportFields = preferences.getStringSet("prefExportData", null);
		settings = new Settings(this);
		companyName = settings.getCompanyName();

		// The handle opened here is paired with closeDatabase in onDestroy.
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		timeDao = new TimeDao(db);
		clientDao = new ClientDao(db);
		projectDao = new ProjectDao(db);
		expenseDao = new ExpenseDao(db);
		mileageDao = new MileageDao(db);
		statusNames = new NameLookup(this);

		// find view
		csvButtonLayout = (LinearLayout) findViewById(R.id.btnCsv);
		htmlButtonLayout = (LinearLayout) findViewById(R.id.btnHtml);
		excelButtonLayout = (LinearLayout) findViewById(R.id.btnExcel);
		exportButton = (Button) findViewById(R.id.btnExport);
		emailButton = (Button) findViewById(R.id.btnEmail);

		// register listener
		csvButtonLayout.setOnClickListener(this);
		htmlButtonLayout.setOnClickListener(this);
		excelButtonLayout.setOnClickListener(this);
		exportButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);

		fromDateButton = (Button) findViewById(R.id.btnFromDate);
		fromDateButton.setOnClickListener(this);

		toDateButton = (Button) findViewById(R.id.btnToDate);
		toDateButton.setOnClickListener(this);

		statusButton = (Button) findViewById(R.id.btnStatus);
		statusButton.setOnClickListener(this);

		projectButton = (Button) findViewById(R.id.btnProject);
		projectButton.setOnClickListener(this);

		clientButton = (Button) findViewById(R.id.btnClient);
		clientButton.setOnClickListener(this);

		breakCheckBox = (CheckBox) findViewById(R.id.cbBreak);
		overTimeCheckBox = (CheckBox) findViewById(R.id.cbOT);
		hourRateCheckBox = (CheckBox) findViewById(R.id.cbHR);
		amountCheckBox = (CheckBox) findViewById(R.id.cbAmount);
		clientCheckBox = (CheckBox) findViewById(R.id.cbClient);
		projectCheckBox = (CheckBox) findViewById(R.id.cbProject);
		notesCheckBox = (CheckBox) findViewById(R.id.cbNotes);
		breakCheckBox.setOnClickListener(this);
		overTimeCheckBox.setOnClickListener(this);
		hourRateCheckBox.setOnClickListener(this);
		amountCheckBox.setOnClickListener(this);
		clientCheckBox.setOnClickListener(this);
		projectCheckBox.setOnClickListener(this);
		notesCheckBox.setOnClickListener(this);

		htmlTextView = (TextView) findViewById(R.id.tvHtml);
		excelTextView = (TextView) findViewById(R.id.tvExcel);
		csvTextView = (TextView) findViewById(R.id.tvCsv);

		// Maps each position in exportDataName to its Show and checkbox. Entries past index 6 are
		// ignored. Every Show is created only inside this loop, and the builders call isShow on
		// all seven without a null check, so the array needs at least seven entries.
		String[] strArray = getResources().getStringArray(R.array.exportDataName);
		for (int i = 0; i < strArray.length; i++) {
			boolean isSelected = false;
			if (selectedExportFields != null) {
				// The stored set holds strings, so the index is converted before the lookup. For
				// example, a set of {"0", "3"} checks break and amount and leaves the other five
				// columns off.
				isSelected = selectedExportFields.contains("" + i);
			}
			switch (i) {
			case 0:
				breakShow = new Show();
				breakShow.setField(strArray[i]);
				breakShow.setShow(isSelected);
				breakCheckBox.setChecked(isSelected);
				break;
			case 1:
				overTimeShow = new Show();
				overTimeShow.setField(strArray[i]);
				overTimeShow.setShow(isSelected);
				overTimeCheckBox.setChecked(isSelected);
				break;
			case 2:
				perHourShow = new Show();
				perHourShow.setField(strArray[i]);
				perHourShow.setShow(isSelected);
				hourRateCheckBox.setChecked(isSelected);
				break;
			case 3:
				amountShow = new Show();
				amountShow.setField(strArray[i]);
				amountShow.setShow(isSelected);
				amountCheckBox.setChecked(isSelected);
				break;
			case 4:
				clientShow = new Show();
				clientShow.setField(strArray[i]);
				clientShow.setShow(isSelected);
				clientCheckBox.setChecked(isSelected);
				break;
			case 5:
				projectShow = new Show();
				projectShow.setField(strArray[i]);
				projectShow.setShow(isSelected);
				projectCheckBox.setChecked(isSelected);
				break;
			case 6:
				notesShow = new Show();
				notesShow.setField(strArray[i]);
				notesShow.setShow(isSelected);
				notesCheckBox.setChecked(isSelected);
				break;
			}
		}

		// get passing paramter
		Bundle b = getIntent().getExtras();
		fromDate = b.getString("fromDate");
		toDate = b.getString("toDate");
		sortOrder = b.getString("sort");
		clientName = b.getString("client");
		projectName = b.getString("project");
		status = b.getInt("status");

		// set the default value
		if (fromDate != null && toDate != null) {
			fromDateButton.setText(DateUtils.formatDate(fromDate, datePattern));
			toDateButton.setText(DateUtils.formatDate(toDate, datePattern));
		}
		if (clientName != null) {
			clientButton.setText(clientName);
		}
		if (projectName != null) {
			projectButton.setText(projectName);
		}
		// status 4 means no status filter
		if (status != 4) {
			statusButton.setText(statusNames.getTimesheetStatusName(status));
		}

		// Email is the starting destination, and emailButton is marked selected to match.
		// updateExportTypeLabels is not called here, so the format labels are whatever the layout
		// defines.
		exportDestination = ExportTarget.Email;
		emailButton.setSelected(true);

		// Ensure the export directory exists
		File exportDir = new File(StoragePaths.appDirectory);
		exportDir.mkdirs();
	}

	/**
	 * Copies the raw html_report template line by line. A line containing REPORT_TITLE is swapped
	 * for a fixed title element, and a line containing REPORT_CONTENT is swapped for the time
	 * table, optional expense and mileage tables, and a grand total. The whole template line is
	 * replaced, so any other text on that line is dropped. loadReportData must have filled times,
	 * expenses and mileages first.
	 */
	private void buildHtmlReport() {
		String dateRange = DateUtils.formatDateMedium(fromDate) + " - " + DateUtils.formatDateMedium(toDate);
		String fileName = "";
		if (TextUtils.isEmpty(companyName)) {
			// The same naming rule appears in the Excel and CSV paths, so the three formats of one
			// report share a base name and differ only in extension. Exporting the same range
			// again in the same format overwrites the earlier file.
			fileName = StringUtils.removeNonWordChars(fromDate + "_" + toDate);
		} else {
			fileName = StringUtils.removeNonWordChars(companyName + "_" + fromDate + "_" + toDate);
		}
		outputPath = StoragePaths.appDirectory + "/" + fileName + ".html";
		// The old file is removed first. If this run fails before writing, no stale file can make
		// onClick report success.
		FileUtils.deleteFile(outputPath);
		StringBuffer htmlBuffer = new StringBuffer();

		BufferedReader buffReader;

		InputStream input = resources.openRawResource(R.raw.html_report);
		buffReader = new BufferedReader(new InputStreamReader(input));

		String line;

		try {
			while ((line = buffReader.readLine()) != null) {
				if (line.indexOf("REPORT_TITLE") >= 0) {
					htmlBuffer.append("<title>Time Sheet Report</title>\n");
				} else if (line.indexOf("REPORT_CONTENT") >= 0) {
					// The company name is escaped, but the application name, the localized labels
					// and the field labels from the Show objects are inserted as they are.
					htmlBuffer.append("<h2>" + escape(companyName) + " " + getString(R.string.app_name) + "(" + dateRange
							+ ")</h2>");
					htmlBuffer.append("<table cellpadding='2' border='0' width='100%'>");
					htmlBuffer.append("<tr>");
					htmlBuffer.append("<td nowrap='nowrap' class='table-header' width='200'>"
							+ getString(R.string.lbTimeIn) + "</td>");
					htmlBuffer.append("<td nowrap='nowrap' class='table-header' width='200'>"
							+ getString(R.string.lbTimeOut) + "</td>");
					htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.lbHours)
							+ "</td>");
					// totalColumn starts at 1 and gains one for each shown column among break,
					// overtime, amount, per-hour, client and project, but not notes. It is used
					// only as the colspan of the final footer cell. For example, with break and
					// amount shown it ends at 3, so the footer closes with one cell spanning three
					// columns.
					int totalColumn = 1;
					if (breakShow.isShow()) {
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + breakShow.getField() + "</td>");
						totalColumn++;
					}
					if (overTimeShow.isShow()) {
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + overTimeShow.getField()
								+ "</td>");
						totalColumn++;
					}
					if (amountShow.isShow()) {
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + amountShow.getField() + "</td>");
						totalColumn++;
					}
					if (perHourShow.isShow()) {
						htmlBuffer.append("<td nowrap='nowrap' class='table-header' width='120'>"
								+ perHourShow.getField() + "</td>");
						totalColumn++;
					}
					if (clientShow.isShow()) {
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + clientShow.getField()
								+ "</td>");
						totalColumn++;
					}
					if (projectShow.isShow()) {
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + projectShow.getField()
								+ "</td>");
						totalColumn++;
					}
					if (notesShow.isShow()) {
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + notesShow.getField() + "</td>");
					}
					htmlBuffer.append("</tr>");

					// These sums are accumulated in the same pass that writes the rows. The int
					// durations are passed to formatDuration as they are, and the amount is a
					// double printed with two decimals.
					int totalWork = 0;
					int totalBreak = 0;
					int totalOverTime = 0;
					double totalAmount = 0;
					for (int i = 0; i < times.size(); i++) {
						Time work = times.get(i);
						totalWork = totalWork + work.getWorking();
						totalOverTime = totalOverTime + work.getOverTime();
						totalBreak = totalBreak + work.getBreaks();
						totalAmount = totalAmount + work.getAmount();
						// Zero-based indexing gives the first data row the row-odd class, the
						// second row-even, and so on alternately.
						if (i % 2 == 0) {
							htmlBuffer.append("<tr class='row-odd'>");
						} else {
							htmlBuffer.append("<tr class='row-even'>");
						}

						// Each time cell joins the formatted date and the formatted time with a
						// space. datePattern and timeFormat are used here without being assigned
						// in this class.
						htmlBuffer.append("<td class='td-bg' >"
								+ DateUtils.formatDate(work.getDate1(), datePattern)
								+ " "
								+ DateUtils.formatTime(work.getTime1(), timeFormat) + "</td>");
						htmlBuffer.append("<td class='td-bg'>"
								+ DateUtils.formatDate(work.getDate2(), datePattern)
								+ " "
								+ DateUtils.formatTime(work.getTime2(), timeFormat) + "</td>");
						htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatDuration(hourFormat, work.getWorking()) + "</td>");
						if (breakShow.isShow()) {
							htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatDuration(hourFormat, work.getBreaks())
									+ "</td>");
						}
						if (overTimeShow.isShow()) {
							htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatDuration(hourFormat, work.getOverTime())
									+ "</td>");
						}
						if (amountShow.isShow()) {
							htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatTwoDecimals(work.getAmount()) + "</td>");
						}
						if (perHourShow.isShow()) {
							htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatTwoDecimals(work.getAmountPerhour())
									+ "</td>");
						}
						if (clientShow.isShow()) {
							htmlBuffer.append("<td class='td-bg'>" + escape(work.getClientName()) + "</td>");
						}
						if (projectShow.isShow()) {
							htmlBuffer.append("<td class='td-bg'>" + escape(work.getProjectName()) + "</td>");
						}
						if (notesShow.isShow()) {
							// Notes are escaped before emptyToHtmlSpace runs, so any markup that
							// call adds for an empty note is not escaped again.
							htmlBuffer.append("<td class='td-bg'>" + FormatUtils.emptyToHtmlSpace(escape(work.getNotes())) + "</td>");
						}

						htmlBuffer.append("</tr>");
					}

					// total
					htmlBuffer.append("<tr>");
					// The Total label spans the Time In and Time Out columns, which puts the hours
					// total directly under the Hours column.
					htmlBuffer.append("<td colspan='2' align='right' class='table-footer'>"
							+ getString(R.string.total) + "</td>");
					htmlBuffer.append("<td class='table-footer'>" + FormatUtils.formatDuration(hourFormat, totalWork) + "</td>");
					if (breakShow.isShow()) {
						htmlBuffer.append("<td class='table-footer'>" + FormatUtils.formatDuration(hourFormat, totalBreak)
								+ "</td>");
					}
					if (overTimeShow.isShow()) {
						htmlBuffer.append("<td class='table-footer'>" + FormatUtils.formatDuration(hourFormat, totalOverTime)
								+ "</td>");
					}
					// When none of the counted optional columns is shown, totalColumn stays 1 and
					// the footer ends after the duration totals. Otherwise the amount total, or an
					// empty cell when amount is hidden, closes the row.
					if (totalColumn > 1) {
						if (amountShow.isShow()) {
							htmlBuffer.append("<td  colspan=" + totalColumn + " class='table-footer'>"
									+ FormatUtils.formatTwoDecimals(totalAmount) + "</td>");
						} else {
							htmlBuffer.append("<td  colspan=" + totalColumn + " class='table-footer'></td>");
						}
					}

					htmlBuffer.append("</tr>");
					htmlBuffer.append("\t</table>\n");

					// The total is declared outside the block so that the grand total can use 0
					// when there are no expenses.
					double totalExpenseAmount = 0;
					if (expenses.size() > 0) {
						htmlBuffer.append("<br><caption>" + getString(R.string.lbExpense) + "</caption>");
						htmlBuffer.append("<table cellpadding='2' border='0' width='100%'>");
						htmlBuffer.append("<tr>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header' width='200'>" + getString(R.string.exDate) + "</td>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.exCategory) + "</td>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.exAmount) + "</td>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.exNote) + "</td>");
						htmlBuffer.append("</tr>");

						for (int i = 0; i < expenses.size(); i++) {
							Expense ex = expenses.get(i);
							if (i % 2 == 0) {
								htmlBuffer.append("<tr class='row-odd'>");
							} else {
								htmlBuffer.append("<tr class='row-even'>");
							}
							// Expense amounts are summed as doubles and formatted only for
							// display, so the total is computed from the unrounded values.
							totalExpenseAmount = totalExpenseAmount + ex.getAmount();
							htmlBuffer.append("<td class='td-bg'>"
									+ DateUtils.formatDate(ex.getExpenseDate(), datePattern)
									+ " "
									+ DateUtils.formatTime(ex.getExpenseTime(), timeFormat) + "</td>");
							htmlBuffer.append("<td class='td-bg' >" + escape(ex.getCategoryName()) + "</td>");
							htmlBuffer.append("<td class='td-bg' >" + FormatUtils.formatTwoDecimals(ex.getAmount()) + "</td>");
							htmlBuffer.append("<td class='td-bg'>" + FormatUtils.emptyToHtmlSpace(escape(ex.getNotes())) + "</td>");
							htmlBuffer.append("</tr>");
						}

						// total
						htmlBuffer.append("<tr>");
						htmlBuffer.append("<td colspan='2' align='right' class='table-footer'>"
								+ getString(R.string.total) + "</td>");
						htmlBuffer.append("<td colspan='2' class='table-footer'>" + FormatUtils.formatTwoDecimals(totalExpenseAmount)
								+ "</td>");
						htmlBuffer.append("</tr>");
						htmlBuffer.append("\t</table>\n");
					}

					double totalMileageAmount = 0;
					if (mileages.size() > 0) {
						htmlBuffer.append("<br><caption>" + getString(R.string.lbMileage) + "</caption>");
						htmlBuffer.append("<table cellpadding='2' border='0' width='100%'>");
						htmlBuffer.append("<tr>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header' width='200'>" + getString(R.string.mlDate) + "</td>");
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.lbStartMileage)
								+ "</td>");
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.lbEndMileage)
								+ "</td>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.lbMileage) + "</td>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.mlAmount) + "</td>");
						htmlBuffer.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.mlRate)
								+ "</td>");
						htmlBuffer
								.append("<td nowrap='nowrap' class='table-header'>" + getString(R.string.mlNote) + "</td>");
						htmlBuffer.append("</tr>");

						// The distance total is kept apart from the money total. Only
						// totalMileageAmount goes into the grand total.
						double totalMileage = 0;

						for (int i = 0; i < mileages.size(); i++) {
							Mileage ml = mileages.get(i);
							if (i % 2 == 0) {
								htmlBuffer.append("<tr class='row-odd'>");
							} else {
								htmlBuffer.append("<tr class='row-even'>");
							}
							totalMileageAmount = totalMileageAmount + ml.getAmount();
							totalMileage = totalMileage + ml.getMileage();
							htmlBuffer.append("<td class='td-bg' >"
									+ DateUtils.formatDate(ml.getMileageDate(), datePattern)
									+ " "
									+ DateUtils.formatTime(ml.getMileageTime(), timeFormat) + "</td>");
							// Start and end readings go through formatOrDash, while mileage,
							// amount and rate always get two decimals.
							htmlBuffer.append("<td class='td-bg' >" + FormatUtils.formatOrDash(ml.getStartMileage()) + "</td>");
							htmlBuffer.append("<td class='td-bg' >" + FormatUtils.formatOrDash(ml.getEndMileage()) + "</td>");
							htmlBuffer.append("<td class='td-bg' >" + FormatUtils.formatTwoDecimals(ml.getMileage()) + "</td>");
							htmlBuffer.append("<td class='td-bg' >" + FormatUtils.formatTwoDecimals(ml.getAmount()) + "</td>");
							htmlBuffer.append("<td class='td-bg' >" + FormatUtils.formatTwoDecimals(ml.getRate()) + "</td>");
							htmlBuffer.append("<td class='td-bg'>" + FormatUtils.emptyToHtmlSpace(escape(ml.getNotes())) + "</td>");
							htmlBuffer.append("</tr>");
						}

						// total
						htmlBuffer.append("<tr>");
						// The label spans the date, start and end columns so that the distance
						// total falls under the Mileage column. The amount total then spans
						// Amount, Rate and Note.
						htmlBuffer.append("<td colspan='3' align='right' class='table-footer'>"
								+ getString(R.string.total) + "</td>");
						htmlBuffer.append("<td class='table-footer'>" + FormatUtils.formatTwoDecimals(totalMileage) + "</td>");
						htmlBuffer.append("<td colspan='3' class='table-footer'>" + FormatUtils.formatTwoDecimals(totalMileageAmount)
								+ "</td>");
						htmlBuffer.append("</tr>");
						htmlBuffer.append("\t</table>\n");
					}
					// grand total
					if (expenses.size() > 0 || mileages.size() > 0) {
						htmlBuffer.append("<br><br><table cellpadding='2' border='0' width='30%'>");
						htmlBuffer.append("<tr>");
						htmlBuffer.append("<td nowrap='nowrap' colspan='2' class='table-header'>"
								+ getString(R.string.lbTotalAmount) + "</td>");
						htmlBuffer.append("</tr>");
						htmlBuffer.append("<tr class='row-odd'>");
						htmlBuffer.append("<td class='td-bg' align='right'>" + getString(R.string.lbTime) + "</td>");
						htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatTwoDecimals(totalAmount) + "</td>");
						htmlBuffer.append("</tr>");
						htmlBuffer.append("<tr class='row-even'>");
						htmlBuffer.append("<td class='td-bg' align='right'>" + getString(R.string.lbExpense) + "</td>");
						htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatTwoDecimals(totalExpenseAmount) + "</td>");
						htmlBuffer.append("</tr>");
						htmlBuffer.append("<tr class='row-odd'>");
						htmlBuffer.append("<td class='td-bg' align='right'>" + getString(R.string.lbMileage) + "</td>");
						htmlBuffer.append("<td class='td-bg'>" + FormatUtils.formatTwoDecimals(totalMileageAmount) + "</td>");
						htmlBuffer.append("</tr>");
						htmlBuffer.append("<tr>");
						htmlBuffer.append("<td class='table-footer' align='right'>" + getString(R.string.lbTotal)
								+ "</td>");
						htmlBuffer.append("<td class='table-footer'>"
								+ FormatUtils.formatTwoDecimals(totalAmount + totalExpenseAmount + totalMileageAmount)
								+ "</td>");
						htmlBuffer.append("</tr>");
						htmlBuffer.append("\t</table>\n<br><br><br>");
					}

				} else {
					// Template lines without a marker are copied through unchanged. readLine
					// strips line endings, so a newline is added back.
					htmlBuffer.append(line + "\n");
				}
			}

			buffReader.close();
			// The whole report is built in memory first and written in one call, so a failure
			// while reading the template leaves no file behind.
			BufferedWriter out = new BufferedWriter(new FileWriter(outputPath));
			out.write(htmlBuffer.toString());
			out.close();
		} catch (NumberFormatException e) {
			// A NumberFormatException is only reported. Whether a file was written depends on how
			// far the loop got before it was thrown.
			BugSenseHandler.sendException(e);
		} catch (IOException e) {
			// a partly written file must not pass the existence check as an export
			FileUtils.deleteFile(outputPath);
			BugSenseHandler.sendException(e);
		}
	}

	/**
	 * Builds the Excel report as SpreadsheetML from the template file. The
	 * REPORT_CONTENT line of the template is replaced by the column and row
	 * data, and the result is written to the output path.
	 */
	private void buildExcelXmlReport() {
		// The range formatted here becomes the worksheet name at the REPORT_CONTENT line and is
		// inserted without escaping.
		String dateRange = DateUtils.formatDateMedium(fromDate) + " - " + DateUtils.formatDateMedium(toDate);
		String fileName = "";
		if (TextUtils.isEmpty(companyName)) {
			fileName = StringUtils.removeNonWordChars(fromDate + "_" + toDate);
		} else {
			fileName = StringUtils.removeNonWordChars(companyName + "_" + fromDate + "_" + toDate);
		}
		outputPath = StoragePaths.appDirectory + "/" + fileName + ".xml";
		// Removing the old file keeps a previous Excel export from passing the existence check in
		// onClick when this run fails.
		FileUtils.deleteFile(outputPath);

		// Read in the template report
		StringBuffer excelBuffer = new StringBuffer();
		BufferedReader buffReader;

		InputStream input = resources.openRawResource(R.raw.excel_xml_report);
		buffReader = new BufferedReader(new InputStreamReader(input));
		String line;

		try {
			while ((line = buffReader.readLine()) != null) {
				if (line.indexOf("REPORT_CONTENT") >= 0) {
					// Only the REPORT_CONTENT line is replaced. All other template lines, with
					// whatever surrounds the worksheet, are copied through unchanged.
					excelBuffer.append("<Worksheet ss:Name='" + dateRange + "'>\n");
					excelBuffer.append("<Table>\n");

					// The Column elements are emitted in the same order as the header cells below.
					// Adding or reordering an optional column means changing the column, header,
					// row and footer blocks together.
					excelBuffer.append("<Column ss:StyleID='s61' ss:AutoFitWidth='1' ss:Width='110'/>\n");
					excelBuffer.append("<Column ss:StyleID='s61' ss:AutoFitWidth='1' ss:Width='110'/>\n");
					excelBuffer.append("<Column ss:StyleID='s63' ss:AutoFitWidth='1' ss:Width='73' />\n");
					if (breakShow.isShow()) {
						excelBuffer.append("<Column ss:StyleID='s63' ss:AutoFitWidth='1' ss:Width='73'/>\n");
					}
					if (overTimeShow.isShow()) {
						excelBuffer.append("<Column ss:StyleID='s63' ss:AutoFitWidth='1' ss:Width='73'/>\n");
					}
					if (amountShow.isShow()) {
						excelBuffer.append("<Column ss:StyleID='s63' ss:AutoFitWidth='1' ss:Width='73'/>\n");
					}
					if (perHourShow.isShow()) {
						excelBuffer.append("<Column ss:StyleID='s63' ss:AutoFitWidth='1' ss:Width='73'/>\n");
					}
					if (clientShow.isShow()) {
						excelBuffer.append("<Column ss:AutoFitWidth='1'/>\n");
					}
					if (projectShow.isShow()) {
						excelBuffer.append("<Column ss:AutoFitWidth='1'/>\n");
					}
					if (notesShow.isShow()) {
						excelBuffer.append("<Column ss:AutoFitWidth='0' ss:Width='120'/>\n");
					}

					excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28' ss:StyleID='s64'>\n");
					excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.lbTimeIn)
							+ "</Data></Cell>\n");
					excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.lbTimeOut)
							+ "</Data></Cell>\n");
					excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.lbHours)
							+ "</Data></Cell>\n");
					// Unlike the HTML version, this count starts at 0 and includes every shown
					// optional column, notes among them. The footer then subtracts one for each
					// column that gets a total, which leaves the number of padding cells it needs.
					int totalColumn = 0;
					if (breakShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + breakShow.getField()
								+ "</Data></Cell>\n");
						totalColumn++;
					}
					if (overTimeShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + overTimeShow.getField()
								+ "</Data></Cell>\n");
						totalColumn++;
					}
					if (amountShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + amountShow.getField()
								+ "</Data></Cell>\n");
						totalColumn++;
					}
					if (perHourShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + perHourShow.getField()
								+ "</Data></Cell>\n");
						totalColumn++;
					}
					if (clientShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + clientShow.getField()
								+ "</Data></Cell>\n");
						totalColumn++;
					}
					if (projectShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + projectShow.getField()
								+ "</Data></Cell>\n");
						totalColumn++;
					}
					if (notesShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + notesShow.getField()
								+ "</Data></Cell>\n");
						totalColumn++;
					}
					excelBuffer.append("</Row>");

					int totalWork = 0;
					int totalOverTime = 0;
					double totalAmount = 0;
					int totalBreak = 0;
					for (int i = 0; i < times.size(); i++) {
						Time work = times.get(i);
						totalWork = totalWork + work.getWorking();
						totalOverTime = totalOverTime + work.getOverTime();
						totalBreak = totalBreak + work.getBreaks();
						totalAmount = totalAmount + work.getAmount();
						// Every cell, including amounts and durations, is written with the String
						// data type, so the spreadsheet receives them as text.
						excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='22'>\n");
						excelBuffer.append(" <Cell><Data ss:Type='String'>"
								+ DateUtils.formatDate(work.getDate1(), datePattern)
								+ " "
								+ DateUtils.formatTime(work.getTime1(), timeFormat) + "</Data></Cell>\n");
						excelBuffer.append(" <Cell><Data ss:Type='String'>"
								+ DateUtils.formatDate(work.getDate2(), datePattern)
								+ " "
								+ DateUtils.formatTime(work.getTime2(), timeFormat) + "</Data></Cell>\n");
						excelBuffer.append(" <Cell><Data ss:Type='String'>"
								+ FormatUtils.formatDuration(hourFormat, work.getWorking()) + "</Data></Cell>\n");
						if (breakShow.isShow()) {
							excelBuffer.append(" <Cell><Data ss:Type='String'>"
									+ FormatUtils.formatDuration(hourFormat, work.getBreaks()) + "</Data></Cell>\n");
						}
						if (overTimeShow.isShow()) {
							excelBuffer.append(" <Cell><Data ss:Type='String'>"
									+ FormatUtils.formatDuration(hourFormat, work.getOverTime()) + "</Data></Cell>\n");
						}
						if (amountShow.isShow()) {
							excelBuffer.append(" <Cell ss:StyleID='s63'><Data ss:Type='String'>"
									+ FormatUtils.formatTwoDecimals(work.getAmount()) + "</Data></Cell>\n");
						}
						if (perHourShow.isShow()) {
							excelBuffer.append(" <Cell ss:StyleID='s63'><Data ss:Type='String'>"
									+ FormatUtils.formatTwoDecimals(work.getAmountPerhour()) + "</Data></Cell>\n");
						}
						if (clientShow.isShow()) {
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + escape(work.getClientName())
									+ "</Data></Cell>\n");
						}
						if (projectShow.isShow()) {
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + escape(work.getProjectName())
									+ "</Data></Cell>\n");
						}
						if (notesShow.isShow()) {
							excelBuffer.append(" <Cell><Data ss:Type='String'>"
									+ escape(work.getNotes()) + "</Data></Cell>\n");
						}
						excelBuffer.append("</Row>\n");
					}
					// total
					excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28'>\n");
					excelBuffer.append(" <Cell><Data ss:Type='String'></Data></Cell>\n");
					excelBuffer.append(" <Cell ss:StyleID='s65'><Data ss:Type='String'>" + getString(R.string.total)
							+ "</Data></Cell>\n");
					excelBuffer.append(" <Cell ss:StyleID='s67'><Data ss:Type='String'>"
							+ FormatUtils.formatDuration(hourFormat, totalWork) + "</Data></Cell>\n");
					if (breakShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s67'><Data ss:Type='String'>"
								+ FormatUtils.formatDuration(hourFormat, totalBreak) + "</Data></Cell>\n");
						totalColumn--;
					}
					if (overTimeShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s67'><Data ss:Type='String'>"
								+ FormatUtils.formatDuration(hourFormat, totalOverTime) + "</Data></Cell>\n");
						totalColumn--;
					}
					if (amountShow.isShow()) {
						excelBuffer.append(" <Cell ss:StyleID='s67'><Data ss:Type='String'>"
								+ FormatUtils.formatTwoDecimals(totalAmount) + "</Data></Cell>\n");
						totalColumn--;
					}

					// Pads the footer with empty cells so that it spans as many columns as the
					// header row.
					for (int i = 0; i < totalColumn; i++) {
						excelBuffer.append(" <Cell><Data ss:Type='String'></Data></Cell>\n");
					}
					excelBuffer.append("</Row>");

					double totalExpenseAmount = 0;
					if (expenses.size() > 0) {
						// An empty row separates the expense block from the time block. The
						// mileage block uses the same spacer.
						excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28'></Row>");
						excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28' ss:StyleID='s64'>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.exDate)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.exCategory)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.exAmount)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.exNote)
								+ "</Data></Cell>\n");
						excelBuffer.append("</Row>");
						for (int i = 0; i < expenses.size(); i++) {
							Expense ex = expenses.get(i);
							totalExpenseAmount = totalExpenseAmount + ex.getAmount();
							excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='22'>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>"
									+ DateUtils.formatDate(ex.getExpenseDate(), datePattern)
									+ " "
									+ DateUtils.formatTime(ex.getExpenseTime(), timeFormat) + "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + escape(ex.getCategoryName())
									+ "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + FormatUtils.formatTwoDecimals(ex.getAmount())
									+ "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>"
									+ escape(ex.getNotes()) + "</Data></Cell>\n");
							excelBuffer.append("</Row>\n");
						}

						// total
						excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28'>\n");
						// The expense footer lines up with Date, Category, Amount and Note: an
						// empty cell, the Total label, the summed amount and an empty cell.
						excelBuffer.append(" <Cell><Data ss:Type='String'></Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s65'><Data ss:Type='String'>" + getString(R.string.total)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s67'><Data ss:Type='String'>"
								+ FormatUtils.formatTwoDecimals(totalExpenseAmount) + "</Data></Cell>\n");
						excelBuffer.append(" <Cell><Data ss:Type='String'></Data></Cell>\n");
						excelBuffer.append("</Row>");
					}

					double totalMileageAmount = 0;
					if (mileages.size() > 0) {
						excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28'></Row>");
						excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28' ss:StyleID='s64'>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.mlDate)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>"
								+ getString(R.string.lbStartMileage) + "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>"
								+ getString(R.string.lbEndMileage) + "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.lbMileage)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.mlAmount)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.mlRate)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s64'><Data ss:Type='String'>" + getString(R.string.mlNote)
								+ "</Data></Cell>\n");
						excelBuffer.append("</Row>");

						double totalMileage = 0;
						for (int i = 0; i < mileages.size(); i++) {
							Mileage ml = mileages.get(i);
							// As in the HTML report, the distance and money totals come from the
							// unrounded doubles.
							totalMileageAmount = totalMileageAmount + ml.getAmount();
							totalMileage = totalMileage + ml.getMileage();
							excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='22'>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>"
									+ DateUtils.formatDate(ml.getMileageDate(), datePattern)
									+ " "
									+ DateUtils.formatTime(ml.getMileageTime(), timeFormat) + "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + FormatUtils.formatOrDash(ml.getStartMileage())
									+ "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + FormatUtils.formatOrDash(ml.getEndMileage())
									+ "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + FormatUtils.formatTwoDecimals(ml.getMileage())
									+ "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + FormatUtils.formatTwoDecimals(ml.getAmount())
									+ "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>" + FormatUtils.formatTwoDecimals(ml.getRate())
									+ "</Data></Cell>\n");
							excelBuffer.append(" <Cell><Data ss:Type='String'>"
									+ escape(ml.getNotes()) + "</Data></Cell>\n");
							excelBuffer.append("</Row>\n");
						}

						// total
						excelBuffer.append("<Row ss:AutoFitHeight='0' ss:Height='28'>\n");
						// Two empty cells put the Total label under End Mileage, so the distance
						// and amount totals fall under the Mileage and Amount columns.
						excelBuffer.append(" <Cell><Data ss:Type='String'></Data></Cell>\n");
						excelBuffer.append(" <Cell><Data ss:Type='String'></Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s65'><Data ss:Type='String'>" + getString(R.string.total)
								+ "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s67'><Data ss:Type='String'>"
								+ FormatUtils.formatTwoDecimals(totalMileage) + "</Data></Cell>\n");
						excelBuffer.append(" <Cell ss:StyleID='s67'><Data ss:Type='String'>"
								+ FormatUtils.formatTwoDecimals(totalMileageAmount) + "</Data></Cell>\n");
						excelBuffer.append(" <Cell><Data ss:Type='String'></Data></Cell>\n");
						excelBuffer.append("</Row>");
					}
					excelBuffer.append("\t</Table>\n");

				} else {
					excelBuffer.append(line + "\n");
				}
			}

			// The reader is closed and the buffered document written only after every template
			// line has been handled, so a read failure leaves no file at outputPath.
			buffReader.close();
			BufferedWriter out = new BufferedWriter(new FileWriter(outputPath));
			out.write(excelBuffer.toString());
			out.close();

		} catch (NumberFormatException e) {
			BugSenseHandler.sendException(e);
		} catch (IOException e) {
			// a partly written file must not pass the existence check as an export
			FileUtils.deleteFile(outputPath);
			BugSenseHandler.sendException(e);
		}
	}

	/**
	 * Escapes a name or note for HTML and XML output; null gives an empty string.
	 */
	private static String escape(String text) {
		// Used for user-entered names, categories and notes in both the HTML and XML output. A
		// null value becomes an empty cell instead of the text "null", and for example "A & B" is
		// written as "A &amp; B".
		return TextUtils.htmlEncode(StringUtils.nullToEmpty(text));
	}

	/**
	 * Load report data.
	 */
	private void loadReportData() {

		// The date bounds are compared as text against date1. A time part of " 00:00" as the lower
		// bound and " 24:00" as the upper bound takes in every HH:MM value on both end days, since
		// any such value sorts at or below "24:00". Each fragment starts with " and", and quotes
		// in the values pass through escapeQuotes.
		String where = " and date1>='" + StringUtils.escapeQuotes(fromDate) + " 00:00" + "' and date1<='"
				+ StringUtils.escapeQuotes(toDate) + " 24:00" + "' ";

		// A client filter is added only for a real name. Null, empty and the localized "all" label
		// all mean no filter, and that label is the one the selection dialogs in onClick append.
		if (clientName != null && !clientName.equals("") && !(resources.getString(R.string.all).equals(clientName))) {
			where += " and clientName='" + StringUtils.escapeQuotes(clientName) + "' ";
		}
		if (projectName != null && !projectName.equals("") && !(resources.getString(R.string.all).equals(projectName))) {
			where += " and projectName='" + StringUtils.escapeQuotes(projectName) + "' ";
		}
		// Status is an int, so it is concatenated directly. The value 4 means every status.
		if (status != 4) {
			where += " and status='" + status + "' ";
		}

		// Expenses and mileages are looked up from the loaded time list, so the date, client,
		// project and status filters reach them only through times. The time list must therefore
		// be loaded first.
		times = timeDao.listTimesOrdered(where, sortOrder);
		expenses = expenseDao.listByTimes(times);
		mileages = mileageDao.listByTimes(times);
	}

	@Override
	public void onClick(View v) {
		// The three format buttons share one path: build the file, then deliver it according to
		// exportDestination. The other views only change the filters, the column flags or the
		// destination.
		if (v == csvButtonLayout || v == htmlButtonLayout || v == excelButtonLayout) {

			// Writability is checked on the external storage root rather than on
			// StoragePaths.appDirectory. When the check fails, nothing is loaded or written.
			if (Environment.getExternalStorageDirectory().canWrite()) {
				if (v == csvButtonLayout) {
					mimeType = "text/csv";
					// The data is reloaded on every export, so filter changes made since the last
					// export take effect.
					loadReportData();
					String fileName = "";
					if (TextUtils.isEmpty(companyName)) {
						fileName = StringUtils.removeNonWordChars(fromDate + "_" + toDate);
					} else {
						fileName = StringUtils.removeNonWordChars(companyName + "_" + fromDate + "_" + toDate);
					}
					outputPath = StoragePaths.appDirectory + "/" + fileName + ".csv";
					FileUtils.deleteFile(outputPath);
					try {
						// If the FileWriter cannot be opened, the IOException skips the rest of
						// this branch. No file then exists at outputPath, and the failure dialog
						// follows.
						CSVWriter csvWriter = new CSVWriter(new FileWriter(outputPath));
						List<String> titleList = new ArrayList<String>();
						titleList.add(getString(R.string.lbTimeIn));
						titleList.add(getString(R.string.lbTimeOut));
						titleList.add(getString(R.string.lbHours));
						// The header order must match the order in which each row's values are
						// added below. Otherwise the values would fall under the wrong headings.
						if (breakShow.isShow()) {
							titleList.add(breakShow.getField());
						}
						if (overTimeShow.isShow()) {
							titleList.add(overTimeShow.getField());
						}
						if (amountShow.isShow()) {
							titleList.add(amountShow.getField());
						}
						if (perHourShow.isShow()) {
							titleList.add(perHourShow.getField());
						}
						if (clientShow.isShow()) {
							titleList.add(clientShow.getField());
						}
						if (projectShow.isShow()) {
							titleList.add(projectShow.getField());
						}
						if (notesShow.isShow()) {
							titleList.add(notesShow.getField());
						}

						List<String[]> valList = new ArrayList<String[]>();
						for (Time time : times) {
							List<String> vls = new ArrayList<String>();
							vls.add(DateUtils.formatDate(time.getDate1(), datePattern) + " "
									+ DateUtils.formatTime(time.getTime1(), timeFormat));
							vls.add(DateUtils.formatDate(time.getDate2(), datePattern) + " "
									+ DateUtils.formatTime(time.getTime2(), timeFormat));
							vls.add(FormatUtils.formatDuration(hourFormat, time.getWorking()));
							if (breakShow.isShow()) {
								vls.add(FormatUtils.formatDuration(hourFormat, time.getBreaks()));
							}
							if (overTimeShow.isShow()) {
								vls.add(FormatUtils.formatDuration(hourFormat, time.getOverTime()));
							}
							if (amountShow.isShow()) {
								vls.add(FormatUtils.formatTwoDecimals(time.getAmount()));
							}
							if (perHourShow.isShow()) {
								vls.add(FormatUtils.formatTwoDecimals(time.getAmountPerhour()));
							}
							if (clientShow.isShow()) {
								// Client, project and notes go to the CSV unescaped, since
								// CSVWriter handles the quoting. This differs from the HTML and
								// XML paths, which run them through escape.
								vls.add(time.getClientName());
							}
							if (projectShow.isShow()) {
								vls.add(time.getProjectName());
							}
							if (notesShow.isShow()) {
								vls.add(time.getNotes());
							}
							valList.add(vls.toArray(new String[vls.size()]));
						}

						// The header is written before the data rows, which were all collected in
						// memory first.
						csvWriter.writeNext(titleList.toArray(new String[titleList.size()]));
						csvWriter.writeAll(valList);

						if (expenses.size() > 0) {
							List<String> expenseTitleList = new ArrayList<String>();
							expenseTitleList.add(getString(R.string.exDate));
							expenseTitleList.add(getString(R.string.exCategory));
							expenseTitleList.add(getString(R.string.exAmount));
							expenseTitleList.add(getString(R.string.exNote));

							List<String[]> expensevalList = new ArrayList<String[]>();
							for (Expense ex : expenses) {
								List<String> exvls = new ArrayList<String>();
								exvls.add(DateUtils.formatDate(ex.getExpenseDate(), datePattern) + " "
										+ DateUtils.formatTime(ex.getExpenseTime(), timeFormat));
								exvls.add(ex.getCategoryName());
								exvls.add(FormatUtils.formatTwoDecimals(ex.getAmount()));
								exvls.add(ex.getNotes());
								expensevalList.add(exvls.toArray(new String[exvls.size()]));
							}
							// An array of nulls writes a row with no values, which separates the
							// expense section from the time rows. The mileage section repeats
							// this.
							csvWriter.writeNext(new String[expenseTitleList.size()]);
							csvWriter.writeNext(expenseTitleList.toArray(new String[expenseTitleList.size()]));
							csvWriter.writeAll(expensevalList);
						}
						if (mileages.size() > 0) {
							List<String> mlTitleList = new ArrayList<String>();
							mlTitleList.add(getString(R.string.mlDate));
							mlTitleList.add(getString(R.string.lbStartMileage));
							mlTitleList.add(getString(R.string.lbEndMileage));
							mlTitleList.add(getString(R.string.lbMileage));
							mlTitleList.add(getString(R.string.mlAmount));
							mlTitleList.add(getString(R.string.mlRate));
							mlTitleList.add(getString(R.string.mlNote));

							List<String[]> mlvalList = new ArrayList<String[]>();
							for (Mileage ml : mileages) {
								List<String> mlvls = new ArrayList<String>();
								mlvls.add(DateUtils.formatDate(ml.getMileageDate(), datePattern) + " "
										+ DateUtils.formatTime(ml.getMileageTime(), timeFormat));
								// Start and end readings use formatOrDash here too, so the CSV
								// matches the HTML and Excel reports.
								mlvls.add(FormatUtils.formatOrDash(ml.getStartMileage()));
								mlvls.add(FormatUtils.formatOrDash(ml.getEndMileage()));
								mlvls.add(FormatUtils.formatTwoDecimals(ml.getMileage()));
								mlvls.add(FormatUtils.formatTwoDecimals(ml.getAmount()));
								mlvls.add(FormatUtils.formatTwoDecimals(ml.getRate()));
								mlvls.add(ml.getNotes());
								mlvalList.add(mlvls.toArray(new String[mlvls.size()]));
							}
							csvWriter.writeNext(new String[mlTitleList.size()]);
							csvWriter.writeNext(mlTitleList.toArray(new String[mlTitleList.size()]));
							csvWriter.writeAll(mlvalList);
						}
						csvWriter.close();
						// CSVWriter keeps write errors to itself; a partly written file must not pass
						// the existence check as an export
						if (csvWriter.checkError()) {
							FileUtils.deleteFile(outputPath);
						}
					} catch (IOException e) {
						BugSenseHandler.sendException(e);
						e.printStackTrace();
					}
				} else if (v == htmlButtonLayout) {
					mimeType = "text/html";
					loadReportData();
					buildHtmlReport();
				} else if (v == excelButtonLayout) {
					mimeType = "text/xml";
					loadReportData();
					buildExcelXmlReport();
				}

				// The outcome is judged only by whether the file exists at outputPath. Each format
				// deletes the file at that path before writing, and the build paths delete it
				// again after a detected write error.
				if (exportDestination == ExportTarget.SDCARD) {
					if (FileUtils.fileExists(outputPath)) {
						MessageDialog successDialog = new MessageDialog(this);
						successDialog.setMessage(resources.getString(R.string.exportSucessMsg) + " "
								+ outputPath);
						successDialog.show();
					} else {
						MessageDialog noSDCardDialog = new MessageDialog(this);
						noSDCardDialog.setMessage(resources.getString(R.string.SDFailMsg));
						noSDCardDialog.show();
					}
				} else {
					if (FileUtils.fileExists(outputPath)) {
						// The recipient is the company email from settings. The user can still
						// change it in the chosen email app.
						String[] emails = new String[] { settings.getCompanyEmail() };
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType(mimeType);
						emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								String.format(resources.getString(R.string.emailSubject), companyName));
						// The attachment is a file URI to the absolute path in external storage,
						// so the chosen app reads the file there.
						emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + outputPath));
						startActivity(Intent.createChooser(emailIntent, getString(R.string.emailChooser)));
					} else {
						MessageDialog noSDCardDialog = new MessageDialog(this);
						noSDCardDialog.setMessage(getString(R.string.SDFailMsg));
						noSDCardDialog.show();
					}
				}
			} else {
				// external storage is not writable
				MessageDialog noSDCardDialog = new MessageDialog(this);
				noSDCardDialog.setMessage(getString(R.string.SDFailMsg));
				noSDCardDialog.show();
			}
		} else if (v == exportButton) {
			// Choosing a destination only records it and relabels the format buttons. The export
			// itself starts when a format button is pressed.
			exportDestination = ExportTarget.SDCARD;
			updateExportTypeLabels();
		} else if (v == emailButton) {
			exportDestination = ExportTarget.Email;
			updateExportTypeLabels();
		} else if (v == fromDateButton) {
			// The date dialog opens on the current value and hands its result to a callback object
			// that holds this activity.
			DateDialog dateDialog = new DateDialog(this, fromDate);
			dateDialog.setResultListener(new ExportStartDateCallback(this));
			dateDialog.show();
		} else if (v == toDateButton) {
			DateDialog dateDialog = new DateDialog(this, toDate);
			dateDialog.setResultListener(new ExportEndDateCallback(this));
			dateDialog.show();
		} else if (v == statusButton) {
			String[] strArray = resources.getStringArray(R.array.filterTimesheetStatus);
			StatusListDialog dialog = new StatusListDialog(this, strArray);
			dialog.setTitle(R.string.dlgTitleStatusSelect);
			dialog.setResultListener(new ExportStatusCallback(this));
			dialog.show();
		} else if (v == projectButton) {
			List<Field> projectList = projectDao.listNames();
			// The "all" entry has id 0 and the localized label. loadReportData treats that label
			// as no project filter, and the client list below does the same.
			projectList.add(new Field(0L, resources.getString(R.string.all)));
			BeanListDialog projectdialog = new BeanListDialog(this, projectList);
			projectdialog.setTitle(R.string.dlgTitleProjectSelect);
			projectdialog.setResultListener(new ExportProjectCallback(this));
			projectdialog.show();
		} else if (v == clientButton) {
			List<Field> clientList = clientDao.listClientNames();
			clientList.add(new Field(0L, resources.getString(R.string.all)));
			BeanListDialog dialog = new BeanListDialog(this, clientList);
			dialog.setTitle(R.string.dlgTitleClientSelect);
			dialog.setResultListener(new ExportClientCallback(this));
			dialog.show();
		} else if (v == breakCheckBox) {
			// Each checkbox writes its state straight into its Show flag, which the next export
			// reads. The preference set loaded in onCreate is not updated here.
			breakShow.setShow(((CheckBox) v).isChecked());
		} else if (v == overTimeCheckBox) {
			overTimeShow.setShow(((CheckBox) v).isChecked());
		} else if (v == hourRateCheckBox) {
			perHourShow.setShow(((CheckBox) v).isChecked());
		} else if (v == amountCheckBox) {
			amountShow.setShow(((CheckBox) v).isChecked());
		} else if (v == clientCheckBox) {
			clientShow.setShow(((CheckBox) v).isChecked());
		} else if (v == projectCheckBox) {
			projectShow.setShow(((CheckBox) v).isChecked());
		} else if (v == notesCheckBox) {
			notesShow.setShow(((CheckBox) v).isChecked());
		}
	}

	/**
	 * when export type option is clicked.
	 */
	private void updateExportTypeLabels() {
		// Keeps the two destination buttons mutually exclusive and switches the three format
		// labels between the export strings and the email strings.
		if (exportDestination == ExportTarget.SDCARD) {
			emailButton.setSelected(false);
			exportButton.setSelected(true);
			csvTextView.setText(R.string.eptCsv);
			htmlTextView.setText(R.string.eptHtml);
			excelTextView.setText(R.string.eptExcel);
		} else {
			emailButton.setSelected(true);
			exportButton.setSelected(false);
			csvTextView.setText(R.string.emailCsv);
			htmlTextView.setText(R.string.emailHtml);
			excelTextView.setText(R.string.emailExcel);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the database opened in onCreate before the superclass finishes tearing down the
		// activity.
		final DatabaseManager dbManager = DatabaseManager.getInstance();
		dbManager.closeDatabase();
		super.onDestroy();
	}

}
