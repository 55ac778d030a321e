/*
 * Declares a reminder query that fills the given list in place for a vin, and a completion
 * callback that carries no data.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.RemindTips;

import java.util.List;

public interface RemindContract
{
	public void queryReminders(List<RemindTips> reminders, String vin);
	
	public interface RemindCallback
	{
		public void onRemindersLoaded();
	}
}
