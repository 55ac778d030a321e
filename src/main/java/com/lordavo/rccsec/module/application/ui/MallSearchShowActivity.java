/*
 * Shows goods search results filtered by keyword, car brand, goods type, delivery city and goods
 * brand, sorted by price or sales, with pull-down refresh and pull-up paging. Incoming intents
 * write one filter or the keyword into the shared mSearchCondition. Sort clicks, cleared filters
 * and refreshes update that condition, set mResetList and call loadGoods, which hands the whole
 * condition to the presenter. Results come back through onGoodsListLoaded or onGoodsListEmpty,
 * which replace or append the rows and end the refresh or load-more state. initSearchBar must run
 * before applyIntent, because applyIntent writes into mSearchInput.
 */
package com.lordavo.rccsec.module.application.ui;

import app.util.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.TipGoodsAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.GoodsSearchCondition;
import com.lordavo.rccsec.module.presenter.GoodsSearchPresenter;
import com.lordavo.rccsec.module.view.GoodsListView;
import com.lordavo.rccsec.module.steward.ui.GoodsDetailsActivity;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_mall_search_show,
        toolbarTitle = R.string.app_name
)
public class MallSearchShowActivity extends BaseActivity<GoodsListView, GoodsSearchPresenter>
        implements GoodsListView, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private static final String TAG = MallSearchShowActivity.class.getSimpleName();
    @BindView(R.id.goods_sort_mode)
    RadioGroup mSortMode;
    @BindView(R.id.price_sort)
    RadioButton mPriceSort;
    @BindView(R.id.sales_sort)
    RadioButton mSalesSort;
    @BindView(R.id.brand_condition)
    TextView mGoodsBrand;
    @BindView(R.id.car_condition)
    TextView mCarBrand;
    @BindView(R.id.delivery_condition)
    TextView mDeliveryCity;
    @BindView(R.id.type_condition)
    TextView mGoodsType;
    @BindView(R.id.delete_car)
    ImageView mDeleteCarBrand;
    @BindView(R.id.delete_brand)
    ImageView mDeleteGoodsBrand;
    @BindView(R.id.delete_delivery)
    ImageView mDeleteDeliveryCity;
    @BindView(R.id.delete_type)
    ImageView mDeleteGoodsType;
    @BindView(R.id.refresh_list)
    PullableListView mGoodsList;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    /**
     * Shared with mGoodsAdapter as its backing list; its size is also the paging offset for the
     * next pull-up load.
     */
    private List<GoodsInfo> mGoodsData;
    /**
     * Holds every filter and sort setting across intents and clicks; a filter id of -1 is the
     * value onClick writes when that filter is cleared.
     */
    private GoodsSearchCondition mSearchCondition;
    private TipGoodsAdapter mGoodsAdapter;
    private EditText mSearchInput;
    /**
     * True when the next page that arrives must replace the list, false when it must be appended.
     */
    private boolean mResetList;
    /**
     * Set by onCheckedChanged so that the click that checked a new sort button does not also flip
     * its direction; toggleSort resets it.
     */
    private boolean mCheckChanged;

    public MallSearchShowActivity() {
        mGoodsData = new ArrayList<>();
        mSearchCondition = new GoodsSearchCondition();
    }

    /**
     * A radio button's check change fires before its click listener, so on a fresh check
     * onCheckedChanged has already set mCheckChanged and this only reloads.
     */
    private void toggleSort(RadioButton sort) {
        Logger.log(TAG, "isChecked = " + sort.isChecked() +
                "...isCheckedChange = " + mCheckChanged + "...isSelected = " + sort.isSelected());
        // A click that only switched the checked button does not flip the sort direction
        if (sort.isChecked() && !mCheckChanged) {
            // The button's selected flag stores the direction: unselected writes order type 0 with
            // the down background, selected writes 1 with the up background. For example, two
            // clicks on an already checked price button give 0 and then 1.
            if (!sort.isSelected()) {
                mSearchCondition.setOrderType(0);
                sort.setBackgroundResource(R.drawable.goods_down_sort_bg);
            } else {
                mSearchCondition.setOrderType(1);
                sort.setBackgroundResource(R.drawable.goods_up_sort_bg);
            }
            sort.setSelected(!sort.isSelected());
        }
        // Cleared so that the next click on the same, still checked button flips the direction.
        mCheckChanged = false;
        mResetList = true;
        // Every path reloads from the first page with mResetList set, so the new order replaces
        // the old rows.
        loadGoods(0);
    }

    /**
     * Only resets the label, hides the delete icon and reloads; the caller must first set the
     * matching id in mSearchCondition, as onClick does with -1.
     */
    private void clearCondition(ImageView image, TextView text, String defaultText) {
        image.setVisibility(View.GONE);
        text.setText(defaultText);
        mResetList = true;
        loadGoods(0);
    }

    private void applyIntent(Intent intent) {
        mResetList = true;
        // Codes 1 to 4 pick the car brand, goods type, delivery city or goods brand filter,
        // matching the codes that onClick passes to openConditionPicker; a missing extra gives 0,
        // which means a keyword search.
        int activityId = intent.getIntExtra("activity_id", 0);
        // A missing id gives -1, the same value used for a cleared filter.
        int id = intent.getIntExtra("goods_id", -1);
        String condition = intent.getStringExtra("sort_condition");
        Logger.log(TAG, "activity type = " + activityId + "....keyword = " + condition);
        // Only the chosen filter changes and the others keep their earlier values. For example,
        // code 2 with id 7 and text "X" sets the type label to "X", the type id to 7 and shows its
        // delete icon.
        switch (activityId) {
            case 1:
                mCarBrand.setText(condition);
                mSearchCondition.setCarBrandId(id);
                mDeleteCarBrand.setVisibility(View.VISIBLE);
                break;
            case 2:
                mGoodsType.setText(condition);
                mSearchCondition.setTypeId(id);
                mDeleteGoodsType.setVisibility(View.VISIBLE);
                break;
            case 3:
                mDeliveryCity.setText(condition);
                mSearchCondition.setCityId(id);
                mDeleteDeliveryCity.setVisibility(View.VISIBLE);
                break;
            case 4:
                mGoodsBrand.setText(condition);
                mSearchCondition.setGoodsBrandId(id);
                mDeleteGoodsBrand.setVisibility(View.VISIBLE);
                break;
        }
        // Any other code, such as 5, changes no condition but still triggers the reload below.
        if (activityId == 0) {
            mSearchCondition.setKeyword(condition);
            mSearchInput.setText(mSearchCondition.getKeyword());
        }
        loadGoods(0);
    }

    /**
     * Hides the toolbar title and adds a search bar in its place; a tap on the input opens
     * MallSearchActivity instead of editing the text here.
     */
    private void initSearchBar() {
        toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        View content = View.inflate(this, R.layout.mall_top_search_bar, null);
        toolbar.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.findViewById(R.id.shopping_car).setVisibility(View.GONE);
        mSearchInput = (EditText) content.findViewById(R.id.mall_search_input);
        mSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(MallSearchActivity.class);
            }
        });
    }

    /**
     * Offset 0 asks for the first page; pull-up passes the number of rows already loaded.
     */
    private void loadGoods(int offset) {
        presenter.searchGoods(offset, mSearchCondition.getKeyword(),
                mSearchCondition.getCarBrandId(),
                mSearchCondition.getGoodsBrandId(),
                mSearchCondition.getTypeId(),
                mSearchCondition.getCityId(),
                mSearchCondition.getOrderBy(),
                mSearchCondition.getOrderType());
    }

    /**
     * All four filter labels open the same picker activity, and the code tells it which list to
     * show.
     */
    private void openConditionPicker(int activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("activity_id", activityId);
        launchActivity(MallCarBrandActivity.class, bundle);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mResetList = true;
        loadGoods(0);
    }

    @Override
    protected void initData() {
        mSortMode.setOnCheckedChangeListener(this);
        mPriceSort.setOnClickListener(this);
        mSalesSort.setOnClickListener(this);
        mGoodsBrand.setOnClickListener(this);
        mCarBrand.setOnClickListener(this);
        mDeliveryCity.setOnClickListener(this);
        mGoodsType.setOnClickListener(this);
        mDeleteGoodsBrand.setOnClickListener(this);
        mDeleteCarBrand.setOnClickListener(this);
        mDeleteDeliveryCity.setOnClickListener(this);
        mDeleteGoodsType.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mGoodsList.setOnItemClickListener(this);
    }

    @Override
    public void onGoodsListLoaded(List<GoodsInfo> list) {
        // Clearing before the append below makes a reset replace the old rows instead of adding to
        // them.
        if (mResetList) {
            mGoodsData.clear();
        }
        // state 2: refreshing; result 0: success
        if (mRefreshView.getState() == 2) {
            mRefreshView.finishRefresh(0);
        } else {
            mRefreshView.finishLoadMore(0);
        }
        mGoodsData.addAll(list);
        mGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves mGoodsData as it was and only ends the active refresh or load-more with the failure
     * code.
     */
    @Override
    public void onGoodsListEmpty() {
        // state 2: refreshing; result 1: failure
        if (mRefreshView.getState() == 2) {
            mRefreshView.finishRefresh(1);
        } else {
            mRefreshView.finishLoadMore(1);
        }
    }

    @Override
    protected void initView() {
        initSearchBar();
        // Called after initSearchBar so mSearchInput exists, and it issues the first load of the
        // screen.
        applyIntent(getIntent());
        mGoodsAdapter = new TipGoodsAdapter(this, mGoodsData);
        mGoodsList.setAdapter(mGoodsAdapter);
    }

    @Override
    protected GoodsSearchPresenter createPresenter() {
        return new GoodsSearchPresenter();
    }

    /**
     * Order-by 1 is price and 0 is sales; the flag set here tells the click that follows not to
     * flip the direction.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int sortId) {
        mCheckChanged = true;
        mResetList = true;
        switch (sortId) {
            case R.id.price_sort:
                mSearchCondition.setOrderBy(1);
                break;
            case R.id.sales_sort:
                mSearchCondition.setOrderBy(0);
                break;
            default:
                break;
        }
        loadGoods(0);
    }

    /**
     * Each delete case resets its filter id to -1 before clearCondition reloads, so the request no
     * longer carries that filter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_sort:
                toggleSort(mPriceSort);
                break;
            case R.id.sales_sort:
                toggleSort(mSalesSort);
                break;
            case R.id.brand_condition:
                openConditionPicker(4);
                break;
            case R.id.car_condition:
                openConditionPicker(1);
                break;
            case R.id.type_condition:
                openConditionPicker(2);
                break;
            case R.id.delivery_condition:
                openConditionPicker(3);
                break;
            case R.id.delete_delivery:
                mSearchCondition.setCityId(-1);
                clearCondition(mDeleteDeliveryCity, mDeliveryCity, getString(R.string.delivery_city));
                break;
            case R.id.delete_type:
                mSearchCondition.setTypeId(-1);
                clearCondition(mDeleteGoodsType, mGoodsType, getString(R.string.goods_type));
                break;
            case R.id.delete_brand:
                mSearchCondition.setGoodsBrandId(-1);
                clearCondition(mDeleteGoodsBrand, mGoodsBrand, getString(R.string.brand));
                break;
            case R.id.delete_car:
                mSearchCondition.setCarBrandId(-1);
                clearCondition(mDeleteCarBrand, mCarBrand, getString(R.string.car_type));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes mGoodsData directly, and the item's id is passed on under
        // "goods_id".
        bundle.putInt("goods_id", mGoodsData.get(position).getId());
        launchActivity(GoodsDetailsActivity.class, bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is applied on top of the existing condition, so earlier filters stay in
        // force.
        applyIntent(intent);
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // For example, with 20 rows shown the next request starts at offset 20 and its rows are
        // appended.
        mResetList = false;
        loadGoods(mGoodsData.size());
    }
}
