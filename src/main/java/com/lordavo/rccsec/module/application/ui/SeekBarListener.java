/*
 * Turns the final position of one row's seek bar into a threshold and passes it to the activity's
 * changeSetting when the user lets go; moving the bar without releasing saves nothing.
 */
package com.lordavo.rccsec.module.application.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.lordavo.rccsec.bean.SettingSection;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SettingAdapter adapter;
    final SettingSection section;

    SeekBarListener(SettingAdapter adapter, SettingSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (seekBar != null) {
            Log.d(SettingAdapter.logTag(), "onStopTrackingTouch: " + section.getAlarmMenu().getKey() + section.getAlarmMenu().getKey().equals("impactThreshold"));
            int impactThreshold = 0;
            //将进度换算为阈值
            if (section.getAlarmMenu().getKey().equals("impactThreshold")) {
                // Inverse of the mapping in SettingAdapter.convert: progress 0 gives 200 and
                // progress 50 gives 300; for shakeThreshold, progress 0 gives 50. Any other key
                // sends 0, and state is true since changeSetting ignores it for threshold keys.
                impactThreshold = (seekBar.getProgress() + 100) * 2;
            } else if (section.getAlarmMenu().getKey().equals("shakeThreshold")) {
                impactThreshold = seekBar.getProgress() + 50;
            }
            adapter.activity.changeSetting(section, true, impactThreshold);
        }
    }
}
