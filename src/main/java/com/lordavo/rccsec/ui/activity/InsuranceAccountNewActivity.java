/*
 * Estimates the insurance premium for a new car from choices the user makes on one screen. The
 * registration month comes from a date dialog, which also sets the car's age in months (useTime).
 * The claim history and several coverages come from single-choice dialogs that store list indices
 * in fields, and the remaining coverages come from toggles. insuranceAccount turns those indices,
 * toggle states and car_value into per-coverage amounts, depreciating car_value by age first. It
 * then sums them, scales the commercial part with BusinessRisks, and writes rounded figures to the
 * text views. The back button and back key both leave for HomeActivity.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordavo.rccsec.R;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 
 * 车辆保险预估价格---》新车
 * 
 */
public class InsuranceAccountNewActivity extends BaseActivity implements
		View.OnClickListener {
	// 返回
	private TextView tvBackBtn;

	// 编辑框，输入购车价
	private EditText etCarPric;
	// 车辆品牌/型号
	private RelativeLayout brandSeriesLayout;
	// 注册年月
	private RelativeLayout registerDateLayout;
	// 理赔情况 claimStLayout
	private RelativeLayout claimStLayout;
	// 交强险选项
	private RelativeLayout jiaoqiangLayout;
	// 三者选项
	private RelativeLayout sanzeLayout;
	// 玻璃选项
	private RelativeLayout bolilLayout;
	// 车载人员选项
	private RelativeLayout chezeLayout;
	// 划痕
	private RelativeLayout huahenLayout;
	/**
	 * Coverage toggles: onClick enables tbDaoqiang and tbMianpei only while tbChesun is checked,
	 * and the third-party dialog re-enables tbMianpei and tbWuguo when a nonzero option is picked.
	 */
	private ToggleButton tbChesun;
	private ToggleButton tbDaoqiang;
	private ToggleButton tbZiran;
	private ToggleButton tbMianpei;
	private ToggleButton tbWuguo;
	/**
	 * Shows either the chosen registration month or the new-car text; its colour is switched to
	 * black once a choice is made.
	 */
	private TextView tvRegisterDate;
	// 理赔记录
	private TextView tvClaimSt;
	// 交强上显示选择的价格
	private TextView tvJiaoqiang;
	// 三者险 选择的价格
	private TextView tvSanze;
	// 车损险 选择的价格
	private TextView tvChesun;
	// 盗抢险 选择的价格
	private TextView tvDaoqiang;
	// 玻璃险 选择的价格
	private TextView tvBoli;
	// 自燃险 选择的价格
	private TextView tvZiran;
	// 免赔金额 选择的价格
	private TextView tvMianpei;
	// 不计免赔 选择的价格
	private TextView tvWuguo;
	// 车上人员 选择的价格
	private TextView tvCheze;
	// 划痕 选择的价格
	private TextView tvHuahen;
	// 最终合计 提车价
	private TextView tvCpyPrice;
	// 最终合计 市场价
	private TextView tvMarkePrice;
	// 当前单选对话框对应的数组资源
	private int listId;
	// 交强险的选项
	private int jiaoqiangId;
	// 三者险的选项
	private int sanzeId;
	// 玻璃险的选项
	private int boliId;
	// 车上人员的选项
	private int chezeId;
	// 理赔记录
	private int claimId;
	// 划痕险的选项
	private int huahenId;
	// 车辆保险的总价格
	private float car_value = 0, cpy_total = 0, market_total = 0, jiao_qiang = 0, san_ze = 0,
			che_sun = 0, mian_pei = 0, che_ze = 0, wu_guo = 0, dao_qiang = 0, hua_hen = 0,
			zi_ran = 0, bo_li = 0;
	// 计算汽车的使用时间：月，用于计算车损险、三者险
	private int useTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before addListener, because addListener dereferences the view fields
		// that initView fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_account_new);
		initView();
		addListener();
	}

	private void initView() {
		// Starting indices are both the items pre-checked in each dialog and the values
		// insuranceAccount reads, so each must stay within its array's length; for example,
		// sanzeId 2 maps to 971 in insuranceAccount.
		claimId = 0;
		jiaoqiangId = 0;
		sanzeId =2;
		boliId = 2;
		chezeId = 1;
		huahenId = 2;
		
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvCpyPrice = (TextView) findViewById(R.id.tvCpyPrice);
		tvMarkePrice = (TextView) findViewById(R.id.tvMarket);
		tvRegisterDate = (TextView) findViewById(R.id.tvRegister);
		tvClaimSt = (TextView) findViewById(R.id.tvClaim);
		tvJiaoqiang = (TextView) findViewById(R.id.tvJiaoqiang);
		tvSanze = (TextView) findViewById(R.id.tvSanze);
		tvChesun = (TextView) findViewById(R.id.tvChesun);
		tvDaoqiang = (TextView) findViewById(R.id.tvDaoqiang);
		tvBoli = (TextView) findViewById(R.id.tvBoli);
		tvZiran = (TextView) findViewById(R.id.tvZiran);
		tvMianpei = (TextView) findViewById(R.id.tvMianpei);
		tvWuguo = (TextView) findViewById(R.id.tvWuguo);
		tvCheze = (TextView) findViewById(R.id.tvCheze);
		tvHuahen = (TextView) findViewById(R.id.tvHuahen);
		brandSeriesLayout = (RelativeLayout) findViewById(R.id.rlBrand);
		registerDateLayout = (RelativeLayout) findViewById(R.id.rlRegister);
		claimStLayout = (RelativeLayout) findViewById(R.id.rlClaim);
		jiaoqiangLayout = (RelativeLayout) findViewById(R.id.rlJiaoqiang);
		sanzeLayout = (RelativeLayout) findViewById(R.id.rlSanze);
		bolilLayout = (RelativeLayout) findViewById(R.id.rlBoli);
		chezeLayout = (RelativeLayout) findViewById(R.id.rlRenyuan);
		huahenLayout = (RelativeLayout) findViewById(R.id.rlHuahen);
		etCarPric = (EditText) findViewById(R.id.etInputPrice);

		tbChesun = (ToggleButton) findViewById(R.id.tbChesun);
		tbDaoqiang = (ToggleButton) findViewById(R.id.tbDaoqiang);
		tbZiran = (ToggleButton) findViewById(R.id.tbZiran);
		tbMianpei = (ToggleButton) findViewById(R.id.tbMianpei);
		tbWuguo = (ToggleButton) findViewById(R.id.tbWuguo);
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		brandSeriesLayout.setOnClickListener(this);
		registerDateLayout.setOnClickListener(this);
		claimStLayout.setOnClickListener(this);
		jiaoqiangLayout.setOnClickListener(this);
		sanzeLayout.setOnClickListener(this);
		bolilLayout.setOnClickListener(this);
		chezeLayout.setOnClickListener(this);
		huahenLayout.setOnClickListener(this);

		tbChesun.setOnClickListener(this);
		tbDaoqiang.setOnClickListener(this);
		tbZiran.setOnClickListener(this);
		tbMianpei.setOnClickListener(this);
		tbWuguo.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Log.i("appdev", "InsuranceAccountNewActivity.java...onClick...");
		// Every clickable row and toggle registered in addListener routes here, so a new control
		// needs both a listener call and a case.
		switch (view.getId()) {
		case R.id.backBtn:
			// 返回主界面
			start(HomeActivity.class);
			break;
		case R.id.rlBrand:
			// 车辆品牌/型号 选择界面
			Intent intent = new Intent(this, CarBrandActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;

		case R.id.rlRegister:
			// 选择注册日期：年月
			dateSeletor();
			break;

		case R.id.rlClaim:
			// 选择理赔记录
			showChooseDailog("理赔情况", R.array.claimst, claimId);
			break;

		case R.id.rlJiaoqiang:
			// 选择交强险的价格
			showChooseDailog("车辆座位数", R.array.seatnum, jiaoqiangId);
			break;

		case R.id.rlSanze:
			// 选择三者险的价格
			showChooseDailog("保险公司报价", R.array.sanzexian, sanzeId);
			break;

		case R.id.tbChesun:
			// 选中车损险后，才能选择盗抢险、免赔金额
			tbDaoqiang.setEnabled(tbChesun.isChecked());
			tbMianpei.setEnabled(tbChesun.isChecked());

			break;

		case R.id.rlBoli:
			// 选择玻璃险的价格
			showChooseDailog("玻璃种类", R.array.bolixian, boliId);

			break;

		case R.id.rlRenyuan:
			// 选择车上人员险的价格
			showChooseDailog("车上人员数量", R.array.mannum, chezeId);

			break;

		case R.id.rlHuahen:
			// 选择划痕险的价格
			showChooseDailog("保险公司报价", R.array.huahenxian, huahenId);

			break;
		default:
			break;
		}
	}

	// 选择注册日期
	private void dateSeletor() {
		// Builds a dialog with a year/month picker and three buttons: confirm stores the month,
		// cancel does nothing, and the neutral button marks the car as unregistered.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.date_choose_dialog, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.date_picker);
		builder.setView(view);

		// The picker starts on the current day.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		// 年，月，日
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Any move to a later day than now snaps the picker back to today, so the
						// registration date can never be in the future.
						if (isDateAfter(view)) {
							Calendar mCalendar = Calendar.getInstance();
							view.init(mCalendar.get(Calendar.YEAR),
									mCalendar.get(Calendar.MONTH),
									mCalendar.get(Calendar.DAY_OF_MONTH), this);
						}
					}

					/**
					 * 创建一个Calendar对象，并设置为你选择的日期，判断是否晚于当前日期
					 * 
					 * @param tempView
					 * @return
					 */
					private boolean isDateAfter(DatePicker tempView) {
						Calendar mCalendar = Calendar.getInstance();
						Calendar tempCalendar = Calendar.getInstance();
						// The chosen day is taken at midnight and compared with the current
						// instant, so picking today is not "after" now, while picking tomorrow is.
						tempCalendar.set(tempView.getYear(),
								tempView.getMonth(),
								tempView.getDayOfMonth(), 0, 0,
								0);
						return tempCalendar.after(mCalendar);
					}
				});
		// 设置日期
		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getMonth is zero-based, so 1 is added for display: month index 5 is shown as 06.
				StringBuffer sb = new StringBuffer();
				sb.append(String.format("%d年%02d月",
						datePicker.getYear(),
						datePicker.getMonth() + 1));
				Log.i("appdev", "InsuranceAccountNewActivity...选择的日期..."
								+ "年"
							+ datePicker.getYear()
								+ "月"
							+ datePicker.getMonth());
				// 例如1991年06月
				tvRegisterDate.setText(sb);
				// 更新字体颜色，默认的是黑色字体
				tvRegisterDate.setTextColor(Color.BLACK);
				// 只有注册年月确定后，才能选择理赔情况
				claimStLayout.setEnabled(true);
				
				// 计算车辆的使用时长
				Calendar now = Calendar.getInstance();
				// Age counts whole calendar months and ignores days. For example, a month index of
				// 10 in the previous year against a current month index of 2 gives 1*12 + 2 - 10 =
				// 4 months.
				useTime = (now.get(Calendar.YEAR)-datePicker.getYear())*12
						+now.get(Calendar.MONTH)
						-datePicker.getMonth();
				
				
			}
		});
		// 关闭对话框
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// 车还没有上牌，等待上牌按钮
		builder.setNeutralButton("新车未上牌",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An unregistered car gets age 0 and the first claim entry, so
						// BusinessRisks takes its under-12-month 77% branch; the claim row is
						// disabled because the claim history does not apply.
						tvRegisterDate.setText("新车未上牌");
						claimId = 0;
						useTime = 0;
						tvClaimSt.setText(getResources().getStringArray(
								R.array.claimst)[0]);
						// 更新字体颜色，默认的是黑色字体
						tvRegisterDate.setTextColor(Color.BLACK);
						tvClaimSt.setTextColor(Color.BLACK);
						// 只有注册年月确定后，才能选择理赔情况
						claimStLayout.setEnabled(false);

					}
				});
		// 显示对话框
		Dialog dialog = builder.create();
		// The picker search runs only after show(), once the dialog's content, including the
		// custom view, is attached to the decor view.
		dialog.show();
		// 干掉不必要的日
		DatePicker dp = findDatePicker((ViewGroup) (dialog.getWindow()
				.getDecorView()));
		// This walks two nested ViewGroups inside the picker and hides the third child, leaving
		// only year and month visible. It relies on that internal child layout being present.
		if (dp != null) {
			((ViewGroup) ((ViewGroup) ((ViewGroup) dp
					.getChildAt(0)).getChildAt(0)))
					.getChildAt(2).setVisibility(View.GONE);
		}
	}

	/**
	 * Searches depth-first and returns the first DatePicker it finds, or null when the group is
	 * null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * The array id is kept in listId so the item listener knows which index field to update. A
	 * choice takes effect as soon as an item is tapped: confirm and cancel both just close the
	 * dialog, so cancel does not undo the tap.
	 */
	private void showChooseDailog(String title, int id, int listIdx) {
		listId = id;

		AlertDialog.Builder sinChosDia = new AlertDialog.Builder(this);
		sinChosDia.setTitle(title);
		// 第二个参数表示默认选中项，0表示第一项
		sinChosDia.setSingleChoiceItems(id, listIdx,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (listId) {
						// Only the claim choice updates its text view at once; the other choices
						// just store an index, and their amounts appear when insuranceAccount
						// runs.
						case R.array.claimst:
							claimId = which;
							tvClaimSt.setTextColor(Color.BLACK);
							tvClaimSt.setText(getResources().getStringArray(
									R.array.claimst)[claimId]);
							break;
						case R.array.seatnum:
							jiaoqiangId = which;
							break;
						case R.array.sanzexian:
							sanzeId = which;
							// This re-enables the two toggles that insuranceAccount disables when
							// no third-party cover (index 0) is selected.
							if(sanzeId!=0){
								tbMianpei.setEnabled(true);
								tbWuguo.setEnabled(true);
								
							}
							break;
						case R.array.bolixian:
							boliId = which;
							break;
						case R.array.mannum:
							chezeId = which;
							break;
						case R.array.huahenxian:
							huahenId = which;
							break;

						default:
							break;
						}
					}
				});
		sinChosDia.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		sinChosDia.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		sinChosDia.create().show();
	}

	
	// 保险险种的计算
	private void insuranceAccount() {

		// 计算出所有的商业险=车损险+三者险+玻璃险等附加险
		// 判断交强险的钱
		switch (jiaoqiangId) {
		// Index 0 costs 950 and index 1 costs 1100; any other index leaves the previous jiao_qiang
		// value in place.
		case 0:
			jiao_qiang = 950;
			break;
		case 1:
			jiao_qiang = 1100;
			break;

		default:
			break;
		}
		// 判断三者险的价钱，如果三者险为0，则表示没有购买，
		// 如果购买了，则根据保险公司的报价，核算出价格
		// 免赔金额 = （三者险+车损险）*20%
		// 不计免赔=三者险*20%
		switch (sanzeId) {
		// Each third-party option index maps to a fixed quote, with index 0 meaning none. The
		// deductible and the no-deductible extras below are derived from this amount.
		case 0:
			san_ze = 0;
			break;
		case 1:
			san_ze = 801;
			break;
		case 2:
			san_ze = 971;
			break;
		case 3:
			san_ze = 1120;
			break;
		case 4:
			san_ze = 1293;
			break;
		case 5:
			san_ze = 1412;
			break;
		default:
			break;
		}

		//循环计算车损险、三者险中折旧金额
		float base_value = car_value;
		for(int i=0;i<useTime;i++){
			car_value = car_value-car_value*6/1000;
		}
		
		// 判断车损险的价钱
		if (tbChesun.isChecked()) {
			// Own-damage cover is 1.2% of the depreciated value: 98803.6 gives 1185.64; theft
			// cover is 1%.
			che_sun = car_value * 12 / 1000;

			// 判断盗抢险，并且只有购买了车损险，才能购买盗抢险
			if (tbDaoqiang.isChecked()) {
				dao_qiang = car_value / 100;
			} else {
				dao_qiang = 0;
			}
			// 判断免赔金额
			if (sanzeId != 0) {
				if (tbMianpei.isChecked()) {
					// The deductible is 20% of third-party plus own-damage: (971 + 1185.64) / 5 =
					// 431.33.
					mian_pei = (san_ze + che_sun) / 5;
				} else {
					mian_pei = 0;
				}
			} else {
				mian_pei = 0;
				// With no third-party cover, the deductible toggle is disabled until a nonzero
				// third-party option re-enables it.
				tbMianpei.setEnabled(false);
			}

		} else {
			che_sun = 0;
			dao_qiang = 0;
			mian_pei = 0;
		}

		switch (boliId) {
		case 0:
			bo_li = 0;
			break;
		case 1:
			// Glass cover costs 0.25% of the depreciated value for index 1 and 0.15% for index 2;
			// any other index keeps the previous bo_li value.
			bo_li = car_value * 25 / 10000;
			break;
		case 2:
			bo_li = car_value * 15 / 10000;
			break;

		default:
			break;
		}
		// 判断自燃险
		if (tbZiran.isChecked()) {
			zi_ran = car_value * 15 / 10000;
		} else {
			zi_ran = 0;
		}
		// 判断不计免赔
		if (sanzeId != 0) {
			if (tbWuguo.isChecked()) {
				// No-deductible cover is 20% of the third-party quote: 971 gives 194.2.
				wu_guo = san_ze / 5;
			} else {
				wu_guo = 0;
			}
		} else {
			wu_guo = 0;
			tbWuguo.setEnabled(false);
		}
		// 判断车上人员
		if (chezeId != 0) {
			// Passenger cover grows by 50 per step of the index, so index 1 gives 50 and index 3
			// gives 150.
			che_ze = chezeId * 50;
		} else {
			che_ze = 0;
		}
		// 根据保险公司的报价，确定划痕险的价钱
		switch (huahenId) {
		case 0:
			hua_hen = 0;
			break;
		case 1:
			// The scratch quote depends on the option index and on the depreciated value's
			// bracket: below 300000, 300000 to 500000 inclusive, or above 500000.
			if (car_value < 300000) {
				hua_hen = 400;
			} else if (car_value >= 300000 && car_value <= 500000) {// 30-50万元
				hua_hen = 585;
			} else if (car_value > 500000) {// 50万元以上
				hua_hen = 850;
			}
			break;
		case 2:
			if (car_value < 300000) {
				hua_hen = 570;
			} else if (car_value >= 300000 && car_value <= 500000) {// 30-50万元
				hua_hen = 900;
			} else if (car_value > 500000) {// 50万元以上
				hua_hen = 1100;
			}
			break;
		case 3:
			if (car_value < 300000) {
				hua_hen = 760;
			} else if (car_value >= 300000 && car_value <= 500000) {// 30-50万元
				hua_hen = 1170;
			} else if (car_value > 500000) {// 50万元以上
				hua_hen = 1500;
			}
			break;
		case 4:
			if (car_value < 300000) {
				hua_hen = 1140;
			} else if (car_value >= 300000 && car_value <= 500000) {// 30-50万元
				hua_hen = 1780;
			} else if (car_value > 500000) {// 50万元以上
				hua_hen = 2250;
			}
			break;
		default:
			break;
		}

		// 车辆保险的总价，即包含交强险
		cpy_total = jiao_qiang + san_ze + che_sun + mian_pei + che_ze
				+ wu_guo + dao_qiang + hua_hen + zi_ran + bo_li;
		// 理赔统计
		market_total = jiao_qiang + BusinessRisks(cpy_total-jiao_qiang);

		// 单个险种的具体价格
		tvJiaoqiang.setText("" + outputFormat(jiao_qiang));
		tvSanze.setText("" + outputFormat(san_ze));
		tvChesun.setText("" + outputFormat(che_sun));
		tvDaoqiang.setText("" + outputFormat(dao_qiang));
		tvBoli.setText("" + outputFormat(bo_li));
		tvZiran.setText("" + outputFormat(zi_ran));
		tvMianpei.setText("" + outputFormat(mian_pei));
		tvWuguo.setText("" + outputFormat(wu_guo));
		tvCheze.setText("" + outputFormat(che_ze));
		tvHuahen.setText("" + outputFormat(hua_hen));

		tvCpyPrice.setText("" + outputFormat(cpy_total));
		tvMarkePrice.setText("" + outputFormat(market_total));
		// This restores the undepreciated value saved before the loop.
		car_value = base_value;

	}

	
	/**
	 * 商业险理赔系数
	 * 
	 * @param buy_value
	 *            商业险总价
	 * @return 按系数折算后的商业险价格
	 */
	private float BusinessRisks(float buy_value) {
		// 应该先考虑车辆购买的月限、其次才是理赔情况判断
		//判断是否一年以内，一年以内整个商业险按77%计算
		if(useTime<12){
			// Cars under 12 months old get 77%, so 3000 becomes 2310. Older cars get 57%, 67%, 95%
			// or 110% by claim index, and any other claim index leaves the value unscaled.
			buy_value = 77 * buy_value / 100;
		//一年以上，根据理赔情况计算
		}else{
			switch (claimId) {
			case 0:
				buy_value = 57 * buy_value / 100;
				break;
	
			case 1:
				buy_value = 67 * buy_value / 100;
				break;
			case 2:
				buy_value = 95 * buy_value / 100;
				break;
			case 3:
				buy_value = 110 * buy_value / 100;
				break;
	
			default:
				break;
			}
		}

		return buy_value;

	}

	/**
	 * 将float转化成两位小数输出，不管是否满10
	 * 
	 * @param num
	 *            要处理的浮点数
	 * @return
	 */
	private float outputFormat(float num) {
		// The float is widened to its exact binary value, rounded half-up to two decimals, then
		// narrowed back to float: 431.328 gives 431.33.
		BigDecimal bigDecimal = new BigDecimal(num);
		float f1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		return f1;
	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// replace default keyDown
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}
}
