/*
 * Shows the alarm message categories for the current device and lets the user open a category's
 * messages or the alarm push settings screen. initView builds one AlarmSetting per table row into
 * allSettings and copies them into visibleSettings. It then drops entries whose key has a false
 * flag in the device's feature config from preferences, and serialises the visible entries that
 * can be switched off into menuListJson. initData asks the presenter for the push config, and
 * onPushConfigLoaded copies its boolean flags onto the matching visible settings before attaching
 * the adapter. Item clicks index into visibleSettings to choose the next screen.
 */
package com.lordavo.rccsec.module.application.ui;

import app.json.core.GsonHelper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.AlarmMessageNewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.AlarmMenu;
import com.lordavo.rccsec.bean.AlarmSetting;
import com.lordavo.rccsec.bean.PushConfigRsp;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.module.presenter.PushConfigPresenter;
import com.lordavo.rccsec.module.view.PushConfigView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警消息主页面.
 */
@SuppressLint("NonConstantResourceId")
@ActivityFragmentInject(contentViewId = R.layout.activity_alarm_message, toolbarTitle = R.string.warn_message)
public class AlarmMessageActivity extends BaseActivity<PushConfigView, PushConfigPresenter> implements PushConfigView {

    /**
     * Every setting from the table in initView, in table order; it is the source scanned when
     * filtering by device features.
     */
    private final List<AlarmSetting> allSettings = new ArrayList<>();

    /**
     * Subset of allSettings holding the same objects in the same order, minus features the device
     * has turned off; it backs the adapter, so list positions are indexes into it.
     */
    private final List<AlarmSetting> visibleSettings = new ArrayList<>();

    @BindView(R.id.alarm_msg_list)
    ListView mAlarmMsgListView;

    @BindView(R.id.setting_btn)
    ImageView ivSetting;

    /**
     * Created only in onPushConfigLoaded, so it stays null until the push config has arrived.
     */
    private AlarmMessageNewAdapter adapter;

    // 报警类型编号
    private final int alarmType1 = 1;
    private final int alarmType2 = 2;
    private final int alarmType3 = 3;
    private final int alarmType4 = 4;
    private final int alarmType5 = 5;
    private final int alarmType6 = 6;
    private final int alarmType7 = 7;
    private final int alarmType8 = 8;
    private final int alarmType9 = 9;
    private final int alarmType10 = 10;
    private final int alarmType11 = 11;
    private final int alarmType12 = 12;
    private final int alarmType13= 13;
    private final int alarmType14 = 14;
    private final int alarmType15 = 15;
    private final int alarmType16 = 16;
    private final int alarmType17 = 17;
    private final int alarmTypeCustom1001 = 1001;
    private final int alarmTypeCustom1002 = 1002;

