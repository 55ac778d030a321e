/*
 * Lists nine accident-handling entries built from two parallel resource arrays, and opens a page
 * for the tapped one with its title in a bundle. The first entry needs the camera permission, so
 * it goes through PermissionsDispatcher annotations by way of AccidentDisposePermissions. That
 * flow ends in openCameraPage when the permission is granted. It ends in the rationale, denial or
 * never-ask-again method when it is not. onRequestPermissionsResult must forward results to the
 * helper for any of these to run.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.AccidentTreatmentAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.AccidentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description : 事故处理：事故拍照、责任认定、事故指南、保险理赔和应急维修
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_common_list, toolbarTitle = R.string.accident_dispose)
@RuntimePermissions
public class AccidentDisposeActivity extends BaseActivity implements BaseView, AdapterView.OnItemClickListener {

    private ListView listView;

    /**
     * Titles in list order; the position picks the page in onItemClick.
     */
    private static final int[] TITLES = {R.string.accident_photo, R.string.liability_judgment,
            R.string.accident_guide, R.string.insurance_claim, R.string.connect_battery,
            R.string.change_tires, R.string.tow_car, R.string.check_oil_level, R.string.check_water_level};
    /**
     * ICONS must match TITLES in length and order, because initView indexes both with the same i.
     * If ICONS were shorter, the loop would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] ICONS = {R.drawable.accident_photo, R.drawable.accident_judgment,
            R.drawable.accident_guide, R.drawable.accident_claim, R.drawable.accident_emergency,
            R.drawable.accident_emergency, R.drawable.accident_emergency, R.drawable.accident_emergency,
            R.drawable.accident_emergency};

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        List<Map<String, String>> items = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("title", getString(TITLES[i]));
            // The drawable id is stored as a decimal string because the row maps hold only
            // strings.
            item.put("icon", String.valueOf(ICONS[i]));
            items.add(item);
        }
        listView.setAdapter(new AccidentTreatmentAdapter(this, items));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected AccidentPresenter createPresenter() {
        return new AccidentPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(TITLES[position]));
        // Position picks the page. 0 is the camera, after the permission check. 1 is
        // LiabilityJudgmentActivity, 2 and 3 go to AccidentGuideActivity, and 4 to 8 go to
        // EmergencyActivity. For example, change_tires at position 5 falls past the first three
        // checks and opens EmergencyActivity with its title.
        if (position == 0) {
            // The bundle built above is not used on this path; the camera page is launched with
            // null extras.
            AccidentDisposePermissions.requestCamera(this);
        } else if (position == 1) {
            launchActivity(LiabilityJudgmentActivity.class, bundle);
        } else if (position <= 3) {
            launchActivity(AccidentGuideActivity.class, bundle);
        } else {
            launchActivity(EmergencyActivity.class, bundle);
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCameraPage() {
        launchActivity(AccidentCameraActivity.class, null);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showDeniedTitle(PermissionRequest request) {
        // The pending request is handed on so the rationale dialog can either proceed with it or
        // cancel it.
        showPermissionRationale(R.string.permission_for_camera, request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        showMessage(getString(R.string.permission_for_camera));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        showPermissionDeniedDialog(getString(R.string.camera));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first so the base activity still gets the result. The forward then lets the
        // permission helper route CAMERA results to the annotated methods above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AccidentDisposePermissions.onPermissionResult(this, requestCode, grantResults);
    }
}
