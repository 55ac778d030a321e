/*
 * Shows a map where the user either checks one of three preset keywords or opens a free search,
 * then marks the chosen place and can plan a driving route to it from the current position. A
 * radio-button check calls searchNearby, which sends a NearbySearch request to the presenter.
 * Results come back through showPoiResults and showRouteResult. PoiListActivity (request 1) and
 * OthersSearchActivity (request 2) return a chosen place through onActivityResult. These paths
 * share poiResult, searchKeyword, the inherited lastLatLng and the selected state of the route
 * switch, and updateRouteOverlay reads these to request a route or clear it.
 */
package com.lordavo.rccsec.module.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseMapActivity;
import com.lordavo.rccsec.bean.NearbySearch;
import com.lordavo.rccsec.mapapi.customoverlay.MyDrivingRouteOverlay;
import com.lordavo.rccsec.mapapi.overlayutil.DrivingRouteOverlay;

@ActivityFragmentInject(contentViewId = R.layout.activity_around_search, toolbarTitle = R.string.around_search)
public class AroundSearchActivity extends BaseMapActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.around_path_switch)
    ImageButton mPathLine;
    @BindView(R.id.around_my_location)
    ImageButton mMyLocation;
    //热词搜索
    @BindView(R.id.around_keyword)
    RadioGroup mHotWord;
    @BindView(R.id.around_others)
    Button mOthersButton;
    @BindView(R.id.toolbar_right_button)
    Button mListButton;

    /**
     * Route drawn on the map, or null when none is shown; it is replaced on each route result and
     * removed when the switch is turned off.
     */
    private DrivingRouteOverlay routeOverlay;
    /**
     * Last search result, which is handed to the list screen; it is set by showPoiResults or by a
     * request-2 result.
     */
    private PoiResult poiResult;
    /**
     * Keyword sent to the list screen; it stays null until a preset is checked or a returned
     * result carries a non-empty keyword.
     */
    private String searchKeyword = null;
    /**
     * Set false only just before clearCheck, so the -1 check event from clearing starts no preset
     * search; that same event sets it back to true.
     */
    private boolean allowHotWordSearch = true;

    @Override
    protected void initData() {
        super.initData();
        // These search clients are inherited fields, created here and destroyed in onDestroy.
        poiSearch = PoiSearch.newInstance();
        routePlanSearch = RoutePlanSearch.newInstance();
        mListButton.setOnClickListener(this);
        mPathLine.setOnClickListener(this);
        mMyLocation.setOnClickListener(this);
        mHotWord.setOnCheckedChangeListener(this);
        mOthersButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mListButton.setText(getString(R.string.list));
        mapView.showZoomControls(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays 0 for any id outside the three presets, including -1, so no search starts.
        int resId = 0;
        switch (checkedId) {
            case R.id.around_gas_station:
                resId = R.string.gas_station;
                break;
            case R.id.around_hotels:
                resId = R.string.hotels;
                break;
            case R.id.around_parking:
                resId = R.string.parking_lot;
                break;
        }
        if (allowHotWordSearch && resId != 0) {
            searchKeyword = getString(resId);
            // A preset search deselects the others button, so only one search source appears
            // active.
            mOthersButton.setSelected(false);
            searchNearby(searchKeyword);
        }
        if (checkedId == -1) {
            allowHotWordSearch = true;
        }
    }

    @Override
    public void showPoiResults(PoiResult poiResult) {
        super.showPoiResults(poiResult);
        // Refreshes the route to lastLatLng; this does nothing while lastLatLng is null.
        updateRouteOverlay();
        this.poiResult = poiResult;
        showListButton();
    }

    @Override
    public void showRouteResult(DrivingRouteResult routeResult) {
        // Removing the old overlay first keeps at most one route on the map.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        routeOverlay =  new MyDrivingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener((MyDrivingRouteOverlay)routeOverlay);
        // Only the first returned route line is drawn.
        routeOverlay.setData(routeResult.getRouteLines().get(0));
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The index defaults to 0 when the extra is missing, and it picks which place from the
            // returned result is marked.
            int poiIndex = data.getIntExtra("return_poi_index", 0);
            String keyword = data.getStringExtra("search_keyword");
            if (!TextUtils.isEmpty(keyword)) {
                searchKeyword = keyword;
            }
            PoiResult poiResult = data.getParcelableExtra("return_poi_result");
            // Request 2 is the others search; its result replaces the stored one, and the preset
            // group is cleared. For request 1, this.poiResult keeps its old value.
            if (requestCode == 2) {
                this.poiResult = poiResult;
                allowHotWordSearch = false;
                mHotWord.clearCheck();
                mOthersButton.setSelected(true);
            }
            if (poiResult != null) {
                // The chosen place becomes lastLatLng, which is the route end used by
                // updateRouteOverlay.
                lastLatLng = poiResult.getAllPoi().get(poiIndex).location;
                showPoiOverlay(poiResult);
                showPoiInfoWindow(lastLatLng,
                        poiResult.getAllPoi().get(poiIndex).name, poiResult.getAllPoi().get(poiIndex).address);
                updateRouteOverlay();
                showListButton();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.around_path_switch:
                // The button's selected state is the route on/off switch, so after toggling, the
                // refresh either requests a route or removes it.
                mPathLine.setSelected(!mPathLine.isSelected());
                updateRouteOverlay();
                break;
            case R.id.around_my_location:
                moveToCurrentLocation();
                break;
            case R.id.toolbar_right_button:
                Bundle args = new Bundle();
                args.putString("search_keyword", searchKeyword);
                args.putParcelable("location_latlng", getCurrentLatLng());
                args.putParcelable("poi_result", poiResult);
                // Request code 1 is the list screen; its result is shown but does not replace
                // poiResult.
                launchActivityForResult(PoiListActivity.class, args, 1);
                break;
            case R.id.around_others:
                launchOthersSearch();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        routePlanSearch.destroy();
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the click as consumed after the base handling and a route refresh.
        super.onMarkerClick(marker);
        updateRouteOverlay();
        return true;
    }

    private void launchOthersSearch() {
        // Nothing is launched until a current position is known.
        if (getCurrentLatLng() != null) {
            Bundle args = new Bundle();
            args.putParcelable("location_latlng", getCurrentLatLng());
            launchActivityForResult(OthersSearchActivity.class, args, 2);
        }
    }

    private void showListButton() {
        mListButton.setVisibility(View.VISIBLE);
    }

    /**
     * 开始搜索搜索附近的热词
     */
    private void searchNearby(String keyword) {
        if (getCurrentLatLng() == null) {
            return;
        }
        NearbySearch request = new NearbySearch();
        request.setPoiSearch(poiSearch);
        request.setLatLng(getCurrentLatLng());
        request.setKeyword(keyword);
        // Only the first page is requested.
        request.setPageId(0);
        presenter.searchNearby(request);
    }

    private void updateRouteOverlay() {
        // With no destination yet, any drawn route is left as it is.
        if (lastLatLng == null) {
            return;
        }
        if (!mPathLine.isSelected()) {
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
                routeOverlay = null;
            }
            return;
        }

        // The route runs from the current location to lastLatLng, and its result arrives in
        // showRouteResult.
        PlanNode st = PlanNode.withLocation(getCurrentLatLng());
        PlanNode en = PlanNode.withLocation(lastLatLng);
        presenter.searchRoute(routePlanSearch, st, en);
    }

}
