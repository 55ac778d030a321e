/*
 * Declares a monthly drive query and the four callbacks that deliver its results: today's totals,
 * the latest trip, the per-day chart arrays and a failure signal.
 */
package com.lordavo.rccsec.module.mycar.model;

public interface DrivesStatsContract
{
	public void queryDrivesForMonth(String time);
	
	public interface DrivesStatsCallback
	{
		public void onTodayTotalsLoaded(String distance, String fuel);
		public void onLatestTripLoaded(String beginAt, String endAt, String distance, String fuel, String oilAvg);
		public void onDailyChartLoaded(float[] dailyFuel, float[] dailyDist);
		public void onLoadFailed();
	}
}
