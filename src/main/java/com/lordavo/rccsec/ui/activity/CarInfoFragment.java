/*
 * Fragment showing one car's registration details. On view creation it wires the back button and
 * asks the shared API manager for car info, passing itself as the listener. A non-null reply is
 * cast to CarInfo and copied into seven text views, with the license timestamp shown as a date. A
 * null reply or a failure shows a short toast, but only while the fragment is attached to an
 * activity. The back button returns to the home activity with the clear-top flag.
 */
package com.lordavo.rccsec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class CarInfoFragment extends Fragment implements View.OnClickListener,
		IApiListener {
	private View carinfoView;
	private Button btBackHome;
	private TextView tvData2;
	private TextView tvData3;
	private TextView tvData4;
	private TextView tvData5;
	private TextView tvData6;
	private TextView tvData7;
	private TextView tvData8;
	/**
	 * Holds the latest car info reply; it is set just before updateUI reads it.
	 */
	private CarInfo carInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		carinfoView = inflater.inflate(R.layout.carinfo, container, false);
		btBackHome = (Button) carinfoView.findViewById(R.id.carinfo_backHome);
		tvData2 = (TextView) carinfoView.findViewById(R.id.carinfo_num2);
		tvData3 = (TextView) carinfoView.findViewById(R.id.carinfo_num3);
		tvData4 = (TextView) carinfoView.findViewById(R.id.carinfo_num4);
		tvData5 = (TextView) carinfoView.findViewById(R.id.carinfo_num5);
		tvData6 = (TextView) carinfoView.findViewById(R.id.carinfo_num6);
		tvData7 = (TextView) carinfoView.findViewById(R.id.carinfo_num7);
		tvData8 = (TextView) carinfoView.findViewById(R.id.carinfo_num8);
		ScrollView sView=(ScrollView)carinfoView.findViewById(R.id.carinfo_sv);

		sView.setVerticalScrollBarEnabled(false);
		addListener();
		return carinfoView;
	}

	/**
	 * The request is sent from here, so each onCreateView sends a new one; the reply arrives in
	 * onSuccess or onFail.
	 */
	private void addListener() {
		btBackHome.setOnClickListener(this);
		// Tags are null because neither onSuccess nor onFail here reads the tags map.
		BaseActivity.apiManager.carInfo(
				null, this);
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		// A null reply counts as "no data". The getActivity() check covers a reply that arrives
		// after the fragment is detached, when there is no context for the toast.
		if (response != null) {
			carInfo = (CarInfo) response;
			updateUI();
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * getLicenseAt holds seconds since the epoch. It is cast to long before multiplying by 1000 so
	 * the millisecond value can't wrap as an int: 1000000000 becomes 1000000000000 ms, which is
	 * then formatted as year-month-day.
	 */
	private void updateUI() {
		int time = carInfo.getLicenseAt();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		String sd = formatter.format((long) time * 1000);
		tvData2.setText(carInfo.getBrandSeries());
		tvData3.setText(carInfo.getLicense());
		tvData4.setText(sd);
		tvData5.setText(carInfo.getCarColor());
		tvData6.setText(carInfo.getMotorNum());
		tvData7.setText(carInfo.getCarBodyNum());
		tvData8.setText(carInfo.getCarOutput());
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carinfo_backHome:
			// start adds FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing home instance in
			// the task are closed instead of a new copy stacking on top.
			start(HomeActivity.class);
			// Called right after startActivity so the custom animation applies to this switch.
			getActivity().overridePendingTransition(R.anim.right_in,
					R.anim.right_out);
			break;
		}
	}

	private void start(Class<?> c) {
		Intent intent = new Intent(getActivity(), c);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
