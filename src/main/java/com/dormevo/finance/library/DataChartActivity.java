package com.dormevo.finance.library;

/**
 * Base of a screen that shows a chart image. ChartLoadTask asks it for the chart data and the
 * chart service query, shows the image in its IdResources.chart view (or IdResources.emptyChart
 * when no image came back) and then calls onChartLoaded.
 */
public abstract class DataChartActivity extends BaseActivity {

	/**
	 * The data to chart, or an empty string when there is none. Called off the UI thread.
	 */
	public abstract String getChartData();

	/**
	 * The chart service's query (the part after "?") for the data from getChartData.
	 */
	public abstract String getChartUrl(String data);

	/**
	 * Called on the UI thread once the chart or the empty view shows.
	 */
	public abstract void onChartLoaded();
}
