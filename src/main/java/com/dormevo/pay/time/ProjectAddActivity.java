/*
 * Screen for creating or editing one project record. onCreate opens the shared database, builds
 * the DAOs, and loads the project when the launching intent asks for an update (action_type 2 with
 * a nonzero tranxId); otherwise it builds a default project, then fills every widget from it.
 * onClick sends each tapped view to a dialog, to the client picker activity, or to a save or
 * delete action, while dialog callbacks, the hour-type popup and the client result change the
 * in-memory project. updateOtViews redraws the overtime rows from the project. Save copies the
 * edit fields into the project, validates, writes through ProjectDao, remembers the overtime tiers
 * in preferences and finishes, and onDestroy closes the database that onCreate opened.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.InputFilter;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.DecimalDigitsFilter;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.ListDialog;
import com.dormevo.finance.library.view.TimeDialog;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Project;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.export.NameLookup;
import com.dormevo.pay.time.view.BiweeklyOtDialog;
import com.dormevo.pay.time.view.DailyOtDialog;
import com.dormevo.pay.time.view.MonthlyOtDialog;
import com.dormevo.pay.time.view.WeeklyOtDialog;

/**
 * The activity is its own click listener for every tappable view and its own listener for the
 * hour-type popup, so onClick and onMenuItemClick work out the source by comparing the incoming
 * view or item against stored fields.
 */
