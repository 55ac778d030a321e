/*
 * Shows one month's daily fuel use as a scrollable column chart, along with today's totals and the
 * latest trip, all filled in by OilStatusPresenter through the OilStatusView callbacks. initData
 * draws an all-zero chart for the current month. When the fragment becomes visible with needUpdate
 * set, it requests the current month, and picking a month in the date picker requests that month
 * instead. showDailyChart redraws the columns and stores the matching mileages, which the tap
 * listener reads to describe a day.
 */
package com.lordavo.rccsec.module.mycar.ui;

import app.util.DateUtils;
import app.util.FloatMath;
import app.util.Logger;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.module.mycar.presenter.OilStatusPresenter;
import com.lordavo.rccsec.module.mycar.view.OilStatusView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.util.ChartUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

@ActivityFragmentInject(contentViewId = R.layout.fragment_oil_status, toolbarTitle = R.string.oil_status)
public class OilStatusFragment extends BaseFragment<OilStatusView, OilStatusPresenter> implements OilStatusView, OnDateSetListener {

	private static final String TAG = OilStatusFragment.class.getSimpleName();
	@BindView(R.id.start_time)
	TextView tvStartTime;
	@BindView(R.id.end_time)
	TextView tvEndTime;
	@BindView(R.id.the_mileage)
	TextView tvTheMileage;
	@BindView(R.id.oil_used)
	TextView tvOilUsed;
	@BindView(R.id.average_oil)
	TextView tvAverageUsed;
	@BindView(R.id.today_mileage)
	TextView tvTodayMileage;
	@BindView(R.id.today_oil)
	TextView tvTodayOil;
	@BindView(R.id.oil_status_chart)
	ColumnChartView mChart;
	@BindView(R.id.setting_btn)
	ImageView ivCalendar;
	/**
	 * Mileage per day, indexed like the chart columns; it stays null until the first data arrives,
	 * and taps are ignored while it is null.
	 */
	private float[] dailyMileage;
	/**
	 * Month label used as the x-axis name; it is set before each load so the next drawChart picks
	 * it up.
	 */
	private String selectedMonth;
	/**
	 * Starts true, so the first showing loads the current month; reloadWhenShown sets it again for
	 * the next showing.
	 */
	private boolean needUpdate = true;
	/**
	 * Values of deviceType for which no warning is shown before loading; any other value gets a
	 * prompt first.
	 */
	private List<Integer> supportedDays = Arrays.asList(8, 6, 3, 20, 25, 26, 30, 80, 200, 270, 290, 300);

	@Override
	protected OilStatusPresenter createPresenter() {
		return new OilStatusPresenter();
	}

	@Override
	protected void initViews() {
		ivCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
	}


	@Override
	protected void initData() {
		ivCalendar.setImageResource(R.drawable.ic_calendar);
		ivCalendar.setVisibility(View.VISIBLE);
		Logger.log(TAG, "month days = " + DateUtils.getDaysInMonth());
		// formatDate is given seconds here, hence the millisecond clock is divided by 1000.
		selectedMonth = DateUtils.formatDate(System.currentTimeMillis() / 1000, "yyyy年MM月");
		// A zero-filled array sized to the current month gives one empty column per day until real
		// data arrives.
		drawChart(new float[DateUtils.getDaysInMonth()]);
	}

	@Override
	public void reloadWhenShown() {
		needUpdate = true;
	}

	@Override
	public void showDailyChart(float[] data, float[] mileages) {
		drawChart(data);
		dailyMileage = mileages;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a shown fragment with a pending update loads, and needUpdate is cleared afterwards,
		// so switching back and forth does not reload.
		if (needUpdate && !isHidden()) {
			if (!supportedDays.contains(deviceType)) {
				showPromptDialog(null, getString(R.string.device_not_support_and_oil_not_real));
				promptDialog.show();
			}

			presenter.loadTripDetail(DateUtils.formatDate(System.currentTimeMillis() / 1000, "yyyyMM"));
			needUpdate = false;
		}
	}

	@Override
	public void showTodayTotals(String todayMileage, String todayOil) {
		tvTodayMileage.setText(todayMileage);
		tvTodayOil.setText(todayOil);
	}

	@Override
	public void showLatestTrip(String startTime, String endTime, String theMileage, String oilUsed, String averageUsed) {
		tvStartTime.setText(startTime);
		tvEndTime.setText(endTime);
		tvTheMileage.setText(theMileage);
		tvOilUsed.setText(oilUsed);
		tvAverageUsed.setText(averageUsed);
	}

