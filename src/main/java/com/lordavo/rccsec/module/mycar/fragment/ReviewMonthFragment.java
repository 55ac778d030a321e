/*
 * Shows drive history as a bar chart over a six-month window, one bar per month, with a radio
 * group choosing which of four measures is plotted: drive time, mileage, oil or average speed.
 * initData fills the month labels and the four value lists with six zero slots and builds the
 * chart before any request. startMillis and endMillis hold the window; the date picker and the
 * previous and next buttons move them and then call refreshDateRange, which asks the presenter for
 * those months. The presenter answers through showDriveMonths, which relabels and refills the
 * lists in place and redraws the selected measure through updateChartData.
 */
package com.lordavo.rccsec.module.mycar.fragment;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util.DateUtils;
import app.util.FloatMath;

import butterknife.BindView;
import butterknife.OnClick;

import app.picker.builder.TimePickerBuilder;
import app.picker.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.DayAxisValueFormatter;
import com.lordavo.rccsec.bean.DriveHistoryMonthList;
import com.lordavo.rccsec.bean.MileageAxisValueFormatter;
import com.lordavo.rccsec.bean.OilAxisValueFormatter;
import com.lordavo.rccsec.bean.SpeedAxisValueFormatter;
import com.lordavo.rccsec.bean.TimeAxisValueFormatter;
import com.lordavo.rccsec.module.mycar.presenter.DriveHistoryMonthPresenter;
import com.lordavo.rccsec.module.mycar.view.DriveMonthView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按月回顾的柱状图
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_review_day, toolbarTitle = R.string.app_name)
public class ReviewMonthFragment extends BaseFragment<DriveMonthView, DriveHistoryMonthPresenter> implements DriveMonthView, RadioGroup.OnCheckedChangeListener {
	@BindView(R.id.date)
	TextView          mCurSelectDate;
	@BindView(R.id.bar_chart)
	BarChart          mBarChart;
	@BindView(R.id.data_title)
	RadioGroup        mTopTitles;
	/**
	 * Window bounds in epoch milliseconds; start is always set five months before end's month, so
	 * the window spans six months.
	 */
	private long startMillis;
	private long endMillis;
	// 默认选中的是行驶时间
	private int          selectedTabId = R.id.drive_time;
	/**
	 * Six "yyyy-MM" x-axis labels, handed to the axis formatter in setupChart; later code only
	 * rewrites entries with set and never replaces the list.
	 */
	private List<String> monthLabels;
	/**
	 * Per-month values aligned by index with monthLabels; each list keeps six entries because code
	 * after initData only calls set on them.
	 */
	private List<Float>  mileageValues;
	private List<Float>  driveTimeValues;
	private List<Float>  oilValues;
	private List<Float>  speedValues;

	/**
	 * Formats both window ends as yyyyMM for the request, passing the millisecond fields divided
	 * by 1000, and shows the end month as yyyy-MM; the results arrive later in showDriveMonths.
	 */
	private void refreshDateRange() {
		String endDate = DateUtils.formatMillis(endMillis / 1000, "yyyyMM");
		String startDate = DateUtils.formatMillis(startMillis / 1000, "yyyyMM");
		mCurSelectDate.setText(DateUtils.convertFormat("yyyyMM", "yyyy-MM", endDate));
		presenter.loadMonthHistory(deviceId, startDate, endDate);
	}

	/**
	 * Configures the chart once: no right axis or description, a bottom x-axis stepping by whole
	 * indices so each bar gets one month label, a left axis starting at zero and a bottom-left
	 * legend; it then draws drive time, the default selectedTabId.
	 */
	private void setupChart() {
		mBarChart.setDrawBarShadow(false);
		mBarChart.setDrawValueAboveBar(true);
		mBarChart.getDescription().setEnabled(false);
		mBarChart.getAxisRight().setEnabled(false);
		mBarChart.setMaxVisibleValueCount(60);
		mBarChart.setPinchZoom(false);
		mBarChart.setDrawGridBackground(false);

		DayAxisValueFormatter axisFormatter = new DayAxisValueFormatter(monthLabels);

		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setGranularity(1f); // only intervals of 1
		xAxis.setLabelCount(6);
		xAxis.setValueFormatter(axisFormatter);

		IAxisValueFormatter custom = new TimeAxisValueFormatter();
		YAxis leftAxis = mBarChart.getAxisLeft();
		leftAxis.setLabelCount(8, false);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.setAxisMinimum(0f);

		Legend legend = mBarChart.getLegend();
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		legend.setDrawInside(false);
		legend.setForm(Legend.LegendForm.SQUARE);
		legend.setFormSize(9f);
		legend.setTextSize(11f);
		legend.setXEntrySpace(4f);

		updateChartData(driveTimeValues, custom);
	}

