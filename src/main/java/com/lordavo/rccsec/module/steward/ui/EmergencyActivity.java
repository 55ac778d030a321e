/*
 * Shows an illustrated repair guide chosen by the intent title, reusing AccidentGuideActivity's
 * layout and its bound llContent. initView maps the title to a key from emergency0 to emergency4
 * and reads doc/emergency/<key>.txt. For each blank-line-separated block it adds the text,
 * followed by a drawable named after the key and the block's 1-based position. The parent's
 * initView is replaced entirely.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.AssetReader;
import app.util.Logger;
import app.util.StringUtils;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;

/**
 * Description : 应急维修
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_liability_info, toolbarTitle = R.string.app_name)
public class EmergencyActivity extends AccidentGuideActivity {
    /**
     * A separate tag is needed because the parent's TAG is private.
     */
    private static final String EMERGENCY_TAG = EmergencyActivity.class.getSimpleName();

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        String emergency = null;
        if (title.equals(getString(R.string.connect_battery))) {
            emergency = "emergency0";
        } else if (title.equals(getString(R.string.change_tires))) {
            emergency = "emergency1";
        } else if (title.equals(getString(R.string.tow_car))) {
            emergency = "emergency2";
        } else if (title.equals(getString(R.string.check_oil_level))) {
            emergency = "emergency3";
        } else if (title.equals(getString(R.string.check_water_level))) {
            emergency = "emergency4";
        }

        // The key also serves as the drawable prefix below, so the text and images for a title
        // must share it.
        String text = AssetReader.readAsset(this, "doc/emergency/" + emergency + ".txt");
        if (StringUtils.isNotEmpty(text)) {
            String[] datas = text.split("\n\n");
            for (int i = 0; i < datas.length; i++) {
                // The 1-based position is appended to the key, so the third block under
                // change_tires uses drawable emergency13.
                int element = i + 1;
                Logger.log(EMERGENCY_TAG, "num = " + i + "...infoArray[i] = " + datas[i]);
                TextView tvInfo = new TextView(this);
                tvInfo.setText(datas[i]);
                tvInfo.setPadding(10, 20, 10, 20);
                tvInfo.setTextSize(16);
                tvInfo.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                llContent.addView(tvInfo);

                ImageView ivEmergency = new ImageView(this);
                // getIdentifier resolves the name at runtime and returns 0 when no drawable has
                // that name.
                ivEmergency.setImageResource(getResources().getIdentifier(emergency + element,
                        "drawable", getPackageName()));
                ivEmergency.setPadding(20, 0, 20, 0);
                ivEmergency.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Full width with wrap_content height; FIT_CENTER scales the image to fit while
                // keeping its aspect ratio.
                ivEmergency.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                llContent.addView(ivEmergency);
            }
        }
    }
}
