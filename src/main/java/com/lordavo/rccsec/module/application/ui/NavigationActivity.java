/*
 * Typing in the search box sends a suggestion request through the presenter, and showSuggestions
 * fills the list with the results that have a position. A tapped result, or a message from the
 * Intent, becomes the destination marker and its popup. Phone navigation then asks for storage
 * permission through StoragePermission, initialises the navigation engine and plans a route from
 * the current position to the destination; routePlanHandler opens the guide screen on success.
 * destination and the popup's POI name are the state that showing a place and planning the route
 * share.
 */
package com.lordavo.rccsec.module.application.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.NaviSearchResultAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseMapActivity;
import com.lordavo.rccsec.bean.NaviSearchResult;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.widget.customview.NavigationPopupWindow;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 导航: a place typed in the search box, or the position of a location-share message (the "msg"
 * extra), becomes the destination; phone navigation plans the route from the current position and
 * opens the route guide.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_navigation, toolbarTitle = R.string.navigation)
public class NavigationActivity extends BaseMapActivity implements TextWatcher, AdapterView.OnItemClickListener,
        NavigationPopupWindow.NavigationListener {
    @BindView(R.id.navigation_search_input)
    EditText mSearchInput;
    @BindView(R.id.navigation_search_result)
    ListView mResultList;

    /**
     * Passed to the adapter once and then cleared and refilled in place, never replaced;
     * onItemClick indexes it by list position, so the list and the adapter must stay in step.
     */
    private List<NaviSearchResult> results = new ArrayList<>();
    private NavigationPopupWindow popupWindow;
    /**
     * Null until a place is shown; planRoute does nothing while it is null.
     */
    private LatLng destination;

    /**
     * Bound to the main looper, so route-plan results delivered as Messages are handled on the UI
     * thread, where startActivity and Toast run.
     */
    private Handler routePlanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS) {
                startActivity(new Intent(NavigationActivity.this, BNDemoGuideActivity.class));
            } else if (msg.what == IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED) {
                Toast.makeText(NavigationActivity.this, getString(R.string.route_plan_failed), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        mResultList.setAdapter(new NaviSearchResultAdapter(this, results));
        // The popup is created once and reused for every destination.
        popupWindow = new NavigationPopupWindow(this, false);
        popupWindow.setNavigationListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The field is inherited from BaseMapActivity; it is created here and destroyed in
        // onDestroy.
        suggestionSearch = SuggestionSearch.newInstance();
        // Listeners are attached only after the search object exists, because afterTextChanged
        // uses it.
        mSearchInput.addTextChangedListener(this);
        mResultList.setOnItemClickListener(this);
        // A location-share message (push or message list) brings its own destination.
        RccMessage msg = (RccMessage) getIntent().getSerializableExtra("msg");
        if (msg != null) {
            showDestination(new LatLng(msg.getLat(), msg.getLon()), msg.getTitle(), msg.getContent());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or whitespace-only query hides the list instead of sending a request; otherwise
        // the trimmed text is what gets searched.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mResultList.setVisibility(View.GONE);
            return;
        }
        // city and presenter are inherited from BaseMapActivity.
        presenter.requestSuggestion(suggestionSearch, city, s.toString().trim());
    }

    @Override
    public void showSuggestions(SuggestionResult suggestionResult) {
        // Old results are dropped first, so each response replaces the list instead of adding to
        // it.
        results.clear();
        if (suggestionResult.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                // Suggestions without a position cannot be navigated to.
                if (info.pt != null) {
                    // The address text joins city and district with no separator; a null part
                    // appears as the text null.
                    results.add(new NaviSearchResult(info.key, info.city + info.district, info.pt));
                }
            }
        }
        ((NaviSearchResultAdapter) mResultList.getAdapter()).notifyDataSetChanged();
        // The list is hidden when nothing usable came back, for example when no suggestion had a
        // position.
        mResultList.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NaviSearchResult result = results.get(position);
        mResultList.setVisibility(View.GONE);
        showDestination(result.getLocation(), result.getName(), result.getAddress());
    }

    private void showDestination(LatLng latLng, String name, String address) {
        // destination feeds planRoute; lastLatLng, the base class's record of the last chosen
        // point, is set to the same place.
        destination = latLng;
        lastLatLng = latLng;
        // clear removes every overlay on the map, including the previous destination marker, so
        // only one destination is ever shown.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(latLng).title(name)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation)));
        moveMapTo(latLng);
        popupWindow.setPoiName(name);
        popupWindow.setPoiAddress(address);
        // Shown at the bottom of the inherited mapView.
        popupWindow.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPhoneNavigationClick() {
        popupWindow.dismiss();
        // Route planning does not start here; the storage permission flow comes first.
        StoragePermission.requestStorage(this);
    }

    @Override
    public void onCarNavigationClick() {
        // The car button is not shown on this screen (showCarNavigation is false).
        popupWindow.dismiss();
    }

    /**
     * The navigation engine keeps its data on external storage, so it starts only once the
     * storage permission is granted; the route is planned when it is ready.
     */
    void initNaviAfterPermission() {
        // Planning waits for initSuccess, so a failed initialisation only shows a toast and plans
        // nothing. Initialisation runs again each time phone navigation is chosen.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, getExternalFilesDir(null).getPath(),
                getString(R.string.app_name), new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void initSuccess() {
                        planRoute();
                    }

                    @Override
                    public void initFailed(int errCode) {
                        Toast.makeText(NavigationActivity.this, getString(R.string.navi_init_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void planRoute() {
        LatLng start = getCurrentLatLng();
        // Without a location fix (getCurrentLatLng has said so) there is no start point.
        if (start == null || destination == null) {
            return;
        }
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        // The start node is the current position, labelled with the my_location string; the end
        // node takes the popup's name, which showDestination set from the chosen place.
        nodes.add(new BNRoutePlanNode.Builder().latitude(start.latitude).longitude(start.longitude)
                .name(getString(R.string.my_location)).build());
        nodes.add(new BNRoutePlanNode.Builder().latitude(destination.latitude).longitude(destination.longitude)
                .name(popupWindow.getPoiName()).build());
        // Default preference and no extra bundle; the outcome comes back as a message to
        // routePlanHandler.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(nodes,
                IBNRoutePlanManager.RoutePlanPreference.ROUTE_PLAN_PREFERENCE_DEFAULT, null, routePlanHandler);
    }

    void onStorageRationale(PermissionRequest request) {
        // The base class's rationale dialog is given the request, so it can go on with the request
        // or cancel it.
        showPermissionRationale(R.string.storage_permission_rationale, request);
    }

    void onStoragePermissionDenied() {
        // A plain denial only shows a toast; tapping phone navigation again repeats the request.
        Toast.makeText(this, getString(R.string.storage_permission_denied), Toast.LENGTH_SHORT).show();
    }

    void onStorageNeverAskAgain() {
        // After never-ask-again the system dialog no longer appears, so a dialog naming the
        // storage permission is shown instead.
        showPermissionDeniedDialog(getString(R.string.storage_permission_name));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the storage flow can finish; without this call that flow
        // receives no answer.
        StoragePermission.onStorageResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup before the activity is destroyed keeps its window from being left
        // attached, and destroy releases the suggestion search.
        popupWindow.dismiss();
        suggestionSearch.destroy();
        super.onDestroy();
    }
}
