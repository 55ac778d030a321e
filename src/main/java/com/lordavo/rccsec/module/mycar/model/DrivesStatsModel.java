/*
 * Turns one month of drive records into display strings and per-day arrays. queryDrivesForMonth
 * parses the month into the year and month fields, then requests that month's drives. onSuccess
 * reports the last record as the latest trip and builds daily totals, and both steps read those
 * fields. A reply is therefore judged against the month set by the most recent query. Fuel is
 * always average oil times distance divided by 100.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.Drives;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;
import app.util.DateUtils;
import app.util.FloatMath;

public class DrivesStatsModel extends BaseComponent implements DrivesStatsContract, ApiCallback
{
	private DrivesStatsCallback callback;
	private int year, month;
	
	public DrivesStatsModel(DrivesStatsCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void queryDrivesForMonth(String time)
	{
		Calendar cal = Calendar.getInstance();
		// The time must be in yyyyMM form. Calendar months count from zero, so one is added to
		// store a month from 1 to 12.
		cal.setTimeInMillis(DateUtils.parseToMillis(time, "yyyyMM"));
		
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		
		apiManager.getDrives(time, null, this);
	}
	
	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		List<Drives> drivesForMonth = (List<Drives>) parsedResp;
		// The last element is treated as the most recent trip. An empty list skips the trip but
		// still reports an all-zero chart.
		int latestIdx = drivesForMonth.size() - 1;
		
		// 最近的行程数据
		if (latestIdx >= 0)
		{
			showLatestTrip(drivesForMonth.get(latestIdx));
		}
		
		// 当月每天的统计数据
		showDailyStats(drivesForMonth);
	}
	
	@Override
	public void onFailure(Map rawReq, ApiException err)
	{
		callback.onLoadFailed();
	}

	private void showLatestTrip(Drives latestTrip)
	{		
		Calendar now = Calendar.getInstance();
		// The latest trip is reported only when the queried month number equals the current month
		// number.
		if (month != (now.get(Calendar.MONTH) + 1))
			return;
		
		String beginAt = DateUtils.formatTime(latestTrip.getBegin_at(), "HH:mm");
		String endAt = DateUtils.formatTime(latestTrip.getEnd_at(), "HH:mm");
		String distance = String.valueOf(latestTrip.getDistance());
		String oilAvg = String.valueOf(latestTrip.getAverage_oil());
		// For example, average oil 8 over distance 50 gives 8 * 50 / 100 = 4, which is then
		// formatted to two decimals.
		float fuel = (latestTrip.getAverage_oil() * latestTrip.getDistance()) / 100F;
		String strFuel = FloatMath.formatTwoDecimals(fuel);
		
		callback.onLatestTripLoaded(beginAt, endAt, distance, strFuel, oilAvg);
	}
	
	private void showDailyStats(List<Drives> drivesForMonth)
	{
		int daysInMonth = DateUtils.daysInMonth(year, month);
		float[] dailyFuel = new float[daysInMonth];
		float[] dailyDist = new float[daysInMonth];
		
		float tempFuel;
		String day;
		
		for (Drives drives : drivesForMonth)
		{
			day = DateUtils.formatTime(drives.getCreate_at(), "dd");
			
			// The record's day of month becomes a zero-based slot, so day 1 fills index 0. A day
			// past the month's length is skipped.
			int idx = Integer.valueOf(day).intValue() - 1;
			if (idx < dailyFuel.length)
			{
				tempFuel = (drives.getAverage_oil() * drives.getDistance()) / 100F;
				
				tempFuel = dailyFuel[idx] + tempFuel;
				// Rounding after each addition keeps the running fuel total at two decimals.
				tempFuel = FloatMath.roundToTwoDecimals(tempFuel);
				
				dailyFuel[idx] = tempFuel;
				// Distance is truncated to a whole number before it is added, so 12.7 adds 12.
				dailyDist[idx] += drives.getDistance().intValue();
			}
		}
		
		// 当天的统计数据
		Calendar now = Calendar.getInstance();
		int idx = now.get(Calendar.DAY_OF_MONTH) - 1;
		// Clamping keeps the index in range when today's day number is larger than the queried
		// month's length; for example, day 31 against a 30-day month reads index 29.
		if (idx >= dailyFuel.length)
			idx = dailyFuel.length - 1;
		
		String topDist = FloatMath.formatTwoDecimals(dailyDist[idx]);
		String topFuel = FloatMath.formatTwoDecimals(dailyFuel[idx]);
		
		// Today's totals are sent only for the current month, while the chart is sent for any
		// month.
		if (month == (now.get(Calendar.MONTH) + 1))
		{
			callback.onTodayTotalsLoaded(topDist, topFuel);
		}
		
		// 每日的统计数据
		callback.onDailyChartLoaded(dailyFuel, dailyDist);
	}
}
