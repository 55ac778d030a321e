/*
 * Shows a paged list of nearby places for one search keyword and hands the chosen place back to
 * the calling screen. The first page, the map location and the keyword come from the launching
 * intent. Scrolling to the bottom and stopping asks the presenter for the next page, and
 * showPoiResults appends it to the shared list. searchResults keeps each page's result so a list
 * click can be turned back into a page and an index. A phone action asks for confirmation before
 * dialling.
 */
package com.lordavo.rccsec.module.application.ui;

import app.util.Logger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.AroundListAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseMapActivity;
import com.lordavo.rccsec.bean.NearbySearch;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_poi_list,
        toolbarTitle = R.string.app_name
)
public class PoiListActivity extends BaseMapActivity implements AbsListView.OnScrollListener, AroundListAdapter.OnPoiActionListener {

    /**
     * Tag used for every log line written by this activity.
     */
    private static final String TAG4 = PoiListActivity.class.getSimpleName();
    @BindView(R.id.poi_list)
    ListView mPoiListView;
    /**
     * Number of the next page to request; it starts at 1 because the intent already supplies the
     * first result, and it rises only when a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * The same list object given to the adapter, so appending to it and notifying the adapter
     * shows new rows.
     */
    private List<PoiInfo> poiInfos;
    private AroundListAdapter adapter;
    /**
     * Set on every scroll event and read when scrolling stops, so a fetch fires only if the list
     * came to rest at its end.
     */
    private boolean atBottom;
    private LatLng location;
    private String keyword;
    /**
     * Load-more row at the end of the list; it is removed once a page comes back empty or fails.
     */
    private View footerView;
    /**
     * One PoiResult per loaded page, in page order, so onMapClick can map a list id back to its
     * page.
     */
    private List<PoiResult> searchResults;
    /**
     * Number waiting for the user to confirm the call prompt; onConfirm dials it.
     */
    private String phoneNumber;

    @Override
    public void showLoading() {

    }

    @Override
    protected void initView() {
        // The keyword fills the title, is sent with every page request and sets the adapter's
        // search type, so it must be read before initData runs.
        keyword = getIntent().getStringExtra("search_keyword");
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(keyword);

        footerView = View.inflate(this, R.layout.foot_around_load_more, null);//底部加载更多视图
        mPoiListView.addFooterView(footerView);
    }

    @Override
    protected void initData() {

        location = getIntent().getParcelableExtra("location_latlng");
        // May be null, in which case the list starts empty.
        PoiResult firstPoiResult = getIntent().getParcelableExtra("poi_result");

        if(firstPoiResult!=null){
            poiInfos = firstPoiResult.getAllPoi();
        }else {
            poiInfos = new ArrayList<>();
        }

        adapter = new AroundListAdapter(this, poiInfos, location, getSearchType());
        mPoiListView.setAdapter(adapter);
        poiSearch = PoiSearch.newInstance();

        //用来返回列表点击marker使用
        searchResults = new ArrayList<>();
        // Added even when null so that index 0 of searchResults always stands for the first page
        // and later pages line up with their page numbers.
        searchResults.add(firstPoiResult);

        mPoiListView.setOnScrollListener(this);
        adapter.setPoiActionListener(this);
    }


    @Override
    public void showPoiResults(PoiResult result) {
        // A non-empty page grows the list, advances pageIndex and records the result; an empty
        // page only shows the no-more-data message and drops the footer.
        if (result.getAllPoi().size() > 0) {
            poiInfos.addAll(result.getAllPoi());
            adapter.notifyDataSetChanged();
            pageIndex++;
            searchResults.add(result);
        } else {
            Toast.makeText(PoiListActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
            mPoiListView.removeFooterView(footerView);
        }
    }

    @Override
    public void showPoiError() {
        Toast.makeText(PoiListActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
        mPoiListView.removeFooterView(footerView);
    }

    @Override
    public void onMapClick(int id) {
        // The list id is split into page and entry by treating each page as ten entries: id 23
        // gives pager 2 and id 3, the fourth place of the second page fetched by scrolling.
        int pager = id/10;
        id = id % 10;
        PoiResult poiResult = searchResults.get(pager);
        Logger.log(TAG4, "onActivityResult....pager = " + pager + "...id=" + id+"..result="+poiResult);

        Intent data = new Intent();
        data.putExtra("return_poi_index", id);
        data.putExtra("return_poi_result", poiResult);

        // The caller receives the whole page result plus the index within it, not the single
        // place.
        setResult(RESULT_OK, data);
        finish();

    }

    @Override
    public void onCall(String phoneNumber) {
        // The prompt only shows; the number stored on the next line is read later, when the user
        // confirms.
        showPromptDialog(null, getString(R.string.call_the_num_or_not));
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // ACTION_CALL dials at once rather than opening the dialler.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The search object made in initData is released before the base class tears down.
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.log(TAG4, "onScroll....scrollState = " + scrollState);

        // Requests go out only when scrolling stops, not on each scroll event, which limits how
        // often a page is fetched.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (atBottom) {
                NearbySearch nearbySearch = new NearbySearch();
                nearbySearch.setPoiSearch(poiSearch);
                nearbySearch.setLatLng(location);
                nearbySearch.setKeyword(keyword);
                nearbySearch.setPageId(pageIndex);
                presenter.searchNearby(nearbySearch);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.log(TAG4, "onScroll....firstVisibleItem = " + firstVisibleItem + "...visibleItemCount= " + visibleItemCount + "...totalItemCount= " + totalItemCount);
        // True when the last visible row is the last row, the footer included: first 5, visible 5,
        // total 10 gives true.
        atBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }


    /**
     * Maps the keyword to the adapter's type by comparing it with localized strings: the gas
     * station text gives 1, hotels 2, parking lot 3, and any other keyword 0.
     */
    private int getSearchType() {
        int searchType = 0;

        if (keyword.equals(getString(R.string.gas_station))) {
            searchType = 1;
        } else if (keyword.equals(getString(R.string.hotels))) {
            searchType = 2;
        } else if (keyword.equals(getString(R.string.parking_lot))) {
            searchType = 3;
        }

        return searchType;
    }
}
