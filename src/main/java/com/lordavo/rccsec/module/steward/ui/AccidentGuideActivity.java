/*
 * Builds a numbered guide screen from a text asset chosen by the intent title. initView sets the
 * title on the toolbar and picks one of two asset files by comparing the title with string
 * resources. It then splits the text into blank-line-separated blocks and adds to llContent a
 * numbered heading for each block, plus a body view when the block has one. A title matching
 * neither resource loads nothing, so the list stays empty; initData adds nothing.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.AssetReader;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.AccidentGuidePresenter;
import com.lordavo.rccsec.widget.customview.NumCircle;

/**
 * Description : 事故自查,单独显示
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_liability_info, toolbarTitle = R.string.app_name)
public class AccidentGuideActivity extends BaseActivity implements BaseView {
    private static final String TAG = AccidentGuideActivity.class.getSimpleName();

    @BindView(R.id.liability_info)
    LinearLayout llContent;

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        String text = null;
        if (title.equals(getString(R.string.accident_guide))) {
            text = AssetReader.readAsset(this, "doc/accident/accident_guide.txt");
        } else if (title.equals(getString(R.string.insurance_claim))) {
            text = AssetReader.readAsset(this, "doc/accident/insurance_claims.txt");
        }

        if (StringUtils.isNotEmpty(text)) {
            String[] datas = text.split("\n\n");
            for (int i = 0; i < datas.length; i++) {
                Logger.log(TAG, "num = " + i + "...infoArray[i] = " + datas[i]);
                // The limit of 2 keeps the body whole: "Call police\nStay calm\nTake photos" gives
                // the heading "Call police" and one body "Stay calm\nTake photos".
                String[] infoArray = datas[i].split("\n", 2);
                NumCircle circle = new NumCircle(this);
                circle.setNum(i + 1);
                circle.setText(infoArray[0]);
                circle.setBackgroundColor(Color.parseColor("#CBE8FF"));
                // Each heading is one tenth of the screen height, e.g. 192 px on a display 1920 px
                // tall.
                circle.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getDisplayMetrics(this).heightPixels / 10));
                llContent.addView(circle);
                // A single-line block has no body, so only its heading is added.
                if (infoArray.length > 1) {
                    TextView tvInfo = new TextView(this);
                    tvInfo.setText(infoArray[1]);
                    tvInfo.setPadding(10, 20, 10, 20);
                    tvInfo.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                    llContent.addView(tvInfo);
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected AccidentGuidePresenter createPresenter() {
        return new AccidentGuidePresenter();
    }
}