	/**
	 * Places each value at x = its index, sets the left-axis top and formatter, then either swaps
	 * the values into the existing first data set or, on the first call, creates the data set and
	 * BarData.
	 */
	private void updateChartData(List<Float> values, IAxisValueFormatter valueFormatter) {
		ArrayList<BarEntry> yValues = new ArrayList<>();

		for (int i = 0; i < values.size(); i++) {
			yValues.add(new BarEntry(i, values.get(i)));
		}

		// The axis top is the value FloatMath.maxInList returns plus 10 when that exceeds 20,
		// otherwise a fixed 50: a maximum of 35 gives 45, a maximum of 12 gives 50.
		if (FloatMath.maxInList(values) > 20) {
			mBarChart.getAxisLeft().setAxisMaximum(FloatMath.maxInList(values) + 10);
		} else {
			mBarChart.getAxisLeft().setAxisMaximum(50);
		}
		mBarChart.getAxisLeft().setValueFormatter(valueFormatter);

		// The data set's label, shown in the legend, names the window's start and end months.
		String title = String.format(getString(R.string.from_day_to_day),
				DateUtils.formatMillis(startMillis / 1000, "yyyy-MM"),
				DateUtils.formatMillis(endMillis / 1000, "yyyy-MM"));
		// After the first draw the data set is reused; both notify calls recompute the data and
		// chart bounds before invalidate redraws.
		if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
			BarDataSet set = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
			set.setValues(yValues);
			set.setLabel(title);
			mBarChart.getData().notifyDataChanged();
			mBarChart.notifyDataSetChanged();
			mBarChart.invalidate();
		} else {
			// First call only: values are not drawn on the bars, and each bar takes 0.6 of its
			// one-unit x slot.
			BarDataSet set1 = new BarDataSet(yValues, title);
			set1.setDrawValues(false);
			set1.setColor(ColorTemplate.MATERIAL_COLORS[2]);

			ArrayList<IBarDataSet> dataSets = new ArrayList<>();
			dataSets.add(set1);

			BarData data = new BarData(dataSets);
			data.setValueTextSize(10f);
			data.setBarWidth(0.6f);
			mBarChart.setData(data);
		}
	}

	@Override
	protected DriveHistoryMonthPresenter createPresenter() {
		return new DriveHistoryMonthPresenter();
	}

	@Override
	public void showDriveMonths(List<DriveHistoryMonthList.UbiMonthBean> months) {
		// 数据显示时校正下label为实际请求到的时间
		Calendar instance = Calendar.getInstance();
		// Relabels the six slots one month apart starting from startMillis, so the labels follow
		// the requested window rather than the months initData wrote.
		instance.setTimeInMillis(startMillis);
		for (int i = 0; i < monthLabels.size(); i++) {
			String text = DateUtils.formatMillis(instance.getTimeInMillis() / 1000, "yyyy-MM");
			monthLabels.set(i, text);
			instance.add(Calendar.MONTH, 1);
		}

		// Each slot is reset to zero, then any response entry whose month text equals the slot's
		// label overwrites it; if two entries match, the later one wins, and entries outside the
		// window are ignored.
		for (int i = 0; i < monthLabels.size(); i++) {
			// 没有数据的月份显示为0
			driveTimeValues.set(i, 0f);
			mileageValues.set(i, 0f);
			oilValues.set(i, 0f);
			speedValues.set(i, 0f);
			for (DriveHistoryMonthList.UbiMonthBean month : months) {
				// 有当月的数据时才显示
				if (monthLabels.get(i).equals(month.getMonth())) {
					// Take time is divided by 60 for the chart, so 90 becomes 1.5.
					driveTimeValues.set(i, month.getTakeTime() / 60f);
					mileageValues.set(i, (float) month.getDistance());
					oilValues.set(i, (float) month.getTotalOil());
					speedValues.set(i, (float) month.getAverageSpeed());
				}
			}
		}

		showChartForTab(selectedTabId);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// Stored so that showDriveMonths redraws this tab after the next load.
		selectedTabId = checkedId;
		showChartForTab(checkedId);
	}

	/**
	 * 根据不同的Y周切换显示数据
	 */
	private void showChartForTab(int checkedId) {
		// Each tab pairs its value list with its own y-axis formatter; an id matching no case
		// leaves the chart unchanged.
		switch (checkedId) {
			case R.id.drive_time:
				IAxisValueFormatter formatter = new TimeAxisValueFormatter();
				updateChartData(driveTimeValues, formatter);
				break;
			case R.id.drive_mileage:
				MileageAxisValueFormatter mileageAxisValueFormatter = new MileageAxisValueFormatter();
				updateChartData(mileageValues, mileageAxisValueFormatter);
				break;
			case R.id.drive_oil:
				OilAxisValueFormatter oilAxisValueFormatter = new OilAxisValueFormatter();
				updateChartData(oilValues, oilAxisValueFormatter);
				break;
			case R.id.drive_speed:
				SpeedAxisValueFormatter speedAxisValueFormatter = new SpeedAxisValueFormatter();
				updateChartData(speedValues, speedAxisValueFormatter);
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// fragment第一次显示时加载数据
		if (featureEnabled && !hidden) {
			refreshDateRange();
			featureEnabled = false;
		}
	}

	@Override
	protected void initViews() {
		featureEnabled = true;
		mTopTitles.setOnCheckedChangeListener(this);
	}

	@OnClick(R.id.date)
	public void selectDate() {
		Calendar selectedDate = Calendar.getInstance();
		// 可选范围为前后各20年
		Calendar startDate = Calendar.getInstance();
		startDate.set(startDate.get(Calendar.YEAR) - 20, 1, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.set(endDate.get(Calendar.YEAR) + 20, 1, 1);

		TimePickerBuilder btnCanCel = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The chosen month becomes the window end and the start goes five months back,
				// keeping the same six-month span as initData.
				endMillis = date.getTime();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.add(Calendar.MONTH, -5);
				startMillis = calendar.getTimeInMillis();
				refreshDateRange();
			}
		})    //时间选择后回调
				.setType(new boolean[]{true, true, false, false, false, false})    //显示"年月日时分秒"的哪个部分
				.setCancelText(getString(R.string.cancel))
				.setSubmitText(getString(R.string.confirm))
				.setContentTextSize(16)
				.setTitleSize(16)
				.setTitleText(getString(R.string.select_date))
				.setCancelOutside(true)    //点击外部可取消
				.setCyclic(true)    //循环滚动
				.setTitleColor(Color.WHITE)    //标题与确定、取消按钮的字体颜色
				.setSubmitColor(Color.WHITE)
				.setCancelColor(Color.WHITE)
				.setTitleBgColor(0xffee6363)    //标题栏背景颜色
				.setBgColor(0xfff5f5f5)    //背景颜色
				.setDate(selectedDate)    //设置显示的日期
				.setRangeDate(startDate, endDate)    //设置可以选择的范围
				.setLabels("年", "月", "日", "时", "分", "秒")    //自定义单位
				.setCenterLabel(true)    //单位只显示在选中项
				.setDialog(false);
		TimePickerView pvTime = btnCanCel.build();
		pvTime.show();
	}

	@OnClick(R.id.next_date)
	public void selectNextDate() {
		// Moves both ends six months forward, so the new window begins right after the old one
		// ends: months 1 to 6 become months 7 to 12.
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(endMillis);
		instance.add(Calendar.MONTH, 6);
		endMillis = instance.getTimeInMillis();
		instance.setTimeInMillis(startMillis);
		instance.add(Calendar.MONTH, 6);
		startMillis = instance.getTimeInMillis();
		refreshDateRange();
	}

	@OnClick(R.id.pre_date)
	public void selectPreDate() {
		// Moves both ends six months back, the mirror of selectNextDate.
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(endMillis);
		instance.add(Calendar.MONTH, -6);
		endMillis = instance.getTimeInMillis();
		instance.setTimeInMillis(startMillis);
		instance.add(Calendar.MONTH, -6);
		startMillis = instance.getTimeInMillis();
		refreshDateRange();
	}

	@Override
	protected void initData() {
		// The lists must exist and hold six slots before setupChart and any presenter callback use
		// them.
		monthLabels = new ArrayList<>();
		mileageValues = new ArrayList<>();
		driveTimeValues = new ArrayList<>();
		oilValues = new ArrayList<>();
		speedValues = new ArrayList<>();

		// 默认显示最近6个月
		mCurSelectDate.setText(DateUtils.formatNow("yyyy-MM"));
		Calendar instance = Calendar.getInstance();
		instance.add(Calendar.MONTH, -5);

		// End is now and start is the same moment five months back, so the loop below labels the
		// five earlier months and the current one.
		endMillis = System.currentTimeMillis();
		startMillis = instance.getTimeInMillis();

		// 先填充空数据
		for (int i = 0; i < 6; i++) {
			String date = DateUtils.formatMillis(instance.getTimeInMillis() / 1000, "yyyy-MM");
			monthLabels.add(date);
			mileageValues.add(0f);
			driveTimeValues.add(0f);
			oilValues.add(0f);
			speedValues.add(0f);
			instance.add(Calendar.MONTH, 1);
		}

		setupChart();
	}

}
