/*
 * Lets the user look up points of interest around a location passed in by the launching intent.
 * The user can type a keyword or tap a category label, whose visible text becomes the keyword.
 * Every search goes through getData, which shows a loading dialog and starts an asynchronous
 * nearby search on the shared map manager, with the reply handled by the listener set up in
 * initViews. When results come back, the found points go into a static field of AroundActivity1
 * and that screen opens with the keyword. The back button and back key return there without
 * extras.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.RccApplication;
import com.lordavo.rccsec.ui.view.LoadingDialog;

/**
 * Around 1 搜索其他兴趣点Activity
 */
public class SearchOthersActivity1 extends Activity implements
		View.OnClickListener {
	/**
	 * Taken from RccApplication in onCreate, so every screen shares one map manager, and
	 * MKSearch.init needs it before any search can run.
	 */
	private BMapManager mBMapMan = null;
	private MKSearch mSearch;
	private String keyWord;
	private EditText etSearch;
	/**
	 * Set by getData and cleared by the result callback, so a non-null value means a search is
	 * still waiting for its reply.
	 */
	private Dialog loadingDialog;
	/**
	 * Centre of the nearby search in degrees, read from the launching intent; both stay 0.0 when
	 * there is no intent.
	 */
	private double locationLat;
	private double locationLon;
	/**
	 * Fixed radius handed unchanged to poiSearchNearBy for every query.
	 */
	private int radius = 3000;

	/**
	 * Category labels: when one is tapped, its displayed text is used as the search keyword, so
	 * changing a label in the layout changes the query.
	 */
	private TextView huoguo;
	private TextView chuancai;
	private TextView xican;
	private TextView kfc;
	private TextView kuaican;
	private TextView haixian;
	private TextView mianguan;

	private TextView cinema;
	private TextView ktv;
	private TextView bar;
	private TextView caffea;
	private TextView internet_bar;
	private TextView sight_spot;
	private TextView beauty;

	private TextView supermarket;
	private TextView drugstore;
	private TextView atm;
	private TextView bank;
	private TextView hospital;
	private TextView wc;
	private TextView market;

	private TextView bus_station;
	private TextView train_station;
	private TextView motor_station;
	private TextView sale_tickets;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RccApplication app = RccApplication.getInstance();
		// The map manager is created, initialised and started only once, by whichever screen needs
		// it first; later screens reuse the started instance.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(new RccApplication.MyGeneralListener());
			app.mBMapManager.start();
		}
		mBMapMan = app.mBMapManager;
		setContentView(R.layout.search_others);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// The keys are read as the caller writes them, and a missing key yields 0.0, which
			// would centre the search at latitude 0, longitude 0.
			locationLat = bundle.getDouble("location_lan");
			locationLon = bundle.getDouble("location_lon");
		}
		initViews();
	}

	private void initViews() {
		etSearch = (EditText) findViewById(R.id.search);
		TextView tvSearch = (TextView) findViewById(R.id.bt_search);
		tvSearch.setOnClickListener(this);
		TextView back = (TextView) findViewById(R.id.search_others_back);
		huoguo = (TextView) findViewById(R.id.huoguo);
		chuancai = (TextView) findViewById(R.id.chuancai);
		xican = (TextView) findViewById(R.id.xican);
		kfc = (TextView) findViewById(R.id.kfc);
		kuaican = (TextView) findViewById(R.id.kuaican);
		haixian = (TextView) findViewById(R.id.haixian);
		mianguan = (TextView) findViewById(R.id.mianguan);
		cinema = (TextView) findViewById(R.id.cinema);
		ktv = (TextView) findViewById(R.id.ktv);
		bar = (TextView) findViewById(R.id.bar);
		caffea = (TextView) findViewById(R.id.caffea);
		internet_bar = (TextView) findViewById(R.id.internet_bar);
		sight_spot = (TextView) findViewById(R.id.sight_spot);
		beauty = (TextView) findViewById(R.id.beauty);
		supermarket = (TextView) findViewById(R.id.supermarket);
		drugstore = (TextView) findViewById(R.id.drugstore);
		atm = (TextView) findViewById(R.id.atm);
		bank = (TextView) findViewById(R.id.bank);
		hospital = (TextView) findViewById(R.id.hospital);
		wc = (TextView) findViewById(R.id.wc);
		market = (TextView) findViewById(R.id.market);
		bus_station = (TextView) findViewById(R.id.bus_station);
		train_station = (TextView) findViewById(R.id.train_station);
		motor_station = (TextView) findViewById(R.id.motor_station);
		sale_tickets = (TextView) findViewById(R.id.sale_tickets);
		back.setOnClickListener(this);
		huoguo.setOnClickListener(this);
		chuancai.setOnClickListener(this);
		xican.setOnClickListener(this);
		kfc.setOnClickListener(this);
		kuaican.setOnClickListener(this);
		haixian.setOnClickListener(this);
		mianguan.setOnClickListener(this);
		cinema.setOnClickListener(this);
		ktv.setOnClickListener(this);
		bar.setOnClickListener(this);
		caffea.setOnClickListener(this);
		internet_bar.setOnClickListener(this);
		sight_spot.setOnClickListener(this);
		beauty.setOnClickListener(this);
		supermarket.setOnClickListener(this);
		drugstore.setOnClickListener(this);
		atm.setOnClickListener(this);
		bank.setOnClickListener(this);
		hospital.setOnClickListener(this);
		market.setOnClickListener(this);
		bus_station.setOnClickListener(this);
		train_station.setOnClickListener(this);
		motor_station.setOnClickListener(this);
		sale_tickets.setOnClickListener(this);
		wc.setOnClickListener(this);

		// The search object must be initialised with the started map manager before getData calls
		// it, which is why initViews runs after onCreate sets mBMapMan.
		mSearch = new MKSearch();
		mSearch.init(mBMapMan, new MKSearchListener() {
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {

				// The dialog is dismissed before either branch, so a failed search also stops the
				// spinner and a successful one does not leave it attached to a finishing activity.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				// A non-zero error code or a null result is treated as no result, and the user
				// stays on this screen.
				if (error == 0 && res != null) {
					// The point list is handed over through a static field rather than the intent,
					// and keyWord here is the value saved when the search began.
					AroundActivity1.tmpPois = res.getAllPoi();
					Intent intent = new Intent(SearchOthersActivity1.this,
							AroundActivity1.class);
					intent.putExtra("key_word", keyWord);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.right_in,
							R.anim.right_out);
				} else {
					Toast mToast = Toast.makeText(SearchOthersActivity1.this,
							"抱歉，未找到结果", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {

			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_others_back:
			Intent intent = new Intent(SearchOthersActivity1.this,
					AroundActivity1.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		case R.id.bt_search:
			// Only typed input is trimmed and checked for emptiness; the category buttons below
			// pass their label text as is.
			keyWord = etSearch.getText().toString().trim();
			Log.i("RCC_DEBUG", "search: " + keyWord);
			if (keyWord == null || keyWord.equals("")) {
				Toast mToast = Toast.makeText(this, "请输入关键字",
						Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			} else {
				getData(keyWord);
			}
			break;
		// Every category case follows the same pattern: keep the label text in keyWord so the
		// result callback can forward it, then start the search.
		case R.id.huoguo:
			keyWord = huoguo.getText().toString();
			getData(keyWord);
			break;
		case R.id.chuancai:
			keyWord = chuancai.getText().toString();
			getData(keyWord);
			break;
		case R.id.xican:
			keyWord = xican.getText().toString();
			getData(keyWord);
			break;
		case R.id.kfc:
			keyWord = kfc.getText().toString();
			getData(keyWord);
			break;
		case R.id.kuaican:
			keyWord = kuaican.getText().toString();
			getData(keyWord);
			break;
		case R.id.haixian:
			keyWord = haixian.getText().toString();
			getData(keyWord);
			break;
		case R.id.mianguan:
			keyWord = mianguan.getText().toString();
			getData(keyWord);
			break;
		case R.id.cinema:
			keyWord = cinema.getText().toString();
			getData(keyWord);
			break;
		case R.id.ktv:
			keyWord = ktv.getText().toString();
			getData(keyWord);
			break;
		case R.id.bar:
			keyWord = bar.getText().toString();
			getData(keyWord);
			break;
		case R.id.caffea:
			keyWord = caffea.getText().toString();
			getData(keyWord);
			break;
		case R.id.internet_bar:
			keyWord = internet_bar.getText().toString();
			getData(keyWord);
			break;
		case R.id.sight_spot:
			keyWord = sight_spot.getText().toString();
			getData(keyWord);
			break;
		case R.id.beauty:
			keyWord = beauty.getText().toString();
			getData(keyWord);
			break;
		case R.id.supermarket:
			keyWord = supermarket.getText().toString();
			getData(keyWord);
			break;
		case R.id.drugstore:
			keyWord = drugstore.getText().toString();
			getData(keyWord);
			break;
		case R.id.atm:
			keyWord = atm.getText().toString();
			getData(keyWord);
			break;
		case R.id.bank:
			keyWord = bank.getText().toString();
			getData(keyWord);
			break;
		case R.id.hospital:
			keyWord = hospital.getText().toString();
			getData(keyWord);
			break;
		case R.id.wc:
			keyWord = wc.getText().toString();
			getData(keyWord);
			break;
		case R.id.market:
			keyWord = market.getText().toString();
			getData(keyWord);
			break;
		case R.id.bus_station:
			keyWord = bus_station.getText().toString();
			getData(keyWord);
			break;
		case R.id.train_station:
			keyWord = train_station.getText().toString();
			getData(keyWord);
			break;
		case R.id.motor_station:
			keyWord = motor_station.getText().toString();
			getData(keyWord);
			break;
		case R.id.sale_tickets:
			keyWord = sale_tickets.getText().toString();
			getData(keyWord);
			break;

		}

	}

	// 搜索数据
	private void getData(String key) {
		// A new dialog is made for every search and kept in loadingDialog, where onGetPoiResult
		// finds and dismisses it.
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "");
		// Because the dialog is cancelable, the user can close it, but this does not stop the
		// search, whose reply still arrives in onGetPoiResult.
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		Log.i("RCC_DEBUG", "key: " + key + " " + radius);
		// GeoPoint takes whole microdegrees, so each coordinate is multiplied by 1E6 and
		// truncated; a latitude of 30.5 becomes 30500000.
		mSearch.poiSearchNearBy(key,
				new GeoPoint((int) (locationLat * 1E6), (int) (locationLon * 1E6)),
				radius);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens AroundActivity1 without the keyword extra or a new point list, then closes
		// this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchOthersActivity1.this,
					AroundActivity1.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
