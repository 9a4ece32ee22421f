/*
 * Lets a user create, edit, duplicate or delete one timesheet entry for a project and client,
 * together with its attached expenses and mileage entries. onCreate builds the working Time from
 * one of three sources: the launching intent's extras, the defaults last saved in preferences, or
 * saved instance state. It then fills the form. Pickers and child screens opened from onClick
 * report back through callback objects and onActivityResult, which update the shared time,
 * project, expenses and mileages fields. Every save path runs validateInput, then
 * calculateAmounts, which derives regular minutes, overtime minutes and pay from the form, the
 * project's overtime tiers and the minutes already stored in the same period, and only then writes
 * through TimeDao. The database handle opened in onCreate is released in onDestroy, and
 * returnResult ends the screen by handing the start date back to the caller.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.DateDialog;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.finance.library.view.TimeDialog;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Project;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ExpenseDao;
import com.dormevo.pay.time.database.MileageDao;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.export.NameLookup;
import com.dormevo.pay.time.export.Settings;
import com.dormevo.pay.time.export.TimeRounding;
import com.dormevo.pay.time.view.StatusListDialog;
import com.bugsense.trace.BugSenseHandler;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for every row, button and field on the form, so onClick
 * dispatches on view class and identity.
 */
public class TranxAddActivity extends BaseActivity implements View.OnClickListener {

	// ui elements on screen
	private TextView clientValue;
	private TextView projectValue;
	/**
	 * These labels show formatted values; the raw yyyy-MM-dd and HH:mm strings that
	 * calculateAmounts parses live on time, not in these views.
	 */
	TextView date1Value, time1Value, date2Value, time2Value, statusValue;
	/**
	 * Edits in these fields reach time only when calculateAmounts reads them, and notes and breaks
	 * also in onSaveInstanceState; until then they exist only in the views.
	 */
	private EditText hourRateValue, flatRateValue, bonusRateValue, notesValue, breaksValue;

	private Button btnSaveNew, btnSaveDone, btnUpdate, btnDelete, btnDup;

	private LinearLayout btnClient, btnProject, btnDate1, btnDate2, btnTime1, btnTime2,
			layoutUpdate, layoutAdd, btnFlatRate, btnHourRate, btnAddExpense, btnAddMileage,
			layoutExpense, layoutMileage;

	// current object
	Time time;
	/**
	 * The entry's project; its rate type chooses flat or hourly pay, and its overtime type, tier
	 * hours and rates drive calculateAmounts. It is null until it is loaded for an edit, restored,
	 * resolved from the remembered project id, or picked, and validateInput refuses to save while
	 * it is null.
	 */
	private Project project;
	/**
	 * Attachments are edited only in memory through onActivityResult and written together with the
	 * entry by insertTime or updateTime; their amounts are summed onto the entry before each
	 * write.
	 */
	private List<Expense> expenses;
	private List<Mileage> mileages;

	/**
	 * Launch mode from the intent: 2 loads the stored entry's attachments and shows the update
	 * controls, 1 and 5 may start from remembered defaults, and 5 also takes start, end, breaks
	 * and note from the extras.
	 */
	private int actionType;
	/**
	 * Epoch milliseconds passed with action type 5, otherwise 0; while both are 0, picking a
	 * project may replace the start and end times with the project's own.
	 */
	private long startTime, endTime;
	/**
	 * Break minutes from the extras for action type 5; when non-zero, picking a project leaves the
	 * breaks unchanged.
	 */
	private int breakTime;
	/**
	 * Pay for the entry, rebuilt by calculateAmounts on each save; like working and overTime it is
	 * a field, so each overtime branch overwrites the plain hourly figure computed before it.
	 */
	private double amount;

	// used for calculation
	private int working, overTime, firstDayOfWeek;

	private TimeDao timeDao;
	private ProjectDao projectDao;
	private ClientDao clientDao;
	private ExpenseDao expenseDao;
	private MileageDao mileageDao;

	// helper class
	NameLookup statusFormatter;
	/**
	 * Supplies the first day of the week, mileage unit, time format, and the biweekly and monthly
	 * period anchors used for overtime windows.
	 */
	private Settings settings;
	private LayoutInflater inflater;
	/**
	 * A value of 1 shows mileage rows in kilometers; any other value shows them in miles.
	 */
	private int distanceUnit;