public class ProjectAddActivity extends BaseActivity
    implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    /**
     * These fields are package-visible, unlike the private widgets below, so same-package classes
     * constructed with this activity, such as the dialog callbacks, can reach them.
     */
    TextView otType;
    TextView billMethod;
    TextView startTime;
    TextView endTime;
    TextView dailyOt;
    TextView weeklyOt;
    TextView biweeklyOt;
    TextView monthlyOt;
    /**
     * The record being edited. onCreate always leaves it non-null, and the dialogs, popup menu and
     * client result change it in place until save copies the text fields in and writes it.
     */
    Project project;
    /**
     * Overtime type labels, indexed directly by project.getOtType() in onCreate, so any stored
     * type must be a valid index into this array.
     */
    String[] otTypes;
    /**
     * The pending bill method id, copied into project only when save is tapped.
     */
    int methodId;

    private Button saveButton;
    private Button deleteButton;
    private Button cancelButton;
    private TextView client;
    private EditText projectName;
    private EditText rate;
    private EditText bonusRate;
    private EditText breaks;
    private TextView rateLabel;
    private ProjectDao projectDao;
    private TimeDao timeDao;
    private ClientDao clientDao;
    private NameLookup nameLookup;

    /**
     * type is new or update.
     */
    private int actionType;

    private LinearLayout dailyOtLayout;
    private LinearLayout weeklyOtLayout;
    private LinearLayout biweeklyOtLayout;
    private LinearLayout monthlyOtLayout;
    private LinearLayout otTypeLayout;
    private LinearLayout deleteLayout;

    /**
     * Order matters here: the DAOs must exist before the project is loaded, and project must be
     * non-null before the widgets are filled and updateOtViews runs. Example: extras with
     * action_type 2 and tranxId 15 load project 15 under the update title. Action_type 1, or a
     * tranxId of 0, falls through to a new project with bill method 0, overtime type 0 and a 09:00
     * to 18:00 day.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.project_add);

        int title = R.string.dlgTitleProjectAdd;

        // open database
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // All three DAOs share the one handle opened above, which stays open until onDestroy
        // closes it through the manager.
        projectDao = new ProjectDao(db);
        timeDao = new TimeDao(db);
        clientDao = new ClientDao(db);
        nameLookup = new NameLookup(this);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            actionType = b.getInt("action_type");
            long projectId = b.getLong("tranxId");
            // Both conditions are required. A lookup that yields null still falls through to the
            // defaults below.
            if (actionType == 2 && projectId != 0) {
                project = projectDao.getProject(projectId);
                title = R.string.dlgTitleProjectUpdate;
            }
        }
        // These defaults apply to a new project. The times are stored as "HH:mm" strings that
        // DateUtils.formatTime later renders using timeFormat.
        if (project == null) {
            project = new Project();
            project.setMethodId(0);
            project.setOtType(0);
            project.setStartTime("09:00");
            project.setEndTime("18:00");
        }
        // Saving writes methodId back, so it starts from the stored bill method.
        methodId = project.getMethodId();

        // This is loaded before the widgets are filled, because otType's text is looked up by
        // index in it.
        otTypes = resources.getStringArray(R.array.otType);

        setTitle(title);

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        billMethod = (TextView) findViewById(R.id.valBillMethod);
        billMethod.setOnClickListener(this);
        projectName = (EditText) findViewById(R.id.valProject);
        rate = (EditText) findViewById(R.id.valRate);
        // Rate, bonus rate and breaks also get click listeners, so a tap on a field that already
        // has focus selects its whole text again through onClick.
        rate.setOnClickListener(this);
        bonusRate = (EditText) findViewById(R.id.valBonusRate);
        bonusRate.setOnClickListener(this);
        breaks = (EditText) findViewById(R.id.valBreaks);
        breaks.setOnClickListener(this);
        breaks.setSelectAllOnFocus(true);
        startTime = (TextView) findViewById(R.id.valStartTime);
        startTime.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.valEndTime);
        endTime.setOnClickListener(this);
        dailyOt = (TextView) findViewById(R.id.valDailyOt);
        dailyOt.setOnClickListener(this);
        weeklyOt = (TextView) findViewById(R.id.valWeeklyOt);
        weeklyOt.setOnClickListener(this);
        biweeklyOt = (TextView) findViewById(R.id.valBiweeklyOt);
        biweeklyOt.setOnClickListener(this);
        monthlyOt = (TextView) findViewById(R.id.valMonthlyOt);
        monthlyOt.setOnClickListener(this);
        client = (TextView) findViewById(R.id.valClient);
        client.setOnClickListener(this);
        otType = (TextView) findViewById(R.id.valOtType);
        otType.setOnClickListener(this);

        rateLabel = (TextView) findViewById(R.id.lbRate);

        dailyOtLayout = (LinearLayout) findViewById(R.id.llDailyOt);
        weeklyOtLayout = (LinearLayout) findViewById(R.id.llWeeklyOt);
        biweeklyOtLayout = (LinearLayout) findViewById(R.id.llBiweeklyOt);
        monthlyOtLayout = (LinearLayout) findViewById(R.id.llMonthlyOt);
        otTypeLayout = (LinearLayout) findViewById(R.id.llOtType);

        projectName.setSelectAllOnFocus(true);
        rate.setSelectAllOnFocus(true);
        bonusRate.setSelectAllOnFocus(true);

        // Rate accepts at most 13 characters and bonus rate at most 10, and DecimalDigitsFilter
        // runs after the length limit.
        rate.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter() });
        bonusRate.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10),
                new DecimalDigitsFilter() });

        deleteLayout = (LinearLayout) findViewById(R.id.layoutDelete);
        // hide delete button when adding project item
        if (2 == actionType) {
            // Only the update path shows the delete row, whose handler removes the project by
            // project.getId().
            deleteLayout.setVisibility(View.VISIBLE);
        }

        projectName.setText(project.getName());
        rate.setText(FormatUtils.formatOrEmpty(project.getPrice()));
        bonusRate.setText(FormatUtils.formatOrEmpty(project.getBonusRate()));
        breaks.setText(FormatUtils.formatOrEmpty(project.getBreaks()));
        billMethod.setText(nameLookup.getBillMethodName(project.getMethodId()));
        startTime.setText(DateUtils.formatTime(project.getStartTime(), timeFormat));
        endTime.setText(DateUtils.formatTime(project.getEndTime(), timeFormat));
        client.setText(clientDao.getClientName(project.getClientId()));
        // An overtime type outside the array bounds would throw here, since it is used as a raw
        // index.
        otType.setText(otTypes[project.getOtType()]);
        // Rate type 1 means flat rate, matching the popup handler. Any other value is labelled
        // hourly.
        if (project.getRateType() == 1) {
            rateLabel.setText(R.string.lbFlatRate);
        } else {
            rateLabel.setText(R.string.lbHourRate);
        }

        // This runs last, so the summaries show the loaded overtime settings and only the chosen
        // type's row is visible.
        updateOtViews();

    }

    /**
     * The source view is found by identity against each stored widget. The first match wins, and a
     * view with no match does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Text fields are copied into project before validation, so validateInput checks the
            // name just typed. The rate type and client were already set on project by the popup
            // menu and by onActivityResult.
            project.setName(projectName.getText().toString());
            project.setMethodId(methodId);
            project.setPrice(FormatUtils.parseDouble(rate.getText().toString()));
            project.setBonusRate(FormatUtils.parseDouble(bonusRate.getText().toString()));
            project.setBreaks(FormatUtils.parseInt(breaks.getText().toString()));

            // start to save data
            if (2 == actionType) {
                // The filter selects this project's time rows. For example, id 7 gives " project =
                // 7".
                String where = " project = " + project.getId();
                // only when valid and success data, we close the dialogs.
                if (validateInput()) {
                    // Time rows take the new name before the project row itself is updated, and
                    // only once validation passes. On failure nothing is written and the screen
                    // stays open with the error shown.
                    timeDao.updateProjectName(where, project.getName());
                    projectDao.update(project);
                    // The chosen overtime tiers are remembered in preferences only after the
                    // database write.
                    saveOtPrefs(project);
                    finish();
                }
            } else {
                if (validateInput()) {
                    // This is the insert path for any actionType other than 2, including 0 when
                    // the intent had no extras.
                    projectDao.insert(project);
                    saveOtPrefs(project);
                    finish();
                }
            }

        } else if (v == deleteButton) {
            // delete the Project item
            projectDao.delete(project.getId());
            // reset the current project and client
            SharedPreferences.Editor editor = preferences.edit();
            // The stored current project is reset to 0 and the client to an empty string. commit
            // writes synchronously before the activity finishes.
            editor.putLong(Time.prefProjectId, 0);
            editor.putString(Time.prefClient, "");
            editor.commit();
            finish();
        } else if (v == cancelButton) {
            finish();
        } else if (v == projectName) {
            projectName.selectAll();
        } else if (v == rate) {
            rate.selectAll();
        } else if (v == bonusRate) {
            bonusRate.selectAll();
        } else if (v == breaks) {
            breaks.selectAll();
        } else if (v == billMethod) {
            // The listener receives the same array the dialog shows, so the picked position and
            // its label come from one source.
            String[] list = resources.getStringArray(R.array.billMethodList);
            ListDialog dialog = new ListDialog(this, list);
            dialog.setTitle(R.string.dlgTitleBillMethod);
            dialog.setResultListener(new ProjectBillMethodListener(this, list));
            dialog.show();
        } else if (v == startTime) {
            // The dialog starts from the project's stored start string and the user's time format
            // setting, and the callback receives the chosen value.
            TimeDialog dialog = new TimeDialog(this, project.getStartTime(),
                    settingsHelper.isTimeFormat());
            dialog.setResultListener(new ProjectStartTimeCallback(this));
            dialog.show();
        } else if (v == endTime) {
            TimeDialog dialog = new TimeDialog(this, project.getEndTime(), settingsHelper.isTimeFormat());
            dialog.setResultListener(new ProjectEndTimeCallback(this));
            dialog.show();
        } else if (v == dailyOt) {
            // Each overtime row opens its own dialog through the helper methods below, which
            // attach callbacks holding this activity.
            showDailyOtDialog();
        } else if (v == weeklyOt) {
            showWeeklyOtDialog();
        } else if (v == biweeklyOt) {
            showBiweeklyOtDialog();
        } else if (v == monthlyOt) {
            showMonthlyOtDialog();
        } else if (v == otType) {
            ListDialog otDialog = new ListDialog(this, otTypes);
            otDialog.setTitle(R.string.dlgTitleOvertimeType);
            otDialog.setResultListener(new ProjectOtTypeChangeListener(this));
            otDialog.show();
        } else if (v == client) {
            // This opens the client list with action_type 4 under request code 2. onActivityResult
            // handles the chosen client under that same code.
            Intent intent = new Intent();
            intent.setClass(this, ClientActivity.class);
            intent.putExtra("action_type", 4);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * The daily dialog gets only the project, while the weekly, biweekly and monthly dialogs also
     * receive actionType. Each dialog edits the same project instance this activity holds.
     */
    final void showDailyOtDialog() {
        DailyOtDialog dailyOt = new DailyOtDialog(this, project);
        dailyOt.setCallback(new ProjectDailyOtSummary(this));
        dailyOt.show();
    }

    final void showWeeklyOtDialog() {
        WeeklyOtDialog weeklyOt = new WeeklyOtDialog(this, project, actionType);
        weeklyOt.setCallback(new ProjectWeeklyOtSummary(this));
        weeklyOt.show();
    }

    final void showBiweeklyOtDialog() {
        BiweeklyOtDialog biweeklyOt = new BiweeklyOtDialog(this, project, actionType);
        biweeklyOt.setCallback(new ProjectBiweeklyOtSummary(this));
        biweeklyOt.show();
    }

    final void showMonthlyOtDialog() {
        MonthlyOtDialog monthlyOt = new MonthlyOtDialog(this, project, actionType);
        monthlyOt.setCallback(new ProjectMonthlyOtSummary(this));
        monthlyOt.show();
    }

    /**
     * show popup for hour type.
     * 
     * @param v
     *            button view
     */
    public void showPopup(View v) {
        // Inflates the hour-type menu from R.menu.popup_hour_type and anchors it to the given
        // view. The choice arrives in onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_hour_type, popup.getMenu());
        popup.show();
    }

    /**
     * Switching to flat rate (type 1) also resets the overtime type to 0 and hides the type
     * selector and every overtime row. Switching back to hourly only reshows the selector, without
     * redrawing otType's label or the rows. Unknown item ids return false so the event is not
     * consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.menuHourRate:
            rateLabel.setText(R.string.lbHourRate);
            project.setRateType((short) 0);
            otTypeLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.menuFlate:
            rateLabel.setText(R.string.lbFlatRate);
            project.setRateType((short) 1);
            project.setOtType(0);
            otTypeLayout.setVisibility(View.GONE);
            dailyOtLayout.setVisibility(View.GONE);
            weeklyOtLayout.setVisibility(View.GONE);
            biweeklyOtLayout.setVisibility(View.GONE);
            monthlyOtLayout.setVisibility(View.GONE);
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. For request 2, the method reads the Parcelable "client"
        // extra, shows its name, clears any earlier error on the field and sets the client id on
        // project, which is stored on the next save.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 2:
                Client item = data.getExtras().getParcelable("client");
                client.setText(item.getName());
                client.setError(null);
                project.setClientId(item.getId());
                break;
            default:
                break;
            }
        }
    }

    /**
     * check that the project name and the summary of the chosen overtime type are not empty.
     * 
     * @return true if valid
     */
    private boolean validateInput() {

        // Checks run in order: first the name, then the summary text for the chosen overtime type
        // 1 to 4. The first failure focuses that field, marks it with the empty error and stops.
        // Type 0 needs only a name. Example: type 2 with an empty weekly summary puts the error on
        // weeklyOt, and save does not proceed.
        boolean valid = false;
        if (project.getName() == null || "".equals(project.getName())) {
            projectName.requestFocus();
            projectName.setError(resources.getString(R.string.errorEmpty));
        } else if (project.getOtType() == 1 && "".equals(dailyOt.getText())) {
            dailyOt.requestFocus();
            dailyOt.setError(resources.getString(R.string.errorEmpty));
        } else if (project.getOtType() == 2 && "".equals(weeklyOt.getText())) {
            weeklyOt.requestFocus();
            weeklyOt.setError(resources.getString(R.string.errorEmpty));
        } else if (project.getOtType() == 3 && "".equals(biweeklyOt.getText())) {
            biweeklyOt.requestFocus();
            biweeklyOt.setError(resources.getString(R.string.errorEmpty));
        } else if (project.getOtType() == 4 && "".equals(monthlyOt.getText())) {
            monthlyOt.requestFocus();
            monthlyOt.setError(resources.getString(R.string.errorEmpty));
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * dynamic update each ot summary.
     */
    final void updateOtViews() {
        // A flat rate hides only the type selector here and then drops to the block at the end,
        // which hides all four rows.
        if (project.getRateType() == 1) {
            otTypeLayout.setVisibility(View.GONE);
        } else {
            String summary = "";
            String secondTier = "";
            // Each tier is added only when its hour threshold is nonzero, as "<rate>%x after
            // <hours>h". When both tiers are set they are joined by ", ". When only the second is
            // set, the text begins with ", ".
            if (project.getOtType() == 1) {
                if (project.getDailyOtHr1() != 0) {
                    summary = FormatUtils.formatAmount(project.getDailyOtRate1()) + "%x after "
                            + project.getDailyOtHr1() + "h";
                }
                if (project.getDailyOtHr2() != 0) {
                    secondTier = FormatUtils.formatAmount(project.getDailyOtRate2()) + "%x after "
                            + project.getDailyOtHr2() + "h";
                    summary = summary + ", " + secondTier;
                }

                // The weekend rate is always appended. With no tiers the text becomes a space, the
                // rate and "%"; otherwise it is ", ", the rate and "%x". So the daily text is
                // never empty.
                if (project.getDailyOtHr1() == 0 && project.getDailyOtHr2() == 0) {
                    dailyOt.setText(summary + " " +
                            FormatUtils.formatAmount(project.getWeekendOtRate()) +
                            "%");
                } else {
                    dailyOt.setText(summary + ", " +
                            FormatUtils.formatAmount(project.getWeekendOtRate()) + "%x");
                }

                // Each type branch shows its own row, hides the other three and returns early,
                // skipping the hide-all block at the end.
                dailyOtLayout.setVisibility(View.VISIBLE);
                weeklyOtLayout.setVisibility(View.GONE);
                biweeklyOtLayout.setVisibility(View.GONE);
                monthlyOtLayout.setVisibility(View.GONE);
                return;
            } else if (project.getOtType() == 2) {
                // This uses the same two-tier format as daily, without a weekend part. With both
                // thresholds at 0, the summary is set to an empty string.
                if (project.getWeeklyOtHr1() != 0) {
                    summary = FormatUtils.formatAmount(project.getWeeklyOtRate1()) +
                            "%x after " + project.getWeeklyOtHr1() + "h";
                }
                if (project.getWeeklyOtHr2() != 0) {
                    secondTier = FormatUtils.formatAmount(project.getWeeklyOtRate2()) +
                            "%x after " + project.getWeeklyOtHr2() + "h";
                    summary = summary + ", " + secondTier;
                }
                weeklyOt.setText(summary);
                weeklyOtLayout.setVisibility(View.VISIBLE);
                dailyOtLayout.setVisibility(View.GONE);
                biweeklyOtLayout.setVisibility(View.GONE);
                monthlyOtLayout.setVisibility(View.GONE);
                return;
            } else if (project.getOtType() == 3) {
                if (project.getBiweeklyOtHr1() != 0) {
                    summary = FormatUtils.formatAmount(project.getBiweeklyOtRate1()) +
                            "%x after " + project.getBiweeklyOtHr1() + "h";
                }
                if (project.getBiweeklyOtHr2() != 0) {
                    secondTier = FormatUtils.formatAmount(project.getBiweeklyOtRate2()) +
                            "%x after " + project.getBiweeklyOtHr2() + "h";
                    summary = summary + ", " + secondTier;
                }
                biweeklyOt.setText(summary);
                biweeklyOtLayout.setVisibility(View.VISIBLE);
                dailyOtLayout.setVisibility(View.GONE);
                weeklyOtLayout.setVisibility(View.GONE);
                monthlyOtLayout.setVisibility(View.GONE);
                return;
            } else if (project.getOtType() == 4) {
                if (project.getMonthlyOtHr1() != 0) {
                    summary = FormatUtils.formatAmount(project.getMonthlyOtRate1()) +
                            "%x after " + project.getMonthlyOtHr1() + "h";
                }
                if (project.getMonthlyOtHr2() != 0) {
                    secondTier = FormatUtils.formatAmount(project.getMonthlyOtRate2()) +
                            "%x after " + project.getMonthlyOtHr2() + "h";
                    summary = summary + ", " + secondTier;
                }
                monthlyOt.setText(summary);
                monthlyOtLayout.setVisibility(View.VISIBLE);
                dailyOtLayout.setVisibility(View.GONE);
                weeklyOtLayout.setVisibility(View.GONE);
                biweeklyOtLayout.setVisibility(View.GONE);
                return;
            }
        }
        // Reached for a flat rate and for overtime type 0 or any value other than 1 to 4, leaving
        // no overtime row visible.
        dailyOtLayout.setVisibility(View.GONE);
        weeklyOtLayout.setVisibility(View.GONE);
        biweeklyOtLayout.setVisibility(View.GONE);
        monthlyOtLayout.setVisibility(View.GONE);
    }

    /**
     * Writes only the tier values of the chosen overtime type under fixed Project preference keys,
     * replacing the values saved last time. Any other type commits an empty edit. The branch is
     * chosen from the activity's project while the values are read from pr, and both callers pass
     * that same project.
     */
    private void saveOtPrefs(Project pr) {
        SharedPreferences.Editor editor = preferences.edit();

        if (project.getOtType() == 1) {
            editor.putFloat(Project.prefDailyOtHr1, pr.getDailyOtHr1());
            editor.putFloat(Project.prefDailyOtRate1, pr.getDailyOtRate1());
            editor.putFloat(Project.prefDailyOtHr2, pr.getDailyOtHr2());
            editor.putFloat(Project.prefDailyOtRate2, pr.getDailyOtRate2());
            editor.putFloat(Project.prefWeekendOtRate, pr.getWeekendOtRate());
        } else if (project.getOtType() == 2) {
            editor.putFloat(Project.prefWeeklyOtHr1, pr.getWeeklyOtHr1());
            editor.putFloat(Project.prefWeeklyOtRate1, pr.getWeeklyOtRate1());
            editor.putFloat(Project.prefWeeklyOtHr2, pr.getWeeklyOtHr2());
            editor.putFloat(Project.prefWeeklyOtRate2, pr.getWeeklyOtRate2());
        } else if (project.getOtType() == 3) {
            editor.putFloat(Project.prefBiweeklyOtHr1, pr.getBiweeklyOtHr1());
            editor.putFloat(Project.prefBiweeklyOtRate1, pr.getBiweeklyOtRate1());
            editor.putFloat(Project.prefBiweeklyOtHr2, pr.getBiweeklyOtHr2());
            editor.putFloat(Project.prefBiweeklyOtRate2, pr.getBiweeklyOtRate2());
        } else if (project.getOtType() == 4) {
            editor.putFloat(Project.prefMonthlyOtHr1, pr.getMonthlyOtHr1());
            editor.putFloat(Project.prefMonthlyOtRate1, pr.getMonthlyOtRate1());
            editor.putFloat(Project.prefMonthlyOtHr2, pr.getMonthlyOtHr2());
            editor.putFloat(Project.prefMonthlyOtRate2, pr.getMonthlyOtRate2());
        }
        // commit writes synchronously, so the preferences are stored before the caller calls
        // finish.
        editor.commit();
    }

    /**
     * Balances the single openDatabase call made in onCreate, closing through the same
     * DatabaseManager instance before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }

}
