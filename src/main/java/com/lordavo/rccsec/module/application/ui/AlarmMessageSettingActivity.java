/*
 * Shows a two-part settings list for one device: alarm push switches built from a menu list passed
 * in the intent, then device snapshot switches. initView decodes the menu list and asks the
 * presenter for the push config and the device setting. Each result arrives in onPushConfigSettled
 * or onDeviceSettingLoaded, which stores it and calls setupRecycler, and rows are added only once
 * both are stored. Toggles and seek bar releases come back from the adapter's listeners into
 * changeSetting, which updates one field and then sends the whole device setting and the whole
 * push config to the presenter.
 */
package com.lordavo.rccsec.module.application.ui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.AlarmMenu;
import com.lordavo.rccsec.bean.AlarmPushConfig;
import com.lordavo.rccsec.bean.DeviceSetting;
import com.lordavo.rccsec.bean.PushConfigRsp;
import com.lordavo.rccsec.bean.SettingSection;
import com.lordavo.rccsec.module.presenter.DeviceSettingPresenter;
import com.lordavo.rccsec.module.view.PushSettingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备配置
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_setting,
        toolbarTitle = R.string.alarm_setting)
@SuppressLint("NonConstantResourceId")
public class AlarmMessageSettingActivity extends BaseActivity<PushSettingView, DeviceSettingPresenter> implements PushSettingView {

    /**
     * Log tag used only by changeSetting; the other log calls use the fixed tag "method".
     */
    private static final String tag = AlarmMessageSettingActivity.class.getSimpleName();

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    BaseSectionQuickAdapter<SettingSection, BaseViewHolder> adapter;
    /**
     * Set by onPushConfigSettled; changeSetting dereferences it, so a change arriving while it is
     * still null throws.
     */
    private AlarmPushConfig alarmPushConfig;
    /**
     * Set by onDeviceSettingLoaded; setupRecycler adds no rows while this or alarmPushConfig is
     * null.
     */
    private DeviceSetting deviceSetting;
    /**
     * Decoded from the intent in loadMenuList; onPushConfigSettled then overwrites each matching
     * entry's switch state from the push config.
     */
    private List<AlarmMenu> alarmMenus;

    /**
     * These are compile-time constants because they are final fields set from literals, which lets
     * changeSetting use them as case labels; each must equal the key carried by its menu entry,
     * and for push switches that key comes from the push config JSON.
     */
    private final String accOnSnapshotKey = "accOnSnapshot";
    private final String accOffSnapshotKey = "accOffSnapshot";
    private final String shakeSnapshotKey = "shakeSnapshot";
    /**
     * defenseStatus and defenseRadius have no case in changeSetting, so a section with either key
     * falls to default and only triggers the two saves.
     */
    private final String defenseStatusKey = "defenseStatus";
    private final String defenseRadiusKey = "defenseRadius";
    private final String impactThresholdKey = "impactThreshold";
    private final String shakeThresholdKey = "shakeThreshold";
    private final String systemKey = "system";
    private final String maintainKey = "maintain";
    private final String autoInsuranceKey = "autoInsurance";
    private final String yearlyInspectionKey = "yearlyInspection";
    private final String accKey = "acc";
    private final String removeKey = "remove";
    private final String rolloverKey = "rollover";
    private final String impactKey = "impact";
    private final String faultKey = "fault";
    private final String lowVoltageKey = "lowVoltage";
    private final String waterTempKey = "waterTemp";
    private final String towKey = "tow";
    private final String defenseKey = "defense";
    private final String overSpeedKey = "overSpeed";
    private final String speedUpKey = "speedUp";
    private final String speedDownKey = "speedDown";
    private final String speedRoundKey = "speedRound";
    private final String healthKey = "health";
    private final String sosKey = "sos";
    private final String lifeKey = "life";

    /**
     * Backing list handed to SettingAdapter; setupRecycler appends to it and the adapter reads the
     * same list.
     */
    ArrayList<SettingSection> sections = new ArrayList<>();

    @Override
    protected void initData() {
        Log.d("method", "initEvents: ");
    }

    @Override
    protected void initView() {

        Log.d("method", "initViews: ");
        // loadMenuList must run first so alarmMenus is set before setupRecycler loops over it; if
        // both configs are not yet stored, this call adds no rows and only attaches the adapter.
        loadMenuList();
        setupRecycler();
    }


