package com.dormevo.finance.library;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.util.DateUtils;

/**
 * This is the base activity for exporting in different formats.
 */
public abstract class BaseExportEmailActivity extends BaseActivity implements
		View.OnClickListener {
	private ExportMode reportType;
	// Activity field
	private LinearLayout csvLayout;
	private LinearLayout htmlLayout;
	private LinearLayout excelLayout;
	private Button exportButton;
	private Button emailButton;
	private TextView htmlLabel;
	private TextView excelLabel;
	private TextView csvLabel;
	
	private Button fromDateButton;
	private Button toDateButton;

	protected String fromDate;
	protected String toDate;
	protected String sortOrder;

	/**
	 * Initial the content for this activity Display three options for export
	 * format and two options for export mode.
	 * 
	 * @param savedInstanceState
	 *            Activity bundle state
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.report_export_email);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// three options for export type.
		csvLayout = (LinearLayout) findViewById(IdResources.btnCsv);
		htmlLayout = (LinearLayout) findViewById(IdResources.btnHtml);
		excelLayout = (LinearLayout) findViewById(IdResources.btnExcel);

		// export and email button.
		exportButton = (Button) findViewById(IdResources.btnExport);
		emailButton = (Button) findViewById(IdResources.btnEmail);

		csvLayout.setOnClickListener(this);
		htmlLayout.setOnClickListener(this);
		excelLayout.setOnClickListener(this);
		exportButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);

		fromDateButton = (Button) findViewById(IdResources.btnFromDate);
		fromDateButton.setOnClickListener(this);
		toDateButton = (Button) findViewById(IdResources.btnToDate);
		toDateButton.setOnClickListener(this);

		htmlLabel = (TextView) findViewById(IdResources.tvHtml);
		excelLabel = (TextView) findViewById(IdResources.tvExcel);
		csvLabel = (TextView) findViewById(IdResources.tvCsv);

		Bundle bundle = getIntent().getExtras();
		// getExtras must not be null here. The date buttons change only when both fromDate and
		// toDate are present.
		fromDate = bundle.getString("fromDate");
		toDate = bundle.getString("toDate");
		sortOrder = bundle.getString("sort");
		if (fromDate != null && toDate != null) {
			fromDateButton.setText(DateUtils.formatDate(fromDate,
					datePattern));
			toDateButton
					.setText(DateUtils.formatDate(toDate, datePattern));
		}

		// set the default export result.
		reportType = ExportMode.Export;
		exportButton.setSelected(true);
	}
}