	/**
	 * Builds one single-value column per array element, labels the columns by day number, then
	 * sets the vertical range and the window that is visible at first.
	 */
	private void drawChart(float[] data) {
		int numColumns = data.length;
		List<Column> columns = new ArrayList<>();

		for (int i = 1; i <= numColumns; i++) {
			List<SubcolumnValue> values = new ArrayList<>();
			for (int j = 0; j < 1; j++) {
				values.add(new SubcolumnValue(data[i - 1], ChartUtils.COLOR_BLUE));
			}
			Column column = new Column(values);
			column.setHasLabels(true);
			column.setFormatter(new SimpleColumnChartValueFormatter(2));
			columns.add(column);
		}
		ColumnChartData columnData = new ColumnChartData(columns);

		//设置横坐标
		List<AxisValue> axisXValue = new ArrayList<>();
		for (int i = 0; i < numColumns; i++) {
			// Axis value i is the column at index i, labelled with day i + 1.
			axisXValue.add(new AxisValue(i).setLabel((i + 1) + "日"));
		}

		//定义坐标轴
		Axis axisX = new Axis().setHasLines(false);//底部坐标轴（默认X轴）
		Axis axisY = new Axis().setHasLines(true);//左侧坐标轴（默认Y轴）

		axisX.setName(selectedMonth);
		axisX.setTextColor(Color.GRAY);
		axisX.setValues(axisXValue);
		axisX.setHasTiltedLabels(true);
		axisX.setLineColor(Color.DKGRAY);

		axisY.setName("每天油耗量：L");
		axisY.setTextColor(Color.GRAY);
		axisY.setLineColor(Color.DKGRAY);

		columnData.setAxisXBottom(axisX);
		columnData.setAxisYLeft(axisY);

		mChart.setColumnChartData(columnData);

		columnData.setBaseValue(Float.NEGATIVE_INFINITY);
		mChart.setInteractive(true);
		mChart.setZoomType(ZoomType.HORIZONTAL);
		mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		mChart.setMaxZoom(6f);//最大放大比例

		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Clamps today's day to the number of columns, e.g. day 31 against a 30-entry array
		// becomes 30.
		if (currentDay >= data.length) {
			currentDay = data.length;
		}

		float maxFloat = FloatMath.maxInArray(data);
		final Viewport scrollViewport = new Viewport(mChart.getMaximumViewport());
		scrollViewport.bottom = 0;
		// Leaves 10% headroom above the tallest column, e.g. a maximum of 40 gives a top of 44;
		// with no positive value the top is fixed at 55, so the empty chart still has a range.
		if (maxFloat > 0) {
			scrollViewport.top = maxFloat + maxFloat / 10;
		} else {
			scrollViewport.top = 55;
		}
		mChart.setMaximumViewport(scrollViewport);

		// show the last seven days up to today
		final Viewport viewport = new Viewport(mChart.getMaximumViewport());
		// Column i spans i - 0.5 to i + 0.5, so on day 20 the window runs from 12.5 to 19.5,
		// covering indices 13 to 19, which are days 14 to 20; on day 7 or earlier it shows days 1
		// to 7.
		if (currentDay > 7) {
			viewport.left = currentDay - 7.5F;
			viewport.right = currentDay - 0.5F;
		} else {
			viewport.left = -0.5F;
			viewport.right = 6.5F;
		}
		mChart.setCurrentViewport(viewport);

		// The listener reads dailyMileage when a column is tapped, so it always sees the latest
		// stored mileages.
		mChart.setOnValueTouchListener(new ChartValueListener());
	}

	private void showDatePicker() {
		TimePickerDialog datePickDialog = new TimePickerDialog.Builder()
				.setThemeColor(ContextCompat.getColor(getActivity(), R.color.percent_pink_red))
				.setCurrentMillseconds(System.currentTimeMillis())
				.setTitleStringId(getString(R.string.please_choose_date))
				.setWheelItemTextSize(16)
				.setType(Type.YEAR_MONTH)// 模式
				.setCallBack(this)
				.build();
		datePickDialog.show(getFragmentManager(), getString(R.string.please_choose_date));
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		millseconds = millseconds / 1000;
		selectedMonth =DateUtils.formatDate(millseconds, "yyyy年MM月");
		Logger.log(TAG, "onDateSet....date = " + selectedMonth);
		// The label is updated first, so a chart drawn afterwards names the chosen month.
		presenter.loadTripDetail(DateUtils.formatDate(millseconds, "yyyyMM"));
	}

	private class ChartValueListener implements ColumnChartOnValueSelectListener {
		@Override
		public void onValueSelected(int i, int i1, SubcolumnValue pointValue) {
			// A tap that comes before any data has arrived is ignored.
			if (dailyMileage == null) {
				return;
			}
			// i is the column index, so it maps to day i + 1 and to dailyMileage[i]; the fuel
			// figure comes from the tapped column itself.
			String info = "本月" + (i + 1) + "日\n行驶里程：" + dailyMileage[i] //行驶里程：KM
					+ "KM\n总油耗量：" + pointValue.getValue() + "L";//油耗L
			showPromptDialog(null, info);
			promptDialog.setContentText(info);
			promptDialog.show();
		}

		@Override
		public void onValueDeselected() {

		}
	}
}
