/*
 * Lists the entries of one traffic-law topic. The topic title and a file path arrive as intent
 * extras, and the title picks a line of the asset doc/director.txt whose items fill the inherited
 * list. A tapped item opens TrafficLawsInfoActivity with its position, its text and the same path.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.AssetReader;
import app.util.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.SettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;

/**
 * 交通法规
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_common_list,
        toolbarTitle = R.string.car_manager_business
)
public class TrafficLawsActivity extends CarBusinessActivity {

    private String title;
    private String filePath;
    private SettingAdapter adapter;

    /**
     * Each line is read as topic, colon, then items. For a line whose part before the colon equals
     * title, the part after it is split on the full-width comma into rows, so "A:x，y" with title
     * "A" gives rows x and y. A later matching line replaces an earlier adapter.
     */
    private void red(){
        //获取文件中的数据
        String info = AssetReader.readAsset(this, "doc/director.txt");
        //轮询每一行
        if (info != null) {
            for (String str : info.split("\n")) {
                Logger.log("laws","info = " + str);
                String[] split = str.split(":");

                if (title.equals(split[0])) {
                    String[] split2 = split[1].split("，");
                    adapter = new SettingAdapter(this, split2);
                    lvAccidentList.setAdapter(adapter);
                }

            }
        }

    }

    private void getExtra() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        filePath = intent.getStringExtra("file_path");
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(title);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        // getExtra must run first, because red compares every line against title.
        getExtra();
        red();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position lets the detail screen choose its numbered asset file under filePath.
        Bundle bundle=new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", adapter.getItem(position));
        bundle.putString("file_path",filePath);
        launchActivity(TrafficLawsInfoActivity.class,bundle);
    }


}
