/*
 * Turns int timestamps in seconds into display strings: a relative Chinese phrase, a date in a
 * given pattern, or the month or day of month read through Calendar in the default time zone. Each
 * conversion multiplies by 1000L, so the milliseconds are computed as a long and cannot overflow
 * int.
 */
package com.lordavo.rccsec;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeUtil {

	/**
	 * 获取中文时间描述(例1分钟前)
	 * 
	 * @param timestamp
	 *            时间戳
	 * @return 时间描述, 时间戳为0时返回空串
	 */
	public static String getTipTime(int timestamp) {
		String str = "";
		if (timestamp == 0) {
			return "";
		}
		// Current time in whole seconds; a timestamp later than now gives a negative difference,
		// which lands in the first branch.
		int nowTime = (int) (System.currentTimeMillis() / 1000);
		int lastTime = nowTime - timestamp;
		// Each branch truncates by integer division: 7200 seconds gives 7200/3600 = 2 hours, and
		// 10 days (864000 s) exceeds 604800, so it gives 864000/604800 = 1 week.
		if (lastTime <= 60) {
			str = "刚刚";
		} else if (lastTime <= 3600 && lastTime > 60) {
			str = (lastTime / 60) + "分钟前";
		} else if (lastTime <= 24 * 60 * 60 && lastTime > 3600) {
			str = (lastTime / 3600) + "小时前";
		} else if (lastTime <= 7 * 24 * 60 * 60 && lastTime > 24 * 60 * 60) {
			str = "约" + (lastTime / (24 * 60 * 60)) + "天前";
		} else if (lastTime <= 30 * 24 * 60 * 60 && lastTime > 7 * 24 * 60 * 60) {
			str = "约" + (lastTime / (7 * 24 * 60 * 60)) + "周前";
		} else if (lastTime <= 90 * 24 * 60 * 60 && lastTime > 30 * 24 * 60 * 60) {
			str = "约" + (lastTime / (30 * 24 * 60 * 60)) + "个月前";
		} else {
			// Differences beyond 90 days, such as 100 days, switch to an absolute date.
			DateFormat sdf = new SimpleDateFormat("yyyy年M月d日h时m分");
			str = sdf.format(timestamp * 1000L);
		}
		return str;
	}

	
	
	/**
	 * 按指定格式格式化时间戳
	 * 
	 * @param timestamp
	 *            时间戳
	 * @param format
	 *            日期格式
	 * @return 格式化后的时间, 时间戳为0时返回空串
	 */
	public static String getTipTime(int timestamp,String format) {
		String str = "";
		if (timestamp == 0) {
			return "";
		}
			DateFormat sdf = new SimpleDateFormat(format);
			str = sdf.format(timestamp * 1000L);
		
		return str;
	}

	public static String getMonth(int time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time * 1000L);
		// Calendar.MONTH counts from 0, so January yields 0 and is returned as "1".
		int month = cal.get(Calendar.MONTH) + 1;
		return String.valueOf(month);
	}

	public static String getMonthEnglishShort(int time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time * 1000L);
		int month = cal.get(Calendar.MONTH);
		String res = "";
		switch (month) {
		case 0:
			res = "Jan.";
			break;
		case 1:
			res = "Feb.";
			break;
		case 2:
			res = "Mar.";
			break;
		case 3:
			res = "Apr.";
			break;
		case 4:
			res = "May.";
			break;
		case 5:
			res = "Jun.";
			break;
		case 6:
			res = "Jul";
			break;
		case 7:
			res = "Aug";
			break;
		case 8:
			res = "Sep";
			break;
		case 9:
			res = "Oct.";
			break;
		case 10:
			res = "Nov.";
			break;
		case 11:
			res = "Dec.";
			break;
		}
		return res;
	}

	public static String getDay(int time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time * 1000L);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return String.valueOf(day);
	}
}
