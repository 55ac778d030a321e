/*
 * Shows a yes/no dialog before removing a booking. Only the confirm button calls deleteBooks,
 * passing the id as a string with a null tag, and the listener hears onBookingDeleted on success
 * or onBookingDeleteFailed on failure.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.steward.presenter.BookingDeleteListener;

import java.util.Map;

/**
 * Confirms before sending the request for a subscription id. The outcome is reported to
 * BookingDeleteListener.
 */
public class ISubscribeDetailModelImpl extends BaseComponent implements
		ApiCallback {

	private BookingDeleteListener view;
	private Context context;

	public ISubscribeDetailModelImpl(Context context, BookingDeleteListener view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * The id is captured by the confirm listener. Cancelling dismisses the dialog and sends
	 * nothing.
	 */
	public void showDeleteConfirm(final int subscribeId) {
		new AlertDialog.Builder(context).setTitle("是否删除该条预约")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						apiManager.deleteBooks(String.valueOf(subscribeId), null,
								ISubscribeDetailModelImpl.this);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Every success is reported the same way, with the tag and result ignored.
	 */
	@Override
	public void onSuccess(Map m, Object object) {
		view.onBookingDeleted();
	}

	@Override
	public void onFailure(Map m, ApiException error) {
		view.onBookingDeleteFailed();
	}
}
