/*
 * Lists two camera setting entries, each built from a title string and an icon in settingItems,
 * and opens the matching settings screen when one is tapped. While the device reports no
 * connection, a tap only shows a notice. Event-bus messages handled on the main thread set the
 * inherited loaded flag: code 12 clears it and 13 sets it.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKSettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SettingItem;
import com.zenveza.selfclass.GKDevice;
import com.zenveza.tobus.Message2EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_gk_setting,
        toolbarTitle = R.string.gk_setting
)
public class GKSettingFragment extends GKBaseFragment implements AdapterView.OnItemClickListener{

    @BindView(R.id.gk_setting)
    ListView mSettingList;

    /**
     * Each row is a title string followed by an icon drawable, and row order gives the list
     * position handled in onItemClick.
     */
    private int[][] settingItems = new int[][]{{R.string.gk_record, R.drawable.ic_gk_setting_record},
            {R.string.gk_device, R.drawable.ic_gk_setting_device}};

    @Override
    protected void initViews() {
        mSettingList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        List<SettingItem> setItemList = new ArrayList<>();
        for (int index = 0; index < settingItems.length; index++) {
            SettingItem item = new SettingItem();
            item.setTitleId(settingItems[index][0]);
            item.setIconId(settingItems[index][1]);
            setItemList.add(item);
        }
        GKSettingAdapter adapter = new GKSettingAdapter(getActivity(), setItemList);
        mSettingList.setAdapter(adapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Checked on every tap before the position switch, so neither settings screen opens
        // without a connection.
        if(!GKDevice.getInstance().getIsConnected()) {
            showMessage(getString(R.string.no_connect_tips));
            return;
        }

        // Position 0 opens the record settings and 1 the device settings; any other position does
        // nothing.
        switch (position) {
            case 0:
                startActivityIfSupported(GKRecordSettingActivity.class);
                break;
            case 1:
                startActivityIfSupported(GKDeviceSettingActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Message2EventBus message) {
        // Message codes other than 12 and 13 leave loaded unchanged.
        switch (message.__what) {
            case 12:
                loaded = false;
                break;
            case 13:
                loaded = true;
                break;
        }
    }
}