    private final int[][] visibleHours = {
            {12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 6, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {12, 13, 14, 15, 16, 17},
            {0, 1, 6, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 6, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 4, 5, 6, 8 ,9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 6, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {9, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 6, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 6, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {9, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {9, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {0, 1, 6, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
            {12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
    };

    /**
     * JSON array of AlarmMenu entries (title and key) for visible settings that can be switched
     * off, built in initView and sent to the settings screen under send_menu_list.
     */
    String menuListJson;

    /**
     * Index of the adapter item whose status onPushConfigFailed toggles back; defaults to 0.
     */
    private int selectedIndex;

    @Override
    protected PushConfigPresenter createPresenter() {
        return new PushConfigPresenter(this);
    }

    @Override
    protected void initView() {
        // 标题id, 图标id, 开关键id, 消息类型, 是否可关闭(1为可关闭)
        int[][] settingInfos = {
                {R.string.start_remind, R.drawable.ic_alarm_launch, R.string.key_start_remind, alarmType4, 1},
                {R.string.speed_remind, R.drawable.ic_alarm_over_speed, R.string.key_speed_remind, alarmType9, 1},
                {R.string.impact_remind, R.drawable.ic_alarm_impact_new, R.string.key_impact_remind, alarmType5, 0},
                {R.string.roll_over_remind, R.drawable.ic_alarm_rollover, R.string.key_roll_over, alarmType6, 0},
                {R.string.camera_parking_remind, R.drawable.ic_alarm_parking, R.string.key_4G_remind, 122, 0},
                {R.string.camera_shake_remind, R.drawable.ic_alarm_shake, R.string.key_4G_remind, 121, 0},
                {R.string.trailer_remind, R.drawable.ic_alarm_tow,
                        R.string.key_trailer_remind, alarmType10, 0},
                {R.string.fault_remind, R.drawable.ic_alarm_fault, R.string.key_fault_remind, 83, 1},
                {R.string.fence_remind, R.drawable.ic_alarm_out_fence,
                        R.string.key_fence_remind, alarmType2, 1},
                {R.string.voltage_remind, R.drawable.ic_alarm_low_voltage, R.string.key_voltage_remind,
                        alarmType7, 1},
                {R.string.temperature_remind, R.drawable.ic_alarm_water_temperature,
                        R.string.key_temperature_remind,  31, 1},
                {R.string.remove_remind, R.drawable.ic_alarm_demolition, R.string.key_remove_remind,
                        alarmType8, 1},
                {R.string.health_remind, R.drawable.ic_alarm_health, R.string.key_health_remind,
                        52, 1},
                {R.string.speed_up_remind, R.drawable.ic_alarm_speedup, R.string.key_speed_up_remind, 51, 0},
                {R.string.speed_down_remind, R.drawable.ic_alarm_speeddown, R.string.key_speed_down_remind, 50, 0},
                {R.string.sharp_turn_remind, R.drawable.ic_alarm_sharpturn, R.string.key_speed_round_remind, 52, 0},
                {R.string.maintain_remind, R.drawable.ic_alarm_maintain, R.string.key_maintain_remind, 50, 1},
                {R.string.insurance_remind, R.drawable.ic_alarm_insurance, R.string.key_insurance_remind, 51, 1},
                {R.string.inspection_remind, R.drawable.ic_alarm_inspect, R.string.key_inspection_remind, 53, 1},
                {R.string.people_retention_remind, R.drawable.ic_retention_remind, R.string.key_retention_remind, alarmType11, 0},

        };

        // The settings button's click handler is attached in initData.
        ivSetting.setVisibility(View.VISIBLE);

        AlarmSetting item;
        for (int[] infos : settingInfos) {
            item = new AlarmSetting();
            item.setTitle(getString(infos[0]));
            item.setIconId(infos[1]);
            item.setKey(getString(infos[2]));
            item.setType(infos[3]);
            // Every setting starts enabled, so one whose key never appears in the push config is
            // shown as on.
            item.setStatus(true);
            // Any value other than 1 in the last column counts as not switchable.
            item.setCanDisable(infos[4] == 1);
            allSettings.add(item);
        }

        // Start with everything visible; the feature check below can only remove entries.
        visibleSettings.addAll(allSettings);

        GsonHelper gsonHelper = new GsonHelper();
        // If the stored device parses to null or has no feature block, no filtering happens and
        // every setting stays visible.
        UserInfoRsp.DeviceBean currentDeviceBean = gsonHelper.fromJson(preferences.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (currentDeviceBean != null) {
            UserInfoRsp.DeviceBean.FeatureBean featureBean;
            featureBean = currentDeviceBean.getFeature();
            if (featureBean != null) {
                // 设备当前的功能配置
                String jsonConfig = gsonHelper.toJson(featureBean);
                JSONObject jsonObject;
                try {
                    // Round-tripping the feature bean through JSON turns its fields into key names
                    // that can be compared with each setting's key string.
                    jsonObject = new JSONObject(jsonConfig);
                    Iterator iterator = jsonObject.keys();
                    // 遍历当前设备的功能配置
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        // 移除设备未开启功能对应的数据项
                        for (AlarmSetting settingItem : allSettings) {
                            // A key can match more than one setting, as with the two camera rows,
                            // so the whole list is scanned; removing an item already removed
                            // changes nothing.
                            if (settingItem.getKey().equals(key)) {
                                // getBoolean throws JSONException for a value it cannot read as a
                                // boolean, which ends the whole scan and leaves later keys
                                // unchecked; true or unmatched keys keep the setting visible.
                                if (!jsonObject.getBoolean(key)) {
                                    visibleSettings.remove(settingItem);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Only visible rows with 1 in their last column go into the menu, so at most 11 of the 20
        // table rows qualify, and a switchable row hidden by its feature flag is left out.
        List<AlarmMenu> alarmMenuList = new ArrayList<>();
        for (AlarmSetting item1 : visibleSettings) {
            if (item1.isCanDisable())
            alarmMenuList.add(new AlarmMenu(item1.getTitle(), item1.getKey()));
        }

        GsonHelper gson = new GsonHelper();
        menuListJson = gson.toJson(alarmMenuList);

    }

    @Override
    protected void initData() {
        // The list has no adapter until the presenter reports back through onPushConfigLoaded.
        presenter.loadPushConfig();

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The settings screen receives the switchable items as a JSON string, read at tap
                // time from the value initView built.
                bundle.putString("send_menu_list", menuListJson);
                launchActivity(AlarmMessageSettingActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPushConfigLoaded(PushConfigRsp pushConfigRsp) {
        try {
            GsonHelper gsonHelper = new GsonHelper();
            // The push config is likewise round-tripped through JSON so its field names can be
            // matched against setting keys; a setting whose key is absent keeps its current
            // status.
            JSONObject jsonObject = new JSONObject(gsonHelper.toJson(pushConfigRsp.getPushConfig()));
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Only visible settings are updated; hidden ones are never shown, so their status
                // is not touched.
                for (AlarmSetting settingItem : visibleSettings) {
                    if (key.equals(settingItem.getKey())) {
                        // A non-boolean value throws and skips the remaining keys, but the adapter
                        // below is still built.
                        settingItem.setStatus(jsonObject.getBoolean(key));
                    }
                }
            }
        } catch (JSONException ee) {
            ee.printStackTrace();
        }

        // A new adapter is made on every call, backed directly by visibleSettings, so status
        // changes on those objects appear after notifyDataSetChanged.
        adapter = new AlarmMessageNewAdapter(this, visibleSettings, this);
        mAlarmMsgListView.setAdapter(adapter);

    }

    @Override
    @Deprecated
    public void onPushConfigEmpty() {

    }

    @Override
    public void onPushConfigFailed() {
        // Reverts the status of the item at selectedIndex by toggling it, then redraws; reading
        // through the adapter means onPushConfigLoaded must already have created it.
        adapter.getItem(selectedIndex).setStatus(!adapter.getItem(selectedIndex).isStatus());
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true for every item without acting on it, reporting each selection as handled.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @OnItemClick({R.id.alarm_msg_list})
    public void onClickListItem(int position) {
        // The icon id, not the type, picks the screen; types cannot tell rows apart, as 50, 51 and
        // 52 each occur on two rows.
        int iconId = visibleSettings.get(position).getIconId();
        int titleId = 0;
        switch (iconId) {
            case R.drawable.ic_alarm_launch:
                titleId =  R.string.start_remind;
                break;
            case R.drawable.ic_alarm_over_speed:
                titleId =  R.string.speed_remind;
                break;
            case R.drawable.ic_alarm_impact_new:
                titleId =  R.string.impact_remind;
                break;
            case R.drawable.ic_alarm_rollover:
                titleId =  R.string.roll_over_remind;
                break;
            case R.drawable.ic_alarm_parking:
                titleId =  R.string.camera_parking_remind;
                break;
            case R.drawable.ic_alarm_shake:
                titleId =  R.string.camera_shake_remind;
                break;
            case R.drawable.ic_alarm_tow:
                titleId =  R.string.trailer_remind;
                break;
            // The low-voltage row is titled with battery_low_voltage_alarm here, not the
            // voltage_remind text shown in the list.
            case R.drawable.ic_alarm_low_voltage:
                titleId =  R.string.battery_low_voltage_alarm;
                break;
            case R.drawable.ic_alarm_demolition:
                titleId =  R.string.remove_remind;
                break;
            case R.drawable.ic_alarm_out_fence:
                titleId =  R.string.fence_remind;
                break;
            case R.drawable.ic_alarm_speedup:
                titleId =  R.string.speed_up_remind;
                break;
            case R.drawable.ic_alarm_speeddown:
                titleId =  R.string.speed_down_remind;
                break;
            case R.drawable.ic_alarm_sharpturn:
                titleId =  R.string.sharp_turn_remind;
                break;
            case R.drawable.ic_retention_remind:
                titleId =  R.string.people_retention_remind;
                break;
            // The fault, temperature, health, maintain, insurance and inspection icons have no
            // case and leave titleId at 0.
            default:
                break;
        }

        // Example: tapping the over-speed row sends the speed_remind text and type 9 to
        // DrivingBehaviorOverSpeedActivity; tapping the fault row leaves titleId at 0 and sends
        // the row's own title with type 83 to AlarmMessageListActivity.
        if (titleId != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("push_msg_title", getString(titleId));
            bundle.putString("push_msg_type", String.valueOf(visibleSettings.get(position).getType()));
            launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle);
        } else {
            int type = visibleSettings.get(position).getType();

            Bundle bundle = new Bundle();
            bundle.putString("push_msg_title", visibleSettings.get(position).getTitle());
            // Both branches pass the type as a decimal string, not an int.
            bundle.putString("push_msg_type", String.valueOf(type));
            launchActivity(AlarmMessageListActivity.class, bundle);
        }
    }

}
