/*
 * Draws the alarm settings list and attaches a per-row listener that reports changes back to
 * AlarmMessageSettingActivity. convertHead fills title rows; convert fills item rows and, by item
 * type, shows a seek bar with its low and high labels, a fence radius field, or an on/off switch,
 * hiding the other controls because row views are reused.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.SettingSection;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

class SettingAdapter extends BaseSectionQuickAdapter<SettingSection, BaseViewHolder> {

    /**
     * Kept so CheckedListener and SeekBarListener can call changeSetting.
     */
    final AlarmMessageSettingActivity activity;

    SettingAdapter(AlarmMessageSettingActivity activity, int layoutResId, int sectionHeadResId, List data) {

        super(layoutResId, sectionHeadResId, data);
        this.activity = activity;
    }

    // 供监听器使用的日志标签
    static String logTag() {
        // Exposes the inherited TAG to the listener classes in this package.
        return TAG;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SettingSection item) {

        helper.setText(R.id.tv_title, item.getAlarmMenu().getTitle());
        // 滑块条目
        if (item.getItemType() == SettingSection.SEEKBAR_TYPE) {
            SeekBar impactSeekBar = helper.getView(R.id.sb_view);
            impactSeekBar.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_low).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_high).setVisibility(View.VISIBLE);

            helper.getView(R.id.bt_switch).setVisibility(View.GONE);

            helper.getView(R.id.et_fence_radius).setVisibility(View.GONE);

            Log.d(TAG, "convert: Progress=" + item.getAlarmMenu().getProgress() + "，Key=" + item.getAlarmMenu().getKey());
            if (item.getAlarmMenu().getKey().equals("impactThreshold")) {
                impactSeekBar.setProgress(item.getAlarmMenu().getProgress());
                // Stored thresholds become progress again: an impact threshold of 300 shows as 50
                // and a shake threshold of 80 as 30; this later setProgress sets the position that
                // stays.
                impactSeekBar.setProgress((item.getAlarmMenu().getProgress() / 2) - 100);
            } else if (item.getAlarmMenu().getKey().equals("shakeThreshold")) {
                impactSeekBar.setProgress(item.getAlarmMenu().getProgress());
                impactSeekBar.setProgress(item.getAlarmMenu().getProgress() - 50);
            }
            // A new listener per bind carries this row's section, so a reused view reports for the
            // row it now shows.
            impactSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, item));
        // 围栏半径输入条目
        } else if (item.getItemType() == SettingSection.EDITVIEW_TYPE) {
            helper.getView(R.id.et_fence_radius).setVisibility(View.VISIBLE);
            helper.getView(R.id.bt_switch).setVisibility(View.GONE);
            helper.getView(R.id.sb_view).setVisibility(View.GONE);
            helper.getView(R.id.tv_low).setVisibility(View.GONE);
            helper.getView(R.id.tv_high).setVisibility(View.GONE);
        } else {
            Log.d(TAG, "convert: +SwitchSt=" + item.getAlarmMenu().isSwitchSt());
            SwitchButton button = helper.getView(R.id.bt_switch);
            // 复用的视图可能仍带有其他条目的监听器
            button.setOnCheckedChangeListener(null);
            // When isEnableOff is false the visibilities are left as they are, but the listener
            // below is still attached.
            if (item.getAlarmMenu().isEnableOff()) {
                // setChecked runs while no listener is attached, so restoring the saved state does
                // not call changeSetting and resave.
                button.setChecked(item.getAlarmMenu().isSwitchSt());
                button.setVisibility(View.VISIBLE);
                helper.getView(R.id.et_fence_radius).setVisibility(View.GONE);
                helper.getView(R.id.sb_view).setVisibility(View.GONE);
                helper.getView(R.id.tv_low).setVisibility(View.GONE);
                helper.getView(R.id.tv_high).setVisibility(View.GONE);
            }
            button.setOnCheckedChangeListener(new CheckedListener(this, item));
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SettingSection item) {

        // Header rows show only a title and get no listener.
        helper.setText(R.id.tv_title, item.getAlarmMenu().getTitle());
    }
}
