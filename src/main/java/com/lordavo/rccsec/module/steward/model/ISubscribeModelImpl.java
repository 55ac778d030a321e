/*
 * Books an appointment and, on success, shows a confirmation dialog. Dismissing that dialog
 * requests the booking list, and a non-empty list opens Subscribe4SActivity. The "key" tag in each
 * request map tells onSuccess which stage is answering. A failure at either stage shows the same
 * toast.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.steward.presenter.SubscribeModelApi;
import com.lordavo.rccsec.module.steward.ui.Subscribe4SActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ISubscribeModelImpl extends BaseComponent implements ApiCallback {

	private SubscribeModelApi view;
	private Context context;
	/**
	 * The time passed to subscribe, kept until the booking reply arrives so the dialog can show
	 * it.
	 */
	private String mSubscribeDate;

	public ISubscribeModelImpl(Context context, SubscribeModelApi view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void onSuccess(Map m, Object object) {

		// The booking succeeded, so this branch shows the confirmation dialog.
		if ("subscribe".equals(m.get("key"))) {
			final AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.show();
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_subscribe_success);

			RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.content);
			TextView tvDate = (TextView) dialog.findViewById(R.id.tvdate);

			if (tvDate != null) {
				tvDate.setText("时间：\n    " + mSubscribeDate);
			}

			// Tapping anywhere on the content area closes the dialog, which triggers the list
			// request below.
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// The list is fetched on any dismissal, whether by tap or by cancel.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					Map m = new HashMap();
					m.put("key", "getSubscribeItems");
					apiManager.getSubscribeList(m, ISubscribeModelImpl.this);
				}
			});
		}

		if ("getSubscribeItems".equals(m.get("key"))) {

			ArrayList items = (ArrayList) object;
			// A null or empty list leaves the user on the current screen.
			if (items != null && items.size() != 0) {
				Intent intent = new Intent(context, Subscribe4SActivity.class);
				// Clears activities above an existing Subscribe4SActivity instead of stacking a
				// new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void onFailure(Map m, ApiException error) {
		Toast.makeText(context, "预约失败", Toast.LENGTH_SHORT).show();
	}

	public void subscribe(String time, String timeH) {
		// Stored before the request, because the success dialog reads it later.
		mSubscribeDate = time;
		Map m = new HashMap();
		m.put("key", "subscribe");
		apiManager.book(time, timeH, m, ISubscribeModelImpl.this);
	}

}
