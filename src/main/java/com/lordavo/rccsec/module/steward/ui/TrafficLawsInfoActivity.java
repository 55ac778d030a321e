/*
 * Shows one traffic-law article. It sets the toolbar title from the "title" extra, reads the asset
 * file chosen by "file_path" and "position", and adds the file's text as a new TextView to the
 * inherited llLiabilityInfo container.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.AssetReader;
import app.util.Logger;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_liability_info,
        toolbarTitle = R.string.liability_judgment
)
public class TrafficLawsInfoActivity extends LiabilityInfoActivity{

    @Override
    protected void initView() {

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(title);



        int position = intent.getIntExtra("position",0);
        String filePath = intent.getStringExtra("file_path");
        // Files are numbered from 1 while positions start at 0, so a path "p/" with position 2
        // reads "p/a3.txt". A missing position defaults to 0 and reads a1.
        String fileName = filePath+"a"+(position+1)+".txt";
        String accidentInfo;
        Logger.log("laws","path = "+fileName);
        accidentInfo=AssetReader.readAsset(this,fileName);
        TextView textView = new TextView(this);
        textView.setText(accidentInfo);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
        textView.setPadding(10, 20 ,10, 20);
        llLiabilityInfo.addView(textView);

    }
}