	/**
	 * The date that new entries start and end on, taken from the extras or else today;
	 * returnResult later hands the entry's start date back under the same key.
	 */
	private String chooseDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tranx_add);

		// default title
		int titleId = R.string.titleTranxAdd;

		// create instance variables
		settings = new Settings(this);
		// The inflater is kept for building one row view per expense and mileage entry.
		inflater = LayoutInflater.from(this);
		firstDayOfWeek = settings.getFirstDayOfWeek();
		distanceUnit = settings.getMileageUnit();
		// Every DAO below shares this one handle from the shared manager; onDestroy balances it
		// with closeDatabase.
		DatabaseManager dbManager = DatabaseManager.getInstance();
		SQLiteDatabase db = dbManager.openDatabase();
		timeDao = new TimeDao(db);
		projectDao = new ProjectDao(db);
		clientDao = new ClientDao(db);
		expenseDao = new ExpenseDao(db);
		mileageDao = new MileageDao(db);

		// Turns the numeric timesheet status on time into the label shown in statusValue.
		statusFormatter = new NameLookup(this);

		// Action type, time and chooseDate are read from the extras before any fallback is
		// applied, so an entry passed by the caller is the starting point for every later step.
		Bundle b = getIntent().getExtras();
		actionType = b.getInt("action_type");
		time = b.getParcelable("time");
		chooseDate = b.getString("chooseDate");
		if (chooseDate == null) {
			chooseDate = DateUtils.getToday();
		}

		// if edit existing time
		if (actionType == 2 && time != null) {
			// On the edit path the attachments and the full project are loaded from the database
			// by the entry's id and project id.
			expenses = expenseDao.listByTimeId(time.getId());
			mileages = mileageDao.listByTimeId(time.getId());
			project = projectDao.getProject(time.getProjectId());
			titleId = R.string.titleTranxUpdate;
		} else {
			// For action types 1 and 5 with reuseLastValues set, the passed time is replaced by
			// one rebuilt from the keys that saveDefaults writes. Rates come back from strings,
			// and start and end fall back to 09:00 on chooseDate.
			if (reuseLastValues
					&& (1 == actionType || 5 == actionType)) {
				// init time from defaults from last time
				time = new Time();
				time.setClientName(preferences.getString(Time.prefClient, ""));
				time.setProjectId(preferences.getLong(Time.prefProjectId, 0));
				time.setAmountPerhour(FormatUtils.parseDouble(preferences
						.getString(Time.prefAmountPerhour, "0")));
				time.setBonusRate(FormatUtils.parseDouble(preferences.getString(Time.prefBonusRate, "0")));
				time.setAmount(FormatUtils.parseDouble(preferences.getString(Time.prefFlatRate, "0")));
				time.setNotes(preferences.getString(Time.prefNotes, ""));
				time.setBreaks(preferences.getInt(Time.prefBreaks, 0));
				time.setMethodId(preferences.getInt(Time.prefMethodId, 0));
				time.setTime1(preferences.getString(Time.prefStartTime, "09:00"));
				time.setTime2(preferences.getString(Time.prefEndTime, "09:00"));
				if (chooseDate == null) {
					chooseDate = DateUtils.getToday();
				}
				time.setDate1(chooseDate);
				time.setDate2(chooseDate);
				// The remembered project id is looked up again so that rate type and overtime
				// rules come from the database; if the lookup returns null, project stays null and
				// the project name is never set.
				project = projectDao.getProject(time.getProjectId());
				if (project != null) {
					time.setProjectName(project.getName());
				}
			}
		}
		// Saved state is applied after the intent-based setup, so after recreation the in-progress
		// entry, project and attachment lists replace anything rebuilt above.
		if (savedInstanceState != null) {
			time = savedInstanceState.getParcelable("time");
			project = savedInstanceState.getParcelable("project");
			expenses = savedInstanceState.getParcelableArrayList("expense");
			mileages = savedInstanceState.getParcelableArrayList("mileage");
		}

		// Fallback for an add with no other source: a 09:00 to 09:00 span on chooseDate, which the
		// user must widen before it can pass validateInput.
		if (time == null) {
			time = new Time();
			time.setDate1(chooseDate);
			time.setDate2(chooseDate);
			time.setTime1("09:00");
			time.setTime2("09:00");
		}
		// Both lists are made non-null here, so the refresh, summing and saving code can iterate
		// them without checks.
		if (expenses == null) {
			expenses = new ArrayList<Expense>();
		}
		if (mileages == null) {
			mileages = new ArrayList<Mileage>();
		}

		// prefill times passed in by the caller
		if (5 == actionType) {
			// The caller's values are stored in fields even after recreation, so onActivityResult
			// can still tell whether project defaults may overwrite times and breaks.
			startTime = b.getLong("startTime");
			endTime = b.getLong("endTime");
			breakTime = b.getInt("breakTime");
			String note = b.getString("note");
			// On a first start only (a recreated screen keeps its restored entry), the caller's
			// epoch times replace dates and times when both are non-zero, and breaks and note are
			// taken from the extras.
			if (savedInstanceState == null && startTime != 0 && endTime != 0) {
				// The epoch times are formatted into the same yyyy-MM-dd and HH:mm shapes that
				// calculateAmounts and validateInput parse back.
				time.setDate1(DateUtils.formatEpochMillis(startTime, "yyyy-MM-dd"));
				time.setDate2(DateUtils.formatEpochMillis(endTime, "yyyy-MM-dd"));
				time.setTime1(DateUtils.formatEpochMillis(startTime, "HH:mm"));
				time.setTime2(DateUtils.formatEpochMillis(endTime, "HH:mm"));
			}
			if (savedInstanceState == null) {
				// A Bundle returns 0 for a missing int and null for a missing string, so an absent
				// extra still overwrites the breaks and note on a first start.
				time.setBreaks(breakTime);
				time.setNotes(note);
			}
		}

		setTitle(titleId);

		// find the ui
		btnClient = (LinearLayout) findViewById(R.id.btnClient);
		btnClient.setOnClickListener(this);
		btnProject = (LinearLayout) findViewById(R.id.btnProject);
		btnProject.setOnClickListener(this);
		clientValue = (TextView) findViewById(R.id.clientValue);
		projectValue = (TextView) findViewById(R.id.projectValue);
		btnHourRate = (LinearLayout) findViewById(R.id.btnHourRate);
		btnFlatRate = (LinearLayout) findViewById(R.id.btnFlatRate);
		hourRateValue = (EditText) findViewById(R.id.hourRateValue);
		flatRateValue = (EditText) findViewById(R.id.flatRateValue);
		bonusRateValue = (EditText) findViewById(R.id.bonusRateValue);
		notesValue = (EditText) findViewById(R.id.notesValue);
		breaksValue = (EditText) findViewById(R.id.breaksValue);
		// Each rate, notes and breaks field selects all of its text on focus, so typing replaces
		// the shown value.
		hourRateValue.setOnClickListener(this);
		hourRateValue.setSelectAllOnFocus(true);
		flatRateValue.setOnClickListener(this);
		flatRateValue.setSelectAllOnFocus(true);
		bonusRateValue.setOnClickListener(this);
		bonusRateValue.setSelectAllOnFocus(true);
		notesValue.setOnClickListener(this);
		notesValue.setSelectAllOnFocus(true);
		breaksValue.setOnClickListener(this);
		breaksValue.setSelectAllOnFocus(true);
		btnDate1 = (LinearLayout) findViewById(R.id.btnDate1);
		btnDate1.setOnClickListener(this);
		btnTime1 = (LinearLayout) findViewById(R.id.btnTime1);
		btnTime1.setOnClickListener(this);
		btnDate2 = (LinearLayout) findViewById(R.id.btnDate2);
		btnDate2.setOnClickListener(this);
		btnTime2 = (LinearLayout) findViewById(R.id.btnTime2);
		btnTime2.setOnClickListener(this);
		statusValue = (TextView) findViewById(R.id.tvStatus);
		statusValue.setOnClickListener(this);
		date1Value = (TextView) findViewById(R.id.date1Value);
		time1Value = (TextView) findViewById(R.id.time1Value);
		date2Value = (TextView) findViewById(R.id.date2Value);
		time2Value = (TextView) findViewById(R.id.time2Value);

		btnSaveNew = (Button) findViewById(R.id.btnSaveNew);
		btnSaveNew.setOnClickListener(this);
		btnSaveDone = (Button) findViewById(R.id.btnSaveDone);
		btnSaveDone.setOnClickListener(this);

		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(this);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(this);
		btnDup = (Button) findViewById(R.id.btnDup);
		btnDup.setOnClickListener(this);

		btnAddExpense = (LinearLayout) findViewById(R.id.btnAddExpense);
		btnAddExpense.setOnClickListener(this);

		btnAddMileage = (LinearLayout) findViewById(R.id.btnAddMileage);
		btnAddMileage.setOnClickListener(this);

		layoutExpense = (LinearLayout) findViewById(R.id.layoutExpense);
		layoutMileage = (LinearLayout) findViewById(R.id.layoutMileage);
		layoutUpdate = (LinearLayout) findViewById(R.id.layoutUpdate);
		layoutAdd = (LinearLayout) findViewById(R.id.layoutAdd);
		// Action type 2 shows only the update group of controls; every other type shows only the
		// add group.
		if (2 == actionType) {
			layoutAdd.setVisibility(View.GONE);
		} else {
			layoutUpdate.setVisibility(View.GONE);
		}

		// The form is filled only after all sources above have been merged, so it shows whichever
		// source won.
		clientValue.setText(time.getClientName());
		projectValue.setText(time.getProjectName());
		hourRateValue.setText(FormatUtils.formatUS(time.getAmountPerhour()));
		flatRateValue.setText(FormatUtils.formatUS(time.getAmount()));
		bonusRateValue.setText(FormatUtils.formatUS(time.getBonusRate()));
		date1Value.setText(DateUtils.formatDate(time.getDate1(), datePattern));
		time1Value.setText(DateUtils.formatTime(time.getTime1(), timeFormat));
		date2Value.setText(DateUtils.formatDate(time.getDate2(), datePattern));
		time2Value.setText(DateUtils.formatTime(time.getTime2(), timeFormat));
		breaksValue.setText(FormatUtils.intToText(time.getBreaks()));
		// The status label always reflects time's status, including one restored from saved state.
		statusValue.setText(statusFormatter.getTimesheetStatusName(time.getStatus()));
		notesValue.setText(time.getNotes());

		// Rate type 1 shows the flat field and hides the hourly one, matching the flat branch of
		// calculateAmounts; without a project the hourly field is shown.
		if (project != null && project.getRateType() == 1) {
			btnFlatRate.setVisibility(View.VISIBLE);
			btnHourRate.setVisibility(View.GONE);
		} else {
			btnFlatRate.setVisibility(View.GONE);
			btnHourRate.setVisibility(View.VISIBLE);
		}

		// Attachment rows are drawn last, once their containers have been found and both lists are
		// non-null.
		refreshExpenseList();
		refreshMileageList();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// keep the edited notes and breaks
		time.setNotes(notesValue.getText().toString());
		time.setBreaks(FormatUtils.parseInt(breaksValue.getText().toString()));
		outState.putParcelable("time", time);
		outState.putParcelable("project", project);
		// putParcelableArrayList takes an ArrayList, hence the casts of the List fields.
		outState.putParcelableArrayList("expense",
				(ArrayList<? extends Parcelable>) expenses);
		outState.putParcelableArrayList("mileage",
				(ArrayList<? extends Parcelable>) mileages);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {

		// The tappable rows are LinearLayouts and are handled here; buttons and the status label
		// fall into the TextView branch below.
		if (v instanceof LinearLayout) {
			if (v == btnProject) {
				Intent intent = new Intent();
				intent.setClass(this, ProjectActivity.class);
				// The project and client lists open with action_type 4 and different request
				// codes, 3 for project and 2 for client, which onActivityResult matches on.
				intent.putExtra("action_type", 4);
				startActivityForResult(intent, 3);

			} else if (v == btnClient) {
				Intent intent = new Intent();
				intent.setClass(this, ClientActivity.class);
				intent.putExtra("action_type", 4);
				startActivityForResult(intent, 2);

			} else if (v == btnDate1) {

				// Pickers open on the entry's current start or end string, and each one reports
				// the choice to its own callback object, constructed with this activity.
				DateDialog dialog = new DateDialog(this, time.getDate1());
				dialog.setResultListener(new TranxDate1Callback(this));
				dialog.show();

			} else if (v == btnTime1) {

				// Time pickers also receive the time-format setting from settings.
				TimeDialog dialog = new TimeDialog(this, time.getTime1(), settings.isTimeFormat());
				dialog.setResultListener(new TranxTime1Callback(this));
				dialog.show();

			} else if (v == btnDate2) {

				DateDialog dialog = new DateDialog(this, time.getDate2());
				dialog.setResultListener(new TranxDate2Callback(this));
				dialog.show();

			} else if (v == btnTime2) {

				TimeDialog dialog = new TimeDialog(this, time.getTime2(), settings.isTimeFormat());
				dialog.setResultListener(new TranxTime2Callback(this));
				dialog.show();

			} else if (v == btnAddExpense) {

				// The expense screen receives the entry's start and end date and time, plus action
				// 1; its result comes back under request code 5.
				Intent intent = new Intent();
				intent.setClass(this, ExpenseAddActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("dateStart", time.getDate1());
				bundle.putString("timeStart", time.getTime1());

				bundle.putString("dateEnd", time.getDate2());
				bundle.putString("timeEnd", time.getTime2());

				bundle.putInt("action", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5);

			} else if (v == btnAddMileage) {

				// The mileage screen receives the same start, end and action extras; its result
				// comes back under request code 6.
				Intent intent = new Intent();
				intent.setClass(this, MileageAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dateStart", time.getDate1());
				bundle.putString("timeStart", time.getTime1());

				bundle.putString("dateEnd", time.getDate2());
				bundle.putString("timeEnd", time.getTime2());

				bundle.putInt("action", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 6);

			}
		} else if (v instanceof TextView) {
			// Save-new inserts the entry with its attachments, confirms with a message and keeps
			// the form open with the same values.
			if (v == btnSaveNew) {

				// check input
				if (validateInput()) {
					// perform calculations
					calculateAmounts();
					timeDao.insertTime(time, expenses, mileages);
					MessageDialog builder = new MessageDialog(this);
					builder.setMessageRes(R.string.msgSaveTranxSuccess);
					builder.show();
					// save some properties as default settings
					saveDefaults(time);

				}

			} else if (v == btnSaveDone) {

				// check input
				if (validateInput()) {
					// perform calculations
					calculateAmounts();
					// Save-done performs the same insert and saves the same defaults, then ends
					// the screen.
					timeDao.insertTime(time, expenses, mileages);
					// save some properties as default settings
					saveDefaults(time);
					returnResult();
				}

			} else if (v == btnUpdate) {

				if (validateInput()) {
					// perform calculation
					calculateAmounts();
					// Update rewrites the entry and its attachments. project is non-null here
					// because validateInput passed. For overtime types 1 and 2 a notice is shown
					// and its OK handler takes over; for any other type the screen ends at once.
					timeDao.updateTime(time, expenses, mileages);
					saveDefaults(time);
					if (project.getOtType() == 1) {
						MessageDialog builder = new MessageDialog(this);
						builder.setMessageRes(R.string.msgUpdateDailly);
						builder.setOkListener(new TranxUpdateNoticeOkClick(this));
						builder.show();

					} else if (project.getOtType() == 2) {
						MessageDialog builder = new MessageDialog(this);
						builder.setMessageRes(R.string.msgUpdateWeekly);
						builder.setOkListener(new TranxUpdateNoticeOkClick(this));
						builder.show();

					} else {
						returnResult();
					}
				}

			} else if (v == btnDelete) {
				// Delete removes the stored entry by id and returns, without validating or
				// calculating.
				timeDao.deleteTime(time.getId());
				returnResult();

			} else if (v == btnDup) {
				// check input
				if (validateInput()) {
					// perform calculations
					calculateAmounts();
					// Duplicate inserts the calculated entry as a new row with status reset to 0;
					// unlike the other save paths, it leaves the remembered defaults unchanged.
					time.setStatus(0);
					timeDao.insertTime(time, expenses, mileages);
					returnResult();
				}
			} else if (v == statusValue) {

				// Status names come from the timesheetStatus string array, and the chosen item is
				// handled by TranxStatusCallback.
				String[] status = resources.getStringArray(R.array.timesheetStatus);

				StatusListDialog dialog = new StatusListDialog(this, status);

				dialog.setTitle(R.string.dlgTitleStatusSelect);
				dialog.setResultListener(new TranxStatusCallback(this));
				dialog.show();

			}
		} else if (v == hourRateValue) {
			hourRateValue.selectAll();
		} else if (v == flatRateValue) {
			flatRateValue.selectAll();
		} else if (v == bonusRateValue) {
			bonusRateValue.selectAll();
		} else if (v == notesValue) {
			notesValue.selectAll();
		} else if (v == breaksValue) {
			breaksValue.selectAll();
		}
	}

	/**
	 * Turns the form into stored figures on time in a fixed order: attachment totals, notes,
	 * breaks and bonus first, then worked minutes, then either the flat amount or hourly pay split
	 * into regular and overtime minutes. Callers run validateInput first, which guarantees a
	 * non-null project. working, overTime and amount are fields, and each branch below overwrites
	 * them.
	 */
	private void calculateAmounts() {

		// do all the calculation here and store the results
		// 1. expense total
		double expenseTotal = 0;
		// The totals are plain double sums and stay 0 when there are no attachments.
		for (Expense expense : expenses) {
			expenseTotal += expense.getAmount();
		}

		// 2. mileage total
		double mileageTotal = 0;
		for (Mileage mileage : mileages) {
			mileageTotal += mileage.getAmount();
		}

		// assign these totals to time object
		time.setExpenseAmount(expenseTotal);
		time.setMileageAmount(mileageTotal);
		// Notes, breaks and bonus are read from the form before working time is computed, because
		// the breaks are subtracted from the span below.
		time.setNotes(notesValue.getText().toString());
		time.setBreaks(FormatUtils.parseInt(breaksValue.getText().toString()));
		time.setBonusRate(FormatUtils.parseDouble(bonusRateValue.getText().toString()));

		// calculate working time
		try {
			String dateIn = time.getDate1();
			String timeIn = time.getTime1();
			String dateOut = time.getDate2();
			String timeOut = time.getTime2();

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date start = formatter.parse(dateIn + " " + timeIn);
			Date end = formatter.parse(dateOut + " " + timeOut);
			// Worked minutes are the span minus breaks: 09:00 to 17:30 is 510 minutes, and 30
			// minutes of breaks leave 480. On a parse failure the exception is reported, and
			// working keeps whatever value the field held before.
			working = ((int) ((end.getTime() - start.getTime()) / (1000 * 60))) - time.getBreaks();
		} catch (ParseException e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		// round working time by the time's rounding method
		working = TimeRounding.roundMinutes(working, time.getMethodId());

		// For rate type 1 the minutes are stored with no overtime, the hourly rate is zeroed and
		// the amount is the flat field's value; no bonus is added in this branch.
		if (project.getRateType() == 1) {
			time.setWorking(working);
			time.setOverTime(0);
			time.setAmountPerhour(0);
			time.setAmount(FormatUtils.parseDouble(flatRateValue.getText().toString()));
		} else {
			// Base pay and bonus both use rate × minutes ÷ 60, rounded half-up to 3 decimals. For
			// example, 20 per hour over 480 minutes gives 160.000, and a bonus rate of 2 gives
			// 16.000. The bonus is fixed here on all worked minutes and added only after any
			// overtime split.
			time.setAmountPerhour(FormatUtils.parseDouble(hourRateValue.getText().toString()));

			BigDecimal bd = new BigDecimal(time.getBonusRate());
			BigDecimal c = new BigDecimal(working);
			BigDecimal b = new BigDecimal(60);
			double bonusAmount = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			
			bd = new BigDecimal(time.getAmountPerhour());
			c = new BigDecimal(working);
			b = new BigDecimal(60);
			amount = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			
			// overTime starts at 0, so a project with no tier set, or a period that stays under
			// its limit, keeps every minute regular and keeps the base amount.
			overTime = 0;
			if (project != null) {

				// Overtime type 1 counts the worked and overtime minutes stored between midnight
				// of the start date and this entry's start; the DAO is given this entry's id,
				// client name and project name.
				if (project.getOtType() == 1) {

					int workingBefore = timeDao.getWorkingExcludingTime(time.getId(),
							time.getDate1() + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());
					int overTimeBefore = timeDao.getOverTimeExcludingTime(time.getId(),
							time.getDate1() + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());

					// With a weekend rate set and a weekend start date, every minute becomes
					// overtime at that rate. Since 6000 is 60 × 100, 480 minutes at 20 per hour
					// with a rate of 150 give 20 × 480 × 150 ÷ 6000 = 240.000.
					if (project.getWeekendOtRate() > 0 && DateUtils.isWeekend(time.getDate1())) {

						// all as weekend overtime
						overTime = working;
						working = 0;
						bd = new BigDecimal(overTime);
						c = new BigDecimal(project.getWeekendOtRate());
						amount = new BigDecimal(time.getAmountPerhour())
								.multiply(bd).multiply(c)
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
								.doubleValue();

					} else {

						// Single tier (second limit 0, first above 0), with the limit in minutes
						// as hours × 60, truncated. With an 8-hour limit of 480, 360 minutes
						// before, no overtime before and 240 now, the total is 600, giving 120
						// overtime and 120 regular; at 20 per hour and rate 150 that pays 40 + 60
						// = 100. If overtime was already booked earlier in the period, every
						// minute now counts as overtime.
						if (project.getDailyOtHr2() == 0 && project.getDailyOtHr1() > 0) {
							int max = (int) (project.getDailyOtHr1() * 60);
							// single overtime tier
							if (workingBefore + overTimeBefore + working > max) {
								if (overTimeBefore > 0) {
									overTime = working;
								} else {
									overTime = workingBefore + overTimeBefore + working - max;
								}
								working = working - overTime;
								bd = new BigDecimal(time.getAmountPerhour());
								c = new BigDecimal(working);
								b = new BigDecimal(60);
								double ot1 = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
										.doubleValue();

								bd = new BigDecimal(time.getAmountPerhour());
								c = new BigDecimal(overTime);
								BigDecimal r = new BigDecimal(project.getDailyOtRate1());
								double ot2 = bd.multiply(c).multiply(r)
										.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
										.doubleValue();
								amount = ot1 + ot2;
							}
						} else if (project.getDailyOtHr2() > 0) {

							// Two tiers: minutes past the second limit earn the second rate,
							// minutes between the two limits earn the first rate, and the rest
							// earn regular pay.
							int max1 = (int) (project.getDailyOtHr1() * 60);
							int max2 = (int) (project.getDailyOtHr2() * 60);

							// ot1: minutes at the second rate, ot2: minutes at the first rate
							int ot1 = 0;
							int ot2 = 0;
							// Example with limits 480 and 720, 420 minutes before, none of it
							// overtime, and 360 now. The total is 780, so ot1 = 60. ot2 starts at
							// 300; since 420 + 300 exceeds 480, it becomes 240, leaving 60
							// regular. At 20 per hour with rates 150 and 200, that pays 40 + 120 +
							// 20 = 180.
							if (workingBefore + overTimeBefore + working > max2) {
								// When the period was already past the second limit before this
								// entry, all of this entry's minutes go to the second rate.
								if (workingBefore + overTimeBefore > max2) {
									ot1 = working;
								} else {
									ot1 = workingBefore + overTimeBefore + working - max2;
									ot2 = working - ot1;
									if (workingBefore + overTimeBefore + ot2 > max1) {
										// ot2 is trimmed to the part past the first limit only
										// when no overtime was booked earlier; otherwise it keeps
										// every minute below the second limit.
										if (overTimeBefore <= 0) {
											ot2 = workingBefore + overTimeBefore + ot2 - max1;
										}
									} else {
										ot2 = 0;
									}
								}
								working = working - ot1 - ot2;
								bd = new BigDecimal(ot1);
								c = new BigDecimal(project.getDailyOtRate2());
								double d = new BigDecimal(time.getAmountPerhour()).multiply(bd)
										.multiply(c)
										.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
										.doubleValue();

								bd = new BigDecimal(ot2);
								c = new BigDecimal(project.getDailyOtRate1());
								double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
										.multiply(c)
										.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
										.doubleValue();

								bd = new BigDecimal(time.getAmountPerhour());
								c = new BigDecimal(working);
								b = new BigDecimal(60);
								double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
										.doubleValue();
								amount = d + (r + reg);

								overTime = ot1 + ot2;
							} else if (workingBefore + overTimeBefore + working > max1) {

								// When the total passes only the first limit, the split follows
								// the single-tier rule with the first daily rate.
								if (overTimeBefore > 0) {
									overTime = working;
								} else {
									overTime = workingBefore + overTimeBefore + working - max1;
								}
								working = working - overTime;

								bd = new BigDecimal(time.getAmountPerhour());
								c = new BigDecimal(working);
								b = new BigDecimal(60);
								double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
										.doubleValue();

								bd = new BigDecimal(overTime);
								c = new BigDecimal(project.getDailyOtRate1());
								double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
										.multiply(c)
										.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
										.doubleValue();

								amount = reg + r;
							}
						}
					}
				} else if (project.getOtType() == 2) {
					// get week day range by day
					String[] dateRange = DateUtils.getWeekRangeByDay(time.getDate1(),
							firstDayOfWeek);

					// Overtime type 2 repeats the daily tier rules with the weekly limits and
					// rates. Its window starts at dateRange[0] from getWeekRangeByDay with
					// firstDayOfWeek, and it has no weekend rule.
					int workingBefore = timeDao.getWorkingExcludingTime(time.getId(),
							dateRange[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());
					int overTimeBefore = timeDao.getOverTimeExcludingTime(time.getId(),
							dateRange[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());

					if (project.getWeeklyOtHr2() == 0 && project.getWeeklyOtHr1() > 0) {
						int max = (int) (project.getWeeklyOtHr1() * 60);
						// single overtime tier
						if (workingBefore + overTimeBefore + working > max) {
							if (overTimeBefore > 0) {
								overTime = working;
							} else {
								overTime = workingBefore + overTimeBefore + working - max;
							}
							working = working - overTime;
							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double w1 = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(overTime);
							BigDecimal r = new BigDecimal(project.getWeeklyOtRate1());
							double w2 = bd.multiply(c).multiply(r)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							amount = w1 + w2;
						}
					} else if (project.getWeeklyOtHr2() > 0) {

						int max1 = (int) (project.getWeeklyOtHr1() * 60);
						int max2 = (int) (project.getWeeklyOtHr2() * 60);

						// w1: minutes at the second rate, w2: minutes at the first rate
						int w1 = 0;
						int w2 = 0;
						// As in the daily case, w1 collects the minutes past the second limit and
						// w2 those between the limits, with the same trimming rule for earlier
						// overtime.
						if (workingBefore + overTimeBefore + working > max2) {
							if (workingBefore + overTimeBefore > max2) {
								w1 = working;
							} else {
								w1 = workingBefore + overTimeBefore + working - max2;
								w2 = working - w1;
								if (workingBefore + overTimeBefore + w2 > max1) {
									if (overTimeBefore <= 0) {
										w2 = workingBefore + overTimeBefore + w2 - max1;
									}
								} else {
									w2 = 0;
								}
							}
							working = working - w1 - w2;

							bd = new BigDecimal(w1);
							c = new BigDecimal(project.getWeeklyOtRate2());
							double d = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(w2);
							c = new BigDecimal(project.getWeeklyOtRate1());
							double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							amount = d + (r + reg);

							overTime = w1 + w2;
						} else if (workingBefore + overTimeBefore + working > max1) {

							if (overTimeBefore > 0) {
								overTime = working;
							} else {
								overTime = workingBefore + overTimeBefore + working - max1;
							}
							working = working - overTime;

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(overTime);
							c = new BigDecimal(project.getWeeklyOtRate1());
							double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							amount = reg + r;
						}
					}

				} else if (project.getOtType() == 3) {
					// get biweek day range from a date
					String[] dateRange = DateUtils.getBiweekRangeContaining(settings.getStartBiweek(),
							time.getDate1());

					// Overtime type 3 uses a window starting at dateRange[0] from
					// getBiweekRangeContaining, anchored on settings.getStartBiweek, with the same
					// tier rules and the biweekly limits and rates.
					int workingBefore = timeDao.getWorkingExcludingTime(time.getId(),
							dateRange[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());
					int overTimeBefore = timeDao.getOverTimeExcludingTime(time.getId(),
							dateRange[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());

					if (project.getBiweeklyOtHr2() == 0 && project.getBiweeklyOtHr1() > 0) {
						int max = (int) (project.getBiweeklyOtHr1() * 60);
						// single overtime tier
						if (workingBefore + overTimeBefore + working > max) {
							if (overTimeBefore > 0) {
								overTime = working;
							} else {
								overTime = workingBefore + overTimeBefore + working - max;
							}
							working = working - overTime;
							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double w1 = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(overTime);
							BigDecimal r = new BigDecimal(project.getBiweeklyOtRate1());
							double w2 = bd.multiply(c).multiply(r)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							amount = w1 + w2;
						}
					} else if (project.getBiweeklyOtHr2() > 0) {

						int max1 = (int) (project.getBiweeklyOtHr1() * 60);
						int max2 = (int) (project.getBiweeklyOtHr2() * 60);

						// w1: minutes at the second rate, w2: minutes at the first rate
						int w1 = 0;
						int w2 = 0;
						if (workingBefore + overTimeBefore + working > max2) {
							if (workingBefore + overTimeBefore > max2) {
								w1 = working;
							} else {
								w1 = workingBefore + overTimeBefore + working - max2;
								w2 = working - w1;
								if (workingBefore + overTimeBefore + w2 > max1) {
									if (overTimeBefore <= 0) {
										w2 = workingBefore + overTimeBefore + w2 - max1;
									}
								} else {
									w2 = 0;
								}
							}
							working = working - w1 - w2;

							bd = new BigDecimal(w1);
							c = new BigDecimal(project.getBiweeklyOtRate2());
							double d = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(w2);
							c = new BigDecimal(project.getBiweeklyOtRate1());
							double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							amount = d + (r + reg);

							overTime = w1 + w2;
						} else if (workingBefore + overTimeBefore + working > max1) {

							if (overTimeBefore > 0) {
								overTime = working;
							} else {
								overTime = workingBefore + overTimeBefore + working - max1;
							}
							working = working - overTime;

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(overTime);
							c = new BigDecimal(project.getBiweeklyOtRate1());
							double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							amount = reg + r;
						}
					}

				} else if (project.getOtType() == 4) {
					// Overtime type 4 uses a window starting at dateRange[0] from
					// getDayOfMonthRangeForDate with settings.getStartMonth, with the same tier
					// rules and the monthly limits and rates.
					String[] dateRange = DateUtils.getDayOfMonthRangeForDate(
							settings.getStartMonth(), time.getDate1());

					int workingBefore = timeDao.getWorkingExcludingTime(time.getId(),
							dateRange[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());
					int overTimeBefore = timeDao.getOverTimeExcludingTime(time.getId(),
							dateRange[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
							time.getClientName(), time.getProjectName());

					if (project.getMonthlyOtHr2() == 0 && project.getMonthlyOtHr1() > 0) {
						int max = (int) (project.getMonthlyOtHr1() * 60);
						// single overtime tier
						if (workingBefore + overTimeBefore + working > max) {
							if (overTimeBefore > 0) {
								overTime = working;
							} else {
								overTime = workingBefore + overTimeBefore + working - max;
							}
							working = working - overTime;
							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double w1 = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(overTime);
							BigDecimal r = new BigDecimal(project.getMonthlyOtRate1());
							double w2 = bd.multiply(c).multiply(r)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							amount = w1 + w2;
						}
					} else if (project.getMonthlyOtHr2() > 0) {

						int max1 = (int) (project.getMonthlyOtHr1() * 60);
						int max2 = (int) (project.getMonthlyOtHr2() * 60);

						// w1: minutes at the second rate, w2: minutes at the first rate
						int w1 = 0;
						int w2 = 0;
						if (workingBefore + overTimeBefore + working > max2) {
							if (workingBefore + overTimeBefore > max2) {
								w1 = working;
							} else {
								w1 = workingBefore + overTimeBefore + working - max2;
								w2 = working - w1;
								if (workingBefore + overTimeBefore + w2 > max1) {
									if (overTimeBefore <= 0) {
										w2 = workingBefore + overTimeBefore + w2 - max1;
									}
								} else {
									w2 = 0;
								}
							}
							working = working - w1 - w2;

							bd = new BigDecimal(w1);
							c = new BigDecimal(project.getMonthlyOtRate2());
							double d = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(w2);
							c = new BigDecimal(project.getMonthlyOtRate1());
							double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							amount = d + (r + reg);

							overTime = w1 + w2;
						} else if (workingBefore + overTimeBefore + working > max1) {

							if (overTimeBefore > 0) {
								overTime = working;
							} else {
								overTime = workingBefore + overTimeBefore + working - max1;
							}
							working = working - overTime;

							bd = new BigDecimal(time.getAmountPerhour());
							c = new BigDecimal(working);
							b = new BigDecimal(60);
							double reg = bd.multiply(c).divide(b, 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							bd = new BigDecimal(overTime);
							c = new BigDecimal(project.getMonthlyOtRate1());
							double r = new BigDecimal(time.getAmountPerhour()).multiply(bd)
									.multiply(c)
									.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP)
									.doubleValue();

							amount = reg + r;
						}
					}
				}
			}

			// Whichever branch ran, the regular minutes, overtime minutes and amount are stored
			// here.
			time.setWorking(working);
			time.setOverTime(overTime);
			// The bonus from before the split is added last, so the two-tier example's 180 plus a
			// bonus of 16 stores 196.
			amount = amount + bonusAmount;
			time.setAmount(amount);
		}
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled child screen leaves the form untouched.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// Request 2 is the client list: the picked name goes to the label and to time, and any
			// earlier validation error on the label is cleared.
			if (requestCode == 2) {
				Client client = bundle.getParcelable("client");
				clientValue.setText(client.getName());
				clientValue.setError(null);
				time.setClientName(client.getName());

			} else if (requestCode == 3) {
				// Request 3 is the project list: project is replaced, and the entry takes the
				// project's id, name and the method id that TimeRounding uses.
				project = bundle.getParcelable("project");
				projectValue.setText(project.getName());
				projectValue.setError(null);
				time.setProjectId(project.getId());
				time.setProjectName(project.getName());
				time.setMethodId(project.getMethodId());

				// A project tied to a client (non-zero client id) also sets the client, overriding
				// any earlier client pick.
				if (project.getClientId() != 0) {
					String clientName = clientDao.getClientName(project.getClientId());
					clientValue.setText(clientName);
					time.setClientName(clientName);
					clientValue.setError(null);
				}

				// Outside edit mode, the project's start, end and breaks fill the form, except
				// where the caller passed times (startTime and endTime not both 0) or breaks
				// (breakTime non-zero); empty project times are skipped.
				if (actionType != 2) {
					// assign start end time
					if (startTime == 0
							&& endTime == 0
							&& !TextUtils.isEmpty(project.getStartTime())) {
						time.setTime1(project.getStartTime());
						time1Value.setText(DateUtils.formatTime(time.getTime1(), timeFormat));
					}
					if (startTime == 0
							&& endTime == 0
							&& !TextUtils.isEmpty(project.getEndTime())) {
						time.setTime2(project.getEndTime());
						time2Value.setText(DateUtils.formatTime(time.getTime2(), timeFormat));
					}
					// assign breaks time
					if (breakTime == 0) {
						time.setBreaks(project.getBreaks());
						breaksValue.setText(FormatUtils.intToText(time.getBreaks()));
					}
				}

				// Switching project loads the project's price into the visible rate field and
				// resets the hidden one to 0; the bonus is loaded only for hourly projects.
				if (project.getRateType() == 1) {
					btnFlatRate.setVisibility(View.VISIBLE);
					btnHourRate.setVisibility(View.GONE);
					flatRateValue.setText(FormatUtils.formatUS(project.getPrice()));
					hourRateValue.setText("0");

				} else {
					flatRateValue.setText("0");
					hourRateValue.setText(FormatUtils.formatUS(project.getPrice()));
					bonusRateValue.setText(FormatUtils.formatUS(project.getBonusRate()));
					btnFlatRate.setVisibility(View.GONE);
					btnHourRate.setVisibility(View.VISIBLE);
				}
			}

			// Request 5 is the expense screen: action 3 removes and action 2 replaces the item at
			// the returned position, and action 1 appends; the position must be a valid index into
			// expenses. The rows are then redrawn so their indexes match the list again.
			if (requestCode == 5) {
				Expense expense = bundle.getParcelable("expense");
				int action = bundle.getInt("action");
				int position = bundle.getInt("position");
				if (action == 3) {
					expenses.remove(position);
				} else if (action == 1) {
					expenses.add(expense);
				} else if (action == 2) {
					expenses.set(position, expense);
				}
				refreshExpenseList();

			}

			// Request 6 handles mileage the same way against mileages, then redraws its rows.
			if (requestCode == 6) {
				Mileage mileage = bundle.getParcelable("mileage");
				int action = bundle.getInt("action");
				int position = bundle.getInt("position");
				if (action == 3) {
					mileages.remove(position);
				} else if (action == 1) {
					mileages.add(mileage);
				} else if (action == 2) {
					mileages.set(position, mileage);
				}
				refreshMileageList();
			}
		}
	}

	/**
	 * Finishes the activity and returns the chosen date to the caller.
	 */
	public final void returnResult() {
		// pass the date back to the caller
		Intent intent = new Intent();
		// The entry's start date goes back under chooseDate, the same key onCreate reads from its
		// own extras.
		intent.putExtra("chooseDate", time.getDate1());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Checks run in order and stop at the first failure: project label, project object, client
	 * label, start and end labels, the start-end comparison, and finally breaks against the span.
	 * Label failures mark the label and take focus; the rest show a dialog. The method returns
	 * true only when every check passes.
	 */
	private boolean validateInput() {

		try {

			if (TextUtils.isEmpty(projectValue.getText().toString())) {
				String errorMsg = resources.getString(R.string.errorInputProject);
				projectValue.setError(errorMsg);
				projectValue.requestFocus();
				return false;
			}
			// A label that shows a name while project is null is refused separately, because
			// calculateAmounts reads the project's rate type and overtime rules.
			if (project == null) {
				String errorMsg = resources.getString(R.string.errorInputNoProject);
				projectValue.setError(errorMsg);
				projectValue.requestFocus();
				return false;
			}
			if (TextUtils.isEmpty(clientValue.getText().toString())) {
				String errorMsg = resources.getString(R.string.errorClientEmpty);
				clientValue.setError(errorMsg);
				clientValue.requestFocus();
				return false;
			}

			if (TextUtils.isEmpty(date1Value.getText().toString())
					|| TextUtils.isEmpty(time1Value.getText().toString())) {
				MessageDialog builder = new MessageDialog(this);
				builder.setMessage(getString(R.string.errorInputTimeIn));
				builder.show();
				return false;
			}
			if (TextUtils.isEmpty(date2Value.getText().toString())
					|| TextUtils.isEmpty(time2Value.getText().toString())) {
				MessageDialog builder = new MessageDialog(this);
				builder.setMessage(getString(R.string.errorInputTimeOut));
				builder.show();
				return false;
			}

			// The end date and time are passed first and the start second; a true result stops the
			// save.
			if (DateUtils.isDateTimeNotAfter(time.getDate2(), time.getTime2(), time.getDate1(),
					time.getTime1())) {
				MessageDialog builder = new MessageDialog(this);
				builder.setMessage(getString(R.string.errorInputTime));
				builder.show();
				return false;
			}
			// Empty breaks skip this check, so only a non-empty breaks value is compared with the
			// span.
			if (!TextUtils.isEmpty(breaksValue.getText())) {
				double minutes = FormatUtils.parseInt(breaksValue.getText().toString());
				String dateIn = time.getDate1();
				String timeIn = time.getTime1();
				String dateOut = time.getDate2();
				String timeOut = time.getTime2();

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date start = formatter.parse(dateIn + " " + timeIn);
				Date end = formatter.parse(dateOut + " " + timeOut);
				// The span in milliseconds ÷ 3 600 000 × 60 gives minutes: for 09:00 to 10:00, 60
				// break minutes pass and 61 fail.
				if (minutes > (end.getTime() - start.getTime()) / (1000 * 60 * 60d) * 60) {
					MessageDialog builder = new MessageDialog(this);
					builder.setMessage(getString(R.string.errorInputBreaks));
					builder.show();
					return false;
				}
			}
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
			// breaks that are not a whole number fail here and must not pass on to calculateAmounts
			MessageDialog builder = new MessageDialog(this);
			builder.setMessage(getString(R.string.errorInputBreaks));
			builder.show();
			return false;
		}
		return true;
	}

	/**
	 * The container is cleared and one row is inflated per entry in list order, so each row's
	 * click handler receives that row's index in mileages.
	 */
	private void refreshMileageList() {
		layoutMileage.removeAllViews();
		for (int i = 0; i < mileages.size(); i++) {
			final Mileage mia = mileages.get(i);

			View view = inflater.inflate(R.layout.mileage_add_item, null);
			TextView tvNote = (TextView) view.findViewById(R.id.tvNote);
			TextView tvMileage = (TextView) view.findViewById(R.id.tvMileage);
			TextView tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			tvNote.setText(mia.getNotes());
			// The distance label follows distanceUnit, with amounts shown with two decimals.
			if (distanceUnit == 1) {
				tvMileage.setText(FormatUtils.formatTwoDecimals(mia.getMileage()) + " "
						+ getString(R.string.lbKilometers));
			} else {
				tvMileage.setText(FormatUtils.formatTwoDecimals(mia.getMileage()) + " "
						+ getString(R.string.lbMiles));
			}

			tvAmount.setText(FormatUtils.formatWithLiteral(mia.getAmount(), currencySign));
			layoutMileage.addView(view);
			view.setOnClickListener(new TranxToMileageEditClick(this, mia, i));
		}
	}

	/**
	 * Expense rows are rebuilt the same way, with category and amount per row and a click handler
	 * given the expense and its index.
	 */
	private void refreshExpenseList() {
		layoutExpense.removeAllViews();
		for (int i = 0; i < expenses.size(); i++) {
			final Expense expense = expenses.get(i);
			View view = inflater.inflate(R.layout.expense_add_item, null);
			TextView tvCategory = (TextView) view.findViewById(R.id.tvCategory);
			TextView tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			tvCategory.setText(expense.getCategoryName());
			tvAmount.setText(FormatUtils.formatWithLiteral(expense.getAmount(), currencySign));
			layoutExpense.addView(view);
			view.setOnClickListener(new TranxToExpenseEditClick(this, expense, i));

		}

	}

	/**
	 * Stores the entry's client, project, rates, notes, breaks, method and times under the keys
	 * onCreate reads back when reusing last values. Doubles are stored as strings and parsed back
	 * there, and the flat-rate key receives time.getAmount().
	 */
	private void saveDefaults(Time time) {
		SharedPreferences.Editor spEditor = preferences.edit();
		spEditor.putString(Time.prefClient, time.getClientName());
		spEditor.putLong(Time.prefProjectId, time.getProjectId());
		spEditor.putString(Time.prefAmountPerhour, time.getAmountPerhour() + "");
		spEditor.putString(Time.prefBonusRate, time.getBonusRate() + "");
		spEditor.putString(Time.prefFlatRate, time.getAmount() + "");
		spEditor.putString(Time.prefNotes, time.getNotes());
		spEditor.putInt(Time.prefBreaks, time.getBreaks());
		spEditor.putInt(Time.prefMethodId, time.getMethodId());
		spEditor.putString(Time.prefStartTime, time.getTime1());
		spEditor.putString(Time.prefEndTime, time.getTime2());
		// commit writes synchronously, so the defaults are in place before returnResult can end
		// the screen.
		spEditor.commit();
	}

	/**
	 * Back ends the screen through returnResult, so the caller gets RESULT_OK and the start date
	 * even when nothing was saved.
	 */
	@Override
	public void onBackPressed() {
		returnResult();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The action bar home button behaves like Back; every other item goes to the base class.
		case android.R.id.home:
			returnResult();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Releases the handle that onCreate obtained from the shared manager, before the base
		// class tears down.
		DatabaseManager dbManager = DatabaseManager.getInstance();
		dbManager.closeDatabase();
		super.onDestroy();
	}

}
