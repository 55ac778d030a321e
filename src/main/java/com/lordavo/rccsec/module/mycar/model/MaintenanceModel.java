/*
 * Queries the maintenance cycles for a vin and reports the result directly through the given view.
 * A non-empty list goes to showMaintainCycles. An empty list raises a short toast using the stored
 * Context, and a failed request calls showEmpty.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.mycar.presenter.MaintainView;

import java.util.ArrayList;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class MaintenanceModel extends BaseComponent implements ApiCallback
{
	private MaintainView view;
	private Context context;

	public MaintenanceModel(MaintainView view, Context context)
	{
		this.view = view;
		this.context = context;
	}

	public void queryMaintenanceCycle(String vin)
	{
		apiManager.getMaintainCycles(vin, null, this);
	}
	
	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		// A null reply updates neither the view nor the toast.
		if (parsedResp != null)
		{
			ArrayList cycles = (ArrayList) parsedResp;
			Log.i("rcc_mtnCycle", "保养周期：" + cycles.size());
			if (cycles.size() > 0)
			{
				view.showMaintainCycles(cycles);
			}
			else
			{
				Toast.makeText(context, "没有保养数据！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Map rawReq, ApiException err)
	{
		view.showEmpty();
	}

}
