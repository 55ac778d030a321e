/*
 * Swaps the tire sensor serials recorded for two wheel positions. selectTire alternates between a
 * first pick (listForFront) and a second pick (listForBack), and each list holds at most one true
 * entry among slots 0–3. After confirmation, the first pick's sensor serial and the second index
 * are sent to changeTirePlace, and the two stored serials in the tire_sensor preferences are
 * swapped only on a successful reply. Either reply clears both picks, so the next selection is
 * again a first pick. Slots map to keys as 0 RightFroTire, 1 LeftFroTire, 2 RightBackTire, 3
 * LeftBackTire.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.steward.presenter.TireExchangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITireExchangeModelImpl extends BaseComponent implements
		TireExchangeContract, ApiCallback {

	private TireExchangeListener view;
	private Context context;
	private AlertDialog.Builder exchangeDialog;
	/**
	 * true means the next selectTire call fills the first pick (listForFront).
	 */
	private Boolean isFrontTire = true;
	/**
	 * Filled by readyToExchange from the picks and read again in onSuccess. The initial values 1
	 * and 0 stay in place if no pick was made.
	 */
	private int firTire = 1;
	private int SecTire = 0;
	private SharedPreferences sp;

	/**
	 * Four slots each, all false until a tire is picked.
	 */
	private List<Boolean> listForFront;
	private List<Boolean> listForBack;

	public ITireExchangeModelImpl(Context context, TireExchangeListener view) {
		this.view = view;
		this.context = context;

		sp = context.getSharedPreferences("tire_sensor",Context.MODE_PRIVATE);

		listForFront = new ArrayList<Boolean>();
		listForBack = new ArrayList<Boolean>();
		listForFront.add(false);
		listForFront.add(false);
		listForFront.add(false);
		listForFront.add(false);

		listForBack.add(false);
		listForBack.add(false);
		listForBack.add(false);
		listForBack.add(false);
	}

	private void clearFront() {
		listForFront.set(0, false);
		listForFront.set(1, false);
		listForFront.set(2, false);
		listForFront.set(3, false);
	}

	private void clearBack() {
		listForBack.set(0, false);
		listForBack.set(1, false);
		listForBack.set(2, false);
		listForBack.set(3, false);
	}

	@SuppressLint("NewApi")
	private void setTireListEvent(List<Boolean> list) {
		// 没有选中的轮胎时为 10
		int index = 10;
		for (int i = 0; i < 4; i++) {
			if (list.get(i)) {
				index = i;
				break;
			}
		}
		// This runs before the list is cleared, so it reports the slot being replaced in that
		// list.
		view.onTireDeselected(index);
	}

	/**
	 * Both serials are read before either is written, then each is stored under the other's key in
	 * one editor. For example, firTire 1 and secTire 2 put the old RightBackTire serial under
	 * LeftFroTire and the old LeftFroTire serial under RightBackTire. Equal indices write the same
	 * value back, and missing keys read as "".
	 */
	private void tireExchange(int firTire, int secTire) {
		SharedPreferences.Editor editor = sp.edit();
		String sensorSec = null;
		String sensorFir = null;

		switch (firTire) {
		case 0:
			sensorFir = sp.getString("RightFroTire", "");
			break;
		case 1:
			sensorFir = sp.getString("LeftFroTire", "");
			break;
		case 2:
			sensorFir = sp.getString("RightBackTire", "");
			break;
		case 3:
			sensorFir = sp.getString("LeftBackTire", "");
			break;
		}

		switch (secTire) {
		case 0:
			sensorSec = sp.getString("RightFroTire", "");
			editor.putString("RightFroTire", sensorFir);
			break;
		case 1:
			sensorSec = sp.getString("LeftFroTire", "");
			editor.putString("LeftFroTire", sensorFir);
			break;
		case 2:
			sensorSec = sp.getString("RightBackTire", "");
			editor.putString("RightBackTire", sensorFir);
			break;
		case 3:
			sensorSec = sp.getString("LeftBackTire", "");
			editor.putString("LeftBackTire", sensorFir);
			break;
		}

		switch (firTire) {
		case 0:
			editor.putString("RightFroTire", sensorSec);
			break;
		case 1:
			editor.putString("LeftFroTire", sensorSec);
			break;
		case 2:
			editor.putString("RightBackTire", sensorSec);
			break;
		case 3:
			editor.putString("LeftBackTire", sensorSec);
			break;
		}

		Log.i("RCC_DEBUG", "firTire" + firTire + " sensorSec :" + sensorSec);
		Log.i("RCC_DEBUG", "SecTire" + secTire + " sensorFir :" + sensorFir);

		// Both writes are committed together, asynchronously.
		editor.apply();
	}

	private void readyToExchange() {
		// Takes the last true slot of each list. A list with no true slot leaves the field's
		// previous value.
		for (int i = 0; i < 4; i++) {
			if (listForFront.get(i)) {
				firTire = i;
			}
			if (listForBack.get(i)) {
				SecTire = i;
			}

		}

		Map m = new HashMap();
		m.put("key", "ChangeTirePlace");
		// Only the first tire's serial is sent, together with the second tire's slot index.
		apiManager.changeTirePlace(getTireSerial(firTire), SecTire, m, ITireExchangeModelImpl.this);
	}

	/**
	 * Uses the same slot-to-key mapping as tireExchange. An index outside 0–3 returns null.
	 */
	private String getTireSerial(int index) {
		String number = null;
		if (index == 3) {
			number = sp.getString("LeftBackTire", "");
		}
		if (index == 1) {
			number = sp.getString("LeftFroTire", "");
		}
		if (index == 2) {
			number = sp.getString("RightBackTire", "");
		}
		if (index == 0) {
			number = sp.getString("RightFroTire", "");
		}
		return number;
	}

	/**
	 * Resets to expecting a first pick and tells the view before clearing both lists.
	 */
	private void clearDeal() {
		isFrontTire = true;
		view.onSelectionCleared();
		clearFront();
		clearBack();
	}

	/**
	 * Each call flips isFrontTire, reports the target list's old slot, clears that list and marks
	 * the new slot. For example, calls with 2 then 0 give first pick 2 and second pick 0, and the
	 * next call starts a new first pick. An index outside 0–3 only calls onTireSelected.
	 */
	@Override
	public void selectTire(int index) {
		switch (index) {
		case 0:
			if (isFrontTire == true) {
				isFrontTire = false;
				setTireListEvent(listForFront);
				clearFront();

				listForFront.set(0, true);
			} else {
				isFrontTire = true;
				setTireListEvent(listForBack);
				clearBack();
				listForBack.set(0, true);
			}
			break;
		case 1:
			if (isFrontTire == true) {
				isFrontTire = false;
				setTireListEvent(listForFront);
				clearFront();

				listForFront.set(1, true);
			} else {
				isFrontTire = true;
				setTireListEvent(listForBack);
				clearBack();
				listForBack.set(1, true);
			}
			break;

		case 2:
			if (isFrontTire == true) {
				isFrontTire = false;
				setTireListEvent(listForFront);
				clearFront();

				listForFront.set(2, true);
			} else {
				isFrontTire = true;
				setTireListEvent(listForBack);
				clearBack();
				listForBack.set(2, true);
			}
			break;
		case 3:
			if (isFrontTire == true) {
				isFrontTire = false;
				setTireListEvent(listForFront);
				clearFront();

				listForFront.set(3, true);
			} else {
				isFrontTire = true;
				setTireListEvent(listForBack);
				clearBack();
				listForBack.set(3, true);
			}

			break;
		}
		view.onTireSelected(index);
	}

	@Override
	public void showExchangeConfirm() {
		// The builder is made once and reused, and each call creates and shows a new dialog from
		// it.
		if (exchangeDialog == null) {
			exchangeDialog = new AlertDialog.Builder(context);
			exchangeDialog.setMessage("确定将轮胎互换吗?");
			exchangeDialog.setTitle("提示");
			exchangeDialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							readyToExchange();
						}
					});
			exchangeDialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		exchangeDialog.create().show();
	}

	@Override
	public void onSuccess(Map map, Object object) {
		// The local swap happens only after the server accepts the change.
		if ("ChangeTirePlace".equals(map.get("key"))) {
			tireExchange(firTire, SecTire);
			Toast.makeText(context, "轮胎互换成功！", Toast.LENGTH_SHORT).show();
		}
		// The picks are cleared after every reply, whatever its key.
		clearDeal();
	}

	@Override
	public void onFailure(Map map, ApiException ex) {
		if ("ChangeTirePlace".equals(map.get("key"))) {
			Toast.makeText(context, "轮胎互换失败,请检查设置！", Toast.LENGTH_SHORT).show();
		}
		clearDeal();
	}
}
