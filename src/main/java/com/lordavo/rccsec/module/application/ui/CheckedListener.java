/*
 * Forwards one settings row's switch toggle to the activity's changeSetting with the new checked
 * state, passing 0 as value because changeSetting reads value only for threshold keys.
 */
package com.lordavo.rccsec.module.application.ui;

import android.widget.CompoundButton;

import com.lordavo.rccsec.bean.SettingSection;

class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingAdapter adapter;
    final SettingSection section;

    CheckedListener(SettingAdapter adapter, SettingSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        adapter.activity.changeSetting(section, b, 0);
    }
}
