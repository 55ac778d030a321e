/*
 * Shows one accident-liability entry as alternating paragraphs and pictures. initContent takes the
 * title and text from the launching Intent and puts the title into the toolbar. It then splits the
 * text at each "。" and, for every piece, adds a TextView followed by an ImageView whose drawable
 * is looked up by a built name. The "position" extra shifts which drawables are used.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.LiabilityInfoPresenter;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_liability_info,
        toolbarTitle = R.string.liability_judgment
)
public class LiabilityInfoActivity extends  BaseActivity implements BaseView{

    @BindView(R.id.liability_info)
    LinearLayout llLiabilityInfo;


    @Override
    protected LiabilityInfoPresenter createPresenter() {
        return new LiabilityInfoPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initContent();
    }

    //初始化内容
    private void initContent() {
            Intent intent = getIntent();
            String title = intent.getStringExtra("accident_title");
            // The toolbar title is replaced with the "accident_title" extra.
            TextView tvAccidentTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            tvAccidentTitle.setText(title);
            String info = intent.getStringExtra("accident_info");
            // The "accident_info" extra must be present. split drops trailing empty strings, so
            // text that ends in "。" gives no empty last paragraph.
            String[] infoList = info.split("。");
            //图片资源名前缀及类型
            String paramName = "b";
            String fileType = "drawable";
            //图片偏移量
            int imgOffset =intent.getIntExtra("position",0);
            for (int i = 0; i < infoList.length; i++){
                TextView tvInfo = new TextView(this);
                tvInfo.setText(infoList[i]);
                tvInfo.setTextSize(16f);
                tvInfo.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                // Fills the width and wraps the height; each paragraph/picture pair gets a new
                // params object.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10,30,10,5);
                llLiabilityInfo.addView(tvInfo,layoutParams);

                ImageView  ivGuide = new ImageView(this);
                // The name is "b" followed by the offset and the index joined as text: offset 2
                // and index 3 give "b23". Offset 1 with index 12 and offset 11 with index 2 both
                // give "b112".
                String imgName = paramName+imgOffset+i;
                // getIdentifier returns 0 when no drawable has that name.
                int imgId = getResources().getIdentifier(imgName, fileType, getPackageName());
                ivGuide.setImageResource(imgId);
                ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams.setMargins(10,10,10,5);
                llLiabilityInfo.addView(ivGuide, layoutParams);
          }

    }

}
