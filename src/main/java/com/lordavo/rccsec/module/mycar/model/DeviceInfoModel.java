/*
 * Fills in three reminder entries with device details. loadDeviceInfo keeps the caller's list and
 * requests the device info. onSuccess then writes the SIM number, IMEI and setup value into that
 * same list and tells the callback to refresh.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.DeviceInfo;
import com.lordavo.rccsec.bean.RemindTips;

import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class DeviceInfoModel extends BaseComponent implements DeviceInfoContract, ApiCallback
{
	private DeviceInfoCallback callback;
	private List<RemindTips> reminders;
	
	public DeviceInfoModel(DeviceInfoCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void loadDeviceInfo(List<RemindTips> reminders)
	{
		this.reminders = reminders;
		
		apiManager.getDeviceInfo(null, this);
	}

	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		DeviceInfo p = (DeviceInfo) parsedResp;
		
		// The list must hold at least four entries. Index 0 is left untouched and indices 1 to 3
		// are updated in place, so the completion callback carries no data.
		reminders.get(1).setUnit(p.getSimNum());
		reminders.get(2).setUnit(p.getImei());
		reminders.get(3).setUnit(p.getSetupBy());
		
		callback.onDeviceInfoLoaded();
	}

	@Override
	public void onFailure(Map rawReq, ApiException err)
	{}

}
