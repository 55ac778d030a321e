/*
 * Shows a list of phone numbers to call and places the chosen call; the list is built from a fixed
 * table and from a service store the presenter loads. initView reads the title and a type extra,
 * and for type 5 fills remindList from the tables. initData binds the adapter to that list before
 * asking the presenter for the store, which arrives in showSelectedStore. A row's call button
 * stores the number in telService and asks for confirmation. onConfirm requests CALL_PHONE,
 * callPhone starts the call for a result, and onActivityResult reports the number for type 5.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.EmergencyCallAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.bean.RemindInfo;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 应急电话，保险电话显示页面
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_common_list, toolbarTitle = R.string.liability_judgment)
@RuntimePermissions
public class EmergencyCallActivity extends LiabilityJudgmentActivity implements
        EmergencyCallAdapter.OnCallClickListener {
    /**
     * companyNames and phoneNumbers are parallel, so index i of one belongs to index i of the
     * other. The fill loop is bounded by companyNames.length, so phoneNumbers must be at least as
     * long.
     */
    private String[] companyNames = new String[]{"易车会", "大陆汽车俱乐部救援中心",
            "米其林随你行", "中石化", "太平洋保险", "平安保险", "平安汽车保险", "中国人保汽车保险",
            "太平洋汽车保险", "太平汽车保险", "中华联合汽车保险", "大地汽车保险", "天安汽车保险",
            "永安汽车保险", "阳光汽车保险", "安邦汽车保险", "都邦汽车保险", "永诚汽车保险",
            "华泰汽车保险", "渤海汽车保险", "大众汽车保险", "天平汽车保险", "民安汽车保险",
            "华安汽车保险", "安诚汽车保险", "中国人寿", "中银保险", "长安责任保险",
            "鼎和财险", "紫金财险", "信达财险", "锦泰财产", "中煤财险", "英大泰和保险",
            "中意财险", "三星车险", "利宝车险"};
    private String[] phoneNumbers = new String[]{"400-889-8898", "400-818-1010",
            "400-889-0088", "4008-898-898", "95500", "4009-000-000", "95512",
            "95518", "95500", "95589", "95585", "95590", "95505", "95502", "95510", "95569",
            "4008895586", "95552", "4006095509", "4006116666", "95507", "95550", "95506", "95556",
            "4000500000", "95519", "4006995566", "95592", "4008666777", "4008888136",
            "4008280018", "4008557788", "4008666555", "4008895598", "4006002700", "4008333000",
            "4008882008"};

    private EmergencyCallAdapter adapter;
    private List<RemindInfo> remindList = new ArrayList<>();
    /**
     * Read once in initView: 5 selects the table entries and call reporting, and 3 labels the
     * store entry.
     */
    private int callType;

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);

        callType = getIntent().getIntExtra("type", 0);
        if (callType == 5) {
            // Only entries from index 6 on are listed for type 5; other types start with an empty
            // list.
            for (int i = 6; i < companyNames.length; i++) {
                RemindInfo remindInfo = new RemindInfo();
                remindInfo.setTitle(companyNames[i]);
                remindInfo.setSignature(phoneNumbers[i]);
                remindList.add(remindInfo);
            }
        }
    }

    @Override
    protected void initData() {
        adapter = new EmergencyCallAdapter(this, remindList, this);
        lvAccidentList.setAdapter(adapter);
        // The adapter must exist before the store can arrive, since showSelectedStore refreshes
        // it.
        presenter.loadServiceStore();
    }

    @Override
    public void onCallClick(int sequence) {
        // sequence indexes remindList, so it must match the adapter's row order, which includes
        // the store inserted at 0.
        telService = remindList.get(sequence).getSignature();
        showPromptDialog(null, String.format(getString(R.string.sure_to_call_phone), telService));
        CallLogUtils.log(String.format(getString(R.string.sure_to_call_phone), telService));
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        Intent intent1 = new Intent();
        intent1.setAction("android.intent.action.CALL");
        intent1.setData(Uri.parse("tel:" + telService));
        // Request code 1 ties this call to the check in onActivityResult.
        startActivityForResult(intent1, 1);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void showNeverAskAgain() {
        showPermissionDeniedDialog("拨打电话");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showPermissionDenied() {
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        EmergencyCallPermissions.requestCall(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls started by callPhone arrive with code 1, and telService still holds the number
        // from the last onCallClick.
        if (requestCode == 1) {
            if (callType == 5) {
                presenter.reportCall(telService);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EmergencyCallPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void showSelectedStore(CarServiceStore store) {
        RemindInfo remindInfo = new RemindInfo();
        remindInfo.setTitle(store.getName());
        remindInfo.setSignature(store.getTelHelp());
        if (callType == 3) {
            remindInfo.setContent("4S店救援电话，24小时");
        }
        // The store goes first, ahead of any table entries.
        remindList.add(0, remindInfo);
        adapter.notifyDataSetChanged();
    }
}
