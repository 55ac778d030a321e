/*
 * Lists the titles from the car_business array and opens a detail screen for the tapped row,
 * reusing the list view of LiabilityJudgmentActivity. initView replaces the parent's list content
 * without calling super.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.SettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;

/**
 * Description : 车管所业务列表
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_common_list, toolbarTitle = R.string.car_manager_business)
public class CarBusinessActivity extends LiabilityJudgmentActivity {
    private String[] businessTitles;
    /**
     * Indexed by position minus 15, so rows 15 to 18 map in order to these folders; for example,
     * row 17 opens doc/example/.
     */
    private String[] filePaths = new String[]{"doc/rules/",
            "doc/get/", "doc/example/", "doc/score/"};

    @Override
    protected void initView() {
        businessTitles = getResources().getStringArray(R.array.car_business);
        SettingAdapter adapter = new SettingAdapter(this, businessTitles);
        lvAccidentList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", businessTitles[position]);
        // Rows 0 to 14 pass only the title, and the detail screen finds its text by that title.
        if (position <= 14) {
            launchActivity(CarBusinessInfoActivity.class, bundle);
        } else {
            bundle.putString("file_path", filePaths[position - 15]);
            launchActivity(TrafficLawsActivity.class, bundle);
        }
    }
}
