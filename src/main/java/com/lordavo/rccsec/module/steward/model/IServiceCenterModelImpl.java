/*
 * Builds the pages of a charge and goods screen and runs their network loads. createPageView makes
 * either a phone top-up page (id 0), whose number field triggers a carrier lookup, or a goods list
 * page with pull-to-refresh. Each page is appended to pages, and loadPageData, onSuccess and
 * onItemClick look pages up by list position, so pages must be created in position order starting
 * at 0. requestPayment selects currentPage and loads it once, and pull gestures set refreshing and
 * reload currentPage. API replies reach onSuccess and onFailure, routed by the "http_key" tag, or
 * by its absence to the goods-page path keyed by "page_index".
 */
package com.lordavo.rccsec.module.steward.model;

import app.util.Logger;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.TipGoodsAdapter;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.GoodsForChargeRsp;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.ServiceCenterPage;
import com.lordavo.rccsec.bean.SimCharge;
import com.lordavo.rccsec.module.steward.ui.GoodsDetailsActivity;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.wxapi.WxPayApi;

import api.ApiCallback;
import api.ApiException;
import app.service.ErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IServiceCenterModelImpl extends BaseComponent implements
		ChargeContract, ApiCallback, AdapterView.OnItemClickListener,
		PullToRefreshLayout.OnRefreshListener {

	private final Context context;
	private final ChargeView view;

	/**
	 * One entry per created page. Index 0 is the top-up page, which holds a bare ServiceCenterPage
	 * with no list, adapter, layout or progress bar.
	 */
	private final List<ServiceCenterPage> pages = new ArrayList<>();

	/**
	 * Set by requestPayment. Pull gestures, item clicks and untagged failures all act on this
	 * page.
	 */
	private int currentPage; // 当前页
	/**
	 * Stored by submitOrder and read back in onOrderCreated when the order reply arrives.
	 */
	private int payType;

	/**
	 * Serves two purposes: it skips repeat carrier lookups for the same number, and it drops
	 * lookup replies for a number the user has since changed.
	 */
	private String lastPhone; // 最后输入的SIM电话
	/**
	 * Set by the most recent pull gesture. true replaces the page's list; false appends after the
	 * last loaded id.
	 */
	private boolean refreshing = false;

	/**
	 * Lets runOnMainThread post work from a callback thread to the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public IServiceCenterModelImpl(Context context, ChargeView view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * viewId 0 builds the top-up page. Any other value builds a goods list page with the given
	 * goods type. Both branches append a ServiceCenterPage before returning.
	 */
	private View createPageView(int viewId, int goodsType) {
		View pageView = null;
		if (viewId != 0) {
			pageView = View.inflate(context, R.layout.news_content_list, null);
			ListView lsNewsTitle = (ListView) pageView
					.findViewById(R.id.refresh_list);
			ProgressBar progressBar = (ProgressBar) pageView
					.findViewById(R.id.news_loading);
			PullToRefreshLayout refreshLayout = (PullToRefreshLayout) pageView
					.findViewById(R.id.refresh_view);
			refreshLayout.setOnRefreshListener(this);

			// The adapter and the page share this list, so a later clear or addAll on the page's
			// goods list appears after notifyDataSetChanged.
			ArrayList<GoodsInfo> goodsDetails = new ArrayList<>();
			TipGoodsAdapter tipGoodsAdapter = new TipGoodsAdapter(context,
					goodsDetails);
			lsNewsTitle.setAdapter(tipGoodsAdapter);
			lsNewsTitle.setOnItemClickListener(this);

			ServiceCenterPage spage = new ServiceCenterPage();
			spage.setPageId(viewId);
			spage.setGoodsType(goodsType);
			spage.setAdapter(tipGoodsAdapter);
			spage.setGoodsDetails(goodsDetails);
			spage.setProgressBar(progressBar);
			spage.setRefreshLayout(refreshLayout);

			pages.add(spage);

		} else {
			// A placeholder entry keeps list positions equal to page ids for the goods pages
			// created after it.
			ServiceCenterPage spage = new ServiceCenterPage();
			pages.add(spage);

			pageView = View.inflate(context, R.layout.page_pay_center, null);
			final EditText simInput = (EditText) pageView
					.findViewById(R.id.device_sim);
			final TextView operatorName = (TextView) pageView
					.findViewById(R.id.operator_names);
			final Button disablePayButton = (Button) pageView.findViewById(R.id.disable_pay);
			ImageView deleteBtn = (ImageView) pageView
					.findViewById(R.id.delete_btn); // 删
			// Clearing the field also clears the carrier name and shows the disable overlay,
			// blocking payment until a valid number is entered.
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					simInput.setText("");
					operatorName.setText("");
					disablePayButton.setVisibility(View.VISIBLE);  // 不可支付
				}
			});
			simInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String phoneStr = s.toString().trim();
					int strLen = phoneStr.length();
					// An 11-character string is looked up only if it passes the phone check. A
					// 13-character string is looked up with no format check.
					if (strLen == 11
							&& StringUtils.isPhoneNumber(phoneStr)) {
						// Keeps the cursor at the end of the full number.
						simInput.setSelection(strLen);
						checkSimCharge(phoneStr);
					} else if (strLen == 13) {
						simInput.setSelection(strLen);
						checkSimCharge(phoneStr);
					} else {
						// A partial number is recorded as lastPhone. A later full number then
						// always differs from it and triggers a fresh lookup, and a late reply for
						// an older number no longer matches and is dropped.
						lastPhone = phoneStr;
						operatorName.setText("");
						if (disablePayButton.getVisibility() == View.GONE) {
							disablePayButton.setVisibility(View.VISIBLE);  // 不可支付
						}
					}
				}
			});
		}
		return pageView;
	}

	/**
	 * Saves the order id, pay type and trade number under the order_state preferences. Only
	 * payType 0 with a non-empty prepay id launches WeChat Pay, but any non-null order is shown to
	 * the view.
	 */
	private void onOrderCreated(RccAddOrder order) {
		if (order != null) {
			SharedPreferences sp = context.getSharedPreferences("order_state",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("order_id", order.getId());
			editor.putInt("pay_way", payType);
			editor.putString("trade_number", order.getTrade_numder());
			editor.apply();

			if (StringUtils.isNotEmpty(order.getPrepay_id()) && payType == 0) {
				new WxPayApi(context).pay(order.getPrepay_id());
			}

			view.showOrder(order);

		} else {
			view.showError("订单提交失败");
		}
	}

	/**
	 * 加载页面-完成
	 */
	private void finishLoading(ServiceCenterPage page, int pageIndex) {
		// 显示数量
		int count = page.getGoodsDetails().size();

		if (count > 0) {
			// A non-empty list calls showPayStatus and an empty one calls showGoodsCount, both
			// with the page index.
			view.showPayStatus(pageIndex);
		} else {
			view.showGoodsCount(pageIndex);
		}

		// Closes whichever gesture started the load. Success passes 0 here, and onFailure passes
		// 1.
		if (refreshing) {
			page.getRefreshLayout().finishRefresh(0);
		} else {
			page.getRefreshLayout().finishLoadMore(0);
		}
		page.getProgressBar().setVisibility(View.GONE);
	}

	/**
	 * 在主线程运行
	 */
	private void runOnMainThread(Runnable runnable) {
		// Runs inline when already on the main thread. Otherwise the work is queued on
		// mainHandler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	@Override
	public void selectCharge(int position) {
		// position becomes the page id and position + 1 the goods type. For example, position 2
		// gives page id 2 with goods type 3, and position 0 gives the top-up page.
		View pageView = createPageView(position, position + 1);
		view.showPayView(pageView);
	}

	@Override
	public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
		refreshing = true;
		loadPageData(currentPage);
	}

	/**
	 * 获取商品
	 */
	@Override
	public void requestGoods() {
		// The tag routes the reply to the goods_charge branch of onSuccess.
		Map<String, String> tag = new HashMap<>();
		tag.put("http_key", "goods_charge");
		apiManager.getChargeGoods(1, 20, tag, this);
	}

	/**
	 * 获取一组商品
	 *
	 * pageIndex 页号
	 */
	public void loadPageData(int pageIndex) {
		// Page 0 is the top-up page and has no goods list to load.
		if (pageIndex == 0) return;

		int from_id = 0;
		int limit = 10;
		int type = 1;

		// Pull-up paging continues from the id of the last loaded item. For example, items with
		// ids 5, 8 and 12 give from_id 12. A refresh or an empty page starts from 0.
		if (!refreshing &&
				pages.get(pageIndex).getGoodsDetails().size() > 0) {

			int scount = pages.get(pageIndex)
					.getGoodsDetails().size();
			from_id = pages.get(pageIndex)
					.getGoodsDetails().get(scount - 1).getId();
		}

		// The page is marked loaded before the reply arrives, so requestPayment will not start a
		// second first load.
		pages.get(pageIndex).setInit(true);
		// This tag has no http_key, which sends the reply to the goods-page branches of onSuccess
		// and onFailure.
		Map<String, Integer> tag = new HashMap<>();
		tag.put("page_index", pageIndex);
		// pageIndex + 1 equals the goods type selectCharge gave this page.
		apiManager.getGoods(pageIndex + 1, from_id,
				limit, type, tag, this);
	}

	/**
	 * 检测SIM卡运营商
	 */
	public void checkSimCharge(String simText) {
		// Repeating the last number sends no request.
		if (!simText.equals(lastPhone)) {
			lastPhone = simText;

			Map<String, String> tag = new HashMap<>();
			tag.put("http_key", "sim_charge");
			apiManager.getSimCharge(simText, tag, this);
		}
	}

	/**
	 * 下订单
	 *
	 * @param payType 支付方式<br>
	 *                0 --- 微信支付<br>
	 */
	@Override
	public void submitOrder(int goodId, String consigneeAddress,
							String consigneeMobile, int consigneePostcode, String consigneeName,
							String orderRemark, int goodNumber, int payType, String standard) {
		// Stored before the request, because onOrderCreated reads it only when the reply comes
		// back.
		this.payType = payType;

		// WeChat payment is refused up front when the app is unavailable, and no order is created.
		if (payType == 0 && !new WxPayApi(context).isAvailable()) {
			view.showError("没有安装微信APP或版本不支持");

		} else {
			Logger.info("pay center", "goodId: " + goodId
					+ " address: " + consigneeAddress + " phone:" + consigneeMobile
					+ " postcode:" + consigneePostcode + " name:" + consigneeName
					+ " message:" + orderRemark + " amount:" + goodNumber
					+ " payType:" + payType + " standard:" + standard);

			Map<String, String> tag = new HashMap<>();
			tag.put("http_key", "create_order");

			apiManager.createOrder(goodId, consigneeAddress,
					consigneeMobile, consigneePostcode, consigneeName, orderRemark,
					goodNumber, payType, standard, tag, this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks resolve against currentPage's list. If that list is empty, the click is ignored.
		if (pages.get(currentPage).getGoodsDetails().size() <= 0) {
			return;
		}
		int goodsId = pages.get(currentPage)
				.getGoodsDetails().get(position).getId();
		Intent intent = new Intent();
		intent.setClass(context, GoodsDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("goods_id", goodsId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		refreshing = false;
		loadPageData(currentPage);
	}

	@Override
	public void onSuccess(Map map, Object object) {
		// A null result returns at once, without updating any page or view.
		if (object == null) {
			return;
		}

		String httpKey = (String) map.get("http_key");
		Logger.debug("test", "tag = " + httpKey);
		// Tagged replies come from requestGoods, submitOrder or checkSimCharge. Untagged ones come
		// from loadPageData.
		if (StringUtils.isNotEmpty(httpKey)) {
			switch (httpKey) {
			case "goods_charge": { // 获取商品
				GoodsForChargeRsp rsp = (GoodsForChargeRsp) object;
				view.showGoodsList(rsp.getLists());
				break;
			}
			case "create_order":
				onOrderCreated((RccAddOrder) object);
				break;
			case "sim_charge": {
				SimCharge simCharge = (SimCharge) object;
				// The result is shown only when the reply's number equals lastPhone, so replies
				// for a number the user has edited away are dropped.
				if (simCharge.getPhoneInfo() != null
						&& lastPhone.equals(simCharge.getPhoneInfo().getPhoneNumber())) {
					view.showSimCharge(simCharge);
				}
				break;
			}
			}

		} else {
			Logger.debug("test", "GoodsInfo.....");
			List<GoodsInfo> goodsList = (List<GoodsInfo>) object;
			// The page_index put in the tag by loadPageData selects which page the goods belong
			// to.
			int pageIndex = (int) map.get("page_index"); // 页号

			ServiceCenterPage page = pages.get(pageIndex);
			// Pull-down replaces the list, and pull-up appends to it.
			if (refreshing) {
				page.getGoodsDetails().clear();
			}

			// The list and its adapter back a ListView, so they are changed on the main thread.
			runOnMainThread(() -> {
                page.getGoodsDetails().addAll(goodsList);
                page.getAdapter().notifyDataSetChanged();
            });

			finishLoading(page, pageIndex);
		}
	}

	@Override
	public void onFailure(Map map, ApiException ex) {
		// Keyed failures are handled only by key, on whichever page is shown, since they have no
		// goods page whose refresh layout or progress bar to reset.
		String httpKey = (String) map.get("http_key");
		if (StringUtils.isNotEmpty(httpKey)) {
			switch (httpKey) {
			case "create_order":
				view.showError("订单提交失败");
				break;
			case "sim_charge":
				view.hideLoading();
				break;
			}
            return;
		}

		String msg;
		// Server-supplied text wins. Otherwise the message is looked up from the error code.
		if (StringUtils.isNotEmpty(ex.getData())) {
			msg = ex.getData();
		} else {
			msg = ErrorMessages.getErrorMessage(ex.getCode());
		}
		view.showMessage(msg);

		// Untagged failures reset currentPage's layout with result 1 and hide its spinner.
		if (refreshing) {
			pages.get(currentPage).getRefreshLayout().finishRefresh(1);
		} else {
			pages.get(currentPage).getRefreshLayout().finishLoadMore(1);
		}
		pages.get(currentPage).getProgressBar().setVisibility(View.GONE);
	}

	/**
	 * 切换到指定页，未加载过的页加载数据
	 * @param model 页号
	 */
	@Override
	public void requestPayment(int model) {
		// Page 0 is the top-up page. It is neither made current nor loaded.
		if (model == 0) {
			return;
		}

		currentPage = model;

		// Pages are matched by id, and the init flag set in loadPageData makes each page load only
		// once here.
		for (ServiceCenterPage page : pages) {
			if (page.getPageId() == model && !page.isInit()) {
				loadPageData(model);
			}
		}
	}
}
