/*
 * Screen listing the sub-series of one car series. onCreate reads the brand and series identifiers
 * from the intent extras, shows the series name as the title and requests the sub-series list for
 * seriesId. A non-empty reply is bound to the list view through CarSubSerieslAdapter. Going back
 * by button or back key reopens the series screen with brandId and brand, then finishes this one.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarSubSeries;
import com.lordavo.rccsec.pojo.CarSubSerieslAdapter;

import java.util.ArrayList;
import java.util.Map;

public class CarSubSeriesActivity extends BaseActivity implements
		View.OnClickListener, IApiListener {

	private ListView seriesList;
	private ArrayList<CarSubSeries> SourceDateList;
	private TextView tvtitle;
	private TextView tvBackBtn;
	/**
	 * seriesId selects the request, while brandId and brand are kept only to hand back to the
	 * series screen.
	 */
	private int seriesId;
	private String seriesName;

	private int brandId;
	private String brand;

	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvtitle = (TextView) findViewById(R.id.title);
		seriesList = (ListView) findViewById(R.id.sublist);
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);

		seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Tapping a row has no effect.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_subseries);

		settingView();
		addListener();

		Bundle bData = new Bundle();
		bData = this.getIntent().getExtras();
		// A missing int key reads as 0 and a missing string key as null.
		brandId = bData.getInt("brandId");
		brand = bData.getString("brand");
		seriesId = bData.getInt("seriesId");
		seriesName = bData.getString("seriesName");
		tvtitle.setText(seriesName);
		// The reply comes back through onSuccess or onFail.
		apiManager.GetCarSubSeriesList(seriesId, null, this);

	}

	@Override
	public void onSuccess(Map tags, Object response) {
		if (response != null) {
			SourceDateList = (ArrayList<CarSubSeries>) response;
			// An empty list leaves the list view without an adapter, so nothing is shown.
			if (SourceDateList.size() > 0) {
				CarSubSerieslAdapter mAdapter = new CarSubSerieslAdapter(this,
						SourceDateList);
				seriesList.setAdapter(mAdapter);
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.backBtn:
			start(CarSeriesActivity.class);
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		Bundle bData = new Bundle();
		bData.putString("brand", brand);
		bData.putInt("brandId", brandId);
		// Only brand and brandId are passed back; the series fields are not.
		intent.putExtras(bData);
		startActivity(intent);
		// Finishing takes this screen off the stack instead of leaving it under the series screen.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check means a held back key triggers the switch only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			start(CarSeriesActivity.class);
		}
		return false;
	}

}
