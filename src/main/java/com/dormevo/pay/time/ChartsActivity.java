package com.dormevo.pay.time;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.dormevo.finance.library.DataChartActivity;
import com.dormevo.finance.library.bean.Field;
import com.dormevo.finance.library.view.BeanListDialog;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Charts the hours or the amounts of this year's time entries by month. The field is picked from a
 * list (ChartDataCallback); with no projects the list is empty and its empty entry opens the
 * Projects screen (OpenProjectCallback).
 */
public class ChartsActivity extends DataChartActivity {

    /** Row of R.array.chartFields: 0 hours, 1 amounts. */
    Field selectedField;
    private TimeDao timeDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charts);
        setTitle(R.string.titleCharts);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        timeDao = new TimeDao(db);

        List<Field> fields = new ArrayList<Field>();
        // With no projects the list stays empty, so the dialog's empty entry opens the Projects
        // screen instead of a chart.
        if (!new ProjectDao(db).listNames().isEmpty()) {
            String[] names = resources.getStringArray(R.array.chartFields);
            for (int i = 0; i < names.length; i++) {
                // The row index becomes the Field id that getChartData tests: 0 charts hours,
                // anything else charts amounts.
                fields.add(new Field(i, names[i]));
            }
        }
        BeanListDialog dialog = new BeanListDialog(this, fields);
        dialog.setTitle(R.string.titleCharts);
        dialog.setResultListener(new ChartDataCallback(this));
        dialog.setEmptyListener(new OpenProjectCallback(this));
        dialog.show();
    }

    /**
     * Google Image Charts text data for the twelve months of this year, scaled from 0 to the
     * largest month, with the months as x-axis labels; empty when no entry falls in the year.
     */
    @Override
    public String getChartData() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String start = year + "-01-01 00:00";
        // The range ends at 24:00 so that entries late on December 31 still fall inside the year.
        String end = year + "-12-31 24:00";
        Map<String, ?> months;
        double max;
        if (selectedField.getId() == 0) {
            // Decimal hours; the summary keys are minute counts.
            Map<String, String> hours = timeDao.getMonthlyHours(start, end, "", false);
            max = Integer.parseInt(hours.get("maxAmount")) / 60.0;
            months = hours;
        } else {
            Map<String, Double> amounts = timeDao.getMonthlyAmounts(start, end, "");
            max = amounts.get("maxAmount");
            months = amounts;
        }
        StringBuilder values = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        String[] monthNames = new DateFormatSymbols().getShortMonths();
        boolean any = false;
        for (int m = 1; m <= 12; m++) {
            // Month keys are two-digit strings from "01" to "12". A month with no entry is charted
            // as 0.
            Object value = months.get((m < 10 ? "0" : "") + m);
            any |= value != null;
            // A decimal comma would split the value in the comma-separated list.
            values.append(m == 1 ? "" : ",").append(value == null ? "0" : value.toString().replace(',', '.'));
            // Each label is led by '|', which gives a list such as 0:|Jan|Feb|... for the x-axis.
            labels.append('|').append(monthNames[m - 1]);
        }
        if (!any) {
            return "";
        }
        // chds and chxr share max, so the bars and the y-axis use the same scale. For example, max
        // 40.0 gives chds=0,40.0 and chxr=1,0,40.0.
        return "chd=t:" + values + "&chds=0," + max + "&chxt=x,y&chxl=0:" + labels + "&chxr=1,0," + max;
    }

    /**
     * A vertical bar chart of the screen's width (at most 600 pixels) and half as high.
     */
    @Override
    public String getChartUrl(String data) {
        // The width is capped at 600 pixels. For example, a 1080-pixel screen gives chs=600x300.
        int width = Math.min(resources.getDisplayMetrics().widthPixels, 600);
        return "cht=bvs&chs=" + width + "x" + (width / 2) + "&" + data;
    }

    @Override
    public void onChartLoaded() {
        setTitle(selectedField.getName());
    }

    @Override
    protected void onDestroy() {
        // This closes the database opened in onCreate.
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }
}
