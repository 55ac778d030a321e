/*
 * Lets the user pick what to look for near a position: a typed keyword (search button) or a tapped
 * entry of the keyword list. Both go through search, which builds a page-0 nearby request for the
 * presenter. The presenter answers through the SearchView callbacks, and only showPoiResults and
 * showPoiError act: the first hands the result page back to the caller, the second shows a toast.
 * The PoiSearch made in initData serves every request and is destroyed with the activity.
 */
package com.lordavo.rccsec.module.application.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.SearchPresenter;
import com.lordavo.rccsec.base.SearchView;
import com.lordavo.rccsec.bean.NearbySearch;

/**
 * 搜索其他: searches around the position passed under "location_latlng" for a typed keyword or one
 * of the listed kinds of place, and hands the first page back to the around search
 * ("return_poi_result", "return_poi_index" 0, "search_keyword").
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_others_search, toolbarTitle = R.string.search_others)
public class OthersSearchActivity extends BaseActivity<SearchView, SearchPresenter> implements SearchView,
        View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.others_search_input)
    EditText mSearchInput;
    @BindView(R.id.others_search_button)
    Button mSearchButton;
    @BindView(R.id.others_search_keywords)
    ListView mKeywordList;

    /**
     * Centre of every search, taken from the caller's intent; it is null when the caller passed
     * none.
     */
    private LatLng location;
    private PoiSearch poiSearch;
    /**
     * Last searched keyword, kept so showPoiResults can hand it back with the result.
     */
    private String keyword;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initView() {
        // The list entries are the strings of the others_search_keywords array, and a tap searches
        // the tapped text as is.
        mKeywordList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.others_search_keywords)));
    }

    @Override
    protected void initData() {
        location = getIntent().getParcelableExtra("location_latlng");
        poiSearch = PoiSearch.newInstance();
        mSearchButton.setOnClickListener(this);
        mKeywordList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed, so a box holding only spaces counts as empty and shows the
        // input_keyword hint instead of searching.
        String input = mSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, getString(R.string.input_keyword), Toast.LENGTH_SHORT).show();
            return;
        }
        search(input);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The items are the array's strings, so the cast holds.
        search((String) parent.getItemAtPosition(position));
    }

    /**
     * Both entry points end here; the request always asks for page 0 around location, using the
     * shared PoiSearch.
     */
    private void search(String keyword) {
        // Stored before the request goes out, because the answer arrives later through
        // showPoiResults, which reads it.
        this.keyword = keyword;
        NearbySearch request = new NearbySearch();
        request.setPoiSearch(poiSearch);
        request.setLatLng(location);
        request.setKeyword(keyword);
        request.setPageId(0);
        presenter.searchNearby(request);
    }

    @Override
    public void showPoiResults(PoiResult poiResult) {
        // The around search shows the first POI of the result, so an empty page is no result.
        if (poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
            showPoiError();
            return;
        }
        // Index 0 tells the caller to select the first POI of the page; the keyword and the whole
        // page go back with it.
        Intent data = new Intent();
        data.putExtra("return_poi_index", 0);
        data.putExtra("search_keyword", keyword);
        data.putExtra("return_poi_result", poiResult);
        // RESULT_OK and finish return to the caller. On a miss the activity stays open for another
        // try.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showPoiError() {
        Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Released before super so the search object does not outlive the activity.
        poiSearch.destroy();
        super.onDestroy();
    }

    // Only POI searches are made here; the other search results never arrive.
    @Override
    public void showPoiDetail(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void showSuggestionError() {
    }

    @Override
    public void showReverseGeoCodeError() {
    }

    @Override
    public void showGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void showRouteError() {
    }

    @Override
    public void hideSuggestionProgress() {
    }

    @Override
    public void showRouteResult(DrivingRouteResult result) {
    }

    @Override
    public void showPoiDetailError() {
    }

    @Override
    public void showReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    @Override
    public void showGeoCodeError() {
    }

    @Override
    public void showSuggestions(SuggestionResult result) {
    }

    @Override
    public void showSearchLoading() {
    }
}