    @Override
    protected DeviceSettingPresenter createPresenter() {
        Log.d("method", "createPresenter: ");
        return new DeviceSettingPresenter(this);
    }

    //改变报警子选项状态,并保存设备设置和推送配置
    final void changeSetting(SettingSection section, boolean state, int value) {
        Log.d(tag, "changeDeviceSetting---: getKey:" + section.getAlarmMenu().getKey() + "\tstate=" +
                state + "\tvalue=" + value);
        // state is read for switch keys and value only for the two threshold keys, so
        // CheckedListener passes 0 and SeekBarListener passes true; an unknown key changes nothing
        // but still reaches both saves.
        switch (section.getAlarmMenu().getKey()) {
            case accOnSnapshotKey:
                deviceSetting.setAccOnSnapshot(state);
                break;
            case accOffSnapshotKey:
                deviceSetting.setAccOffSnapshot(state);
                break;
            case shakeSnapshotKey:
                deviceSetting.setShakeSnapshot(state);
                break;
            case impactThresholdKey:
                deviceSetting.setImpactThreshold(value);
                break;
            case shakeThresholdKey:
                deviceSetting.setShakeThreshold(value);
                break;
            case systemKey:
                alarmPushConfig.setSystem(state);
                break;
            case maintainKey:
                alarmPushConfig.setMaintain(state);
                break;
            case autoInsuranceKey:
                alarmPushConfig.setAutoInsurance(state);
                break;
            case yearlyInspectionKey:
                alarmPushConfig.setYearlyInspection(state);
                break;
            case accKey:
                alarmPushConfig.setAcc(state);
                break;
            case removeKey:
                alarmPushConfig.setRemove(state);
                break;
            case rolloverKey:
                alarmPushConfig.setRollover(state);
                break;
            case impactKey:
                alarmPushConfig.setImpact(state);
                break;
            case faultKey:
                alarmPushConfig.setFault(state);
                break;
            case lowVoltageKey:
                alarmPushConfig.setLowVoltage(state);
                break;
            case waterTempKey:
                alarmPushConfig.setWaterTemp(state);
                break;
            case towKey:
                alarmPushConfig.setTow(state);
                break;
            case defenseKey:
                alarmPushConfig.setDefense(state);
                break;
            case overSpeedKey:
                alarmPushConfig.setOverSpeed(state);
                break;
            case speedUpKey:
                alarmPushConfig.setSpeedUp(state);
                break;
            case speedDownKey:
                alarmPushConfig.setSpeedDown(state);
                break;
            case speedRoundKey:
                alarmPushConfig.setSpeedRound(state);
                break;
            case healthKey:
                alarmPushConfig.setHealth(state);
                break;
            case sosKey:
                alarmPushConfig.setSos(state);
                break;
            case lifeKey:
                alarmPushConfig.setLife(state);
                break;
            default:
                break;
        }


        // Both whole objects are saved after any single change, so fields the user did not touch
        // are resent as well; deviceId is inherited from BaseActivity.
        presenter.saveDeviceSetting(deviceId, deviceSetting.isAccOnSnapshot(),
                deviceSetting.isAccOffSnapshot(), deviceSetting.isShakeSnapshot(),
                deviceSetting.getImpactThreshold(), deviceSetting.getShakeThreshold());
        presenter.savePushConfig(alarmPushConfig.isSystem(), alarmPushConfig.isMaintain(),
                alarmPushConfig.isAutoInsurance(), alarmPushConfig.isYearlyInspection(),
                alarmPushConfig.isAcc(), alarmPushConfig.isRemove(), alarmPushConfig.isRollover(),
                alarmPushConfig.isImpact(), alarmPushConfig.isFault(), alarmPushConfig.isLowVoltage(),
                alarmPushConfig.isWaterTemp(), alarmPushConfig.isTow(), alarmPushConfig.isDefense(),
                alarmPushConfig.isOverSpeed(), alarmPushConfig.isSpeedUp(), alarmPushConfig.isSpeedDown(),
                alarmPushConfig.isSpeedRound(), alarmPushConfig.isHealth(), alarmPushConfig.isSos(),
                alarmPushConfig.isLife());
        Log.d("method", "changeDeviceSetting: " + section.getAlarmMenu().getTitle() + ":" +
                section.getAlarmMenu().getKey() + "--" + section.getAlarmMenu().isSwitchSt());


    }

    private void loadMenuList() {
        Log.d("method", "initData: ");
        //获取传递过来的数据,初始化报警配置列表的数据
        String send_menu_list = getIntent().getStringExtra("send_menu_list");
        //反序列化数据
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<AlarmMenu> element type, which erasure
        // would drop from a plain class literal, so Gson builds AlarmMenu objects.
        alarmMenus = gson.fromJson(send_menu_list, new TypeToken<List<AlarmMenu>>() {
        }.getType());
        // Both loads report back through onPushConfigSettled and onDeviceSettingLoaded, each of
        // which calls setupRecycler.
        presenter.loadSettingMessage();
        presenter.loadDeviceSetting(deviceId);
    }

    private void setupRecycler() {
        Log.d("method", "initRecycler: ");
        // Whichever of the two callbacks finds the other config already stored is the one that
        // builds the rows.
        if (alarmPushConfig != null && deviceSetting != null) {
            //处理报警推送标签
            sections.add(new SettingSection(true,
                    new AlarmMenu(getString(R.string.alarm_push_switch))));
            // Push rows are new AlarmMenu objects holding the title, key and switch state, so
            // later edits to alarmMenus do not reach rows already built.
            for (AlarmMenu menu : alarmMenus) {
                sections.add(new SettingSection(false,
                        new AlarmMenu(menu.getTitle(), menu.getKey(), menu.isSwitchSt())));
            }
            //处理设备设置标签
            sections.add(new SettingSection(true,
                    new AlarmMenu(getString(R.string.equipment_configuration))));
            // Device rows use the snapshot keys so changeSetting routes their toggles to
            // deviceSetting; their state comes from the loaded device setting.
            sections.add(new SettingSection(false,
                    new AlarmMenu(getString(R.string.capture_ACC_ON), accOnSnapshotKey,
                            true, deviceSetting.isAccOnSnapshot())));
            sections.add(new SettingSection(false,
                    new AlarmMenu(getString(R.string.capture_ACC_OFF), accOffSnapshotKey,
                            true, deviceSetting.isAccOffSnapshot())));
        }

        // Passing this lets the adapter's listeners reach changeSetting.
        adapter = new SettingAdapter(this, R.layout.item_alarm_config, R.layout.title_alarm_setting,
                sections);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDeviceSettingLoaded(DeviceSetting deviceSetting) {
        // changeSetting later mutates and resaves this same object.
        Log.d("method", "getDeviceSetting: ");
        //处理得到的设备设置信息,创建设备设置对象
        this.deviceSetting = deviceSetting;
        setupRecycler();
    }

    @Override
    public void onPushConfigSettled(PushConfigRsp pushConfigRsp) {
        Log.d("method", "----getNewPushConfig----");
        try {
            //转化一元属性(已是bean类,直接解析为bean对象即可)
            Gson gson = new Gson();

            // Round-trips the push config through JSON: Gson writes it, org.json parses it so its
            // keys can be iterated, and Gson reads it back as the AlarmPushConfig that
            // changeSetting edits.
            String pushConfigToJson = gson.toJson(pushConfigRsp.getPushConfig());

            JSONObject object = new JSONObject(pushConfigToJson);
            // Concatenating with an empty string calls JSONObject.toString to get the JSON text
            // back.
            alarmPushConfig = gson.fromJson(object + "", AlarmPushConfig.class);


            //在这里将List中的key添加属性
            Iterator keys = object.keys();
            // Each JSON key is compared with every menu key and a match copies the boolean into
            // that entry, e.g. key "sos" with value true turns on the entry keyed "sos"; keys with
            // no entry are skipped.
            while (keys.hasNext()) {
                String key = (String) keys.next();
                //获取到key来为List集合添加key值
                for (int i = 0; i < alarmMenus.size(); i++) {
                    if (key.equals(alarmMenus.get(i).getKey())) {
                        // getBoolean throws JSONException for a value that is neither a boolean
                        // nor a "true"/"false" string; the catch then skips setupRecycler,
                        // although alarmPushConfig is already stored.
                        alarmMenus.get(i).setSwitchSt(object.getBoolean(key));
                        alarmMenus.get(i).setKey(key);
                        Log.d("method", "getNewPushConfig: " + "Title=" + alarmMenus.get(i).getTitle() +
                                ",Key=" + alarmMenus.get(i).getKey() + ",SwitchSt=" +
                                alarmMenus.get(i).isSwitchSt());
                    }
                }
            }

            setupRecycler();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
