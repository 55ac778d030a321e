/*
 * Lists accident-liability cases read from a bundled text asset and opens the chosen one in
 * detail. initView calls loadJudgments to fill judgments, then gives the list to
 * LiabilityJudgmentAdapter. Clicking a row sends that entry's title, text and row index to
 * LiabilityInfoActivity.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.AssetReader;
import app.util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.LiabilityJudgmentAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.bean.LiabilityJudgment;
import com.lordavo.rccsec.module.steward.presenter.StoreInfoPresenter;
import com.lordavo.rccsec.module.subscribe.view.StoreSelectView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_common_list,
        toolbarTitle = R.string.liability_judgment
)
public class LiabilityJudgmentActivity extends BaseActivity<StoreSelectView, StoreInfoPresenter> implements StoreSelectView, AdapterView.OnItemClickListener
{

    @BindView(R.id.list_view)
    ListView lvAccidentList;

    /**
     * Filled once by loadJudgments. Row positions in the list view match indexes in this list,
     * which onItemClick depends on.
     */
    private List<LiabilityJudgment> judgments = new ArrayList<>();

    @Override
    protected StoreInfoPresenter createPresenter()
    {
        return new StoreInfoPresenter();
    }

    @Override
    protected void initData()
    {
        lvAccidentList.setOnItemClickListener(this);
    }

    @Override
    protected void initView()
    {
        // Loaded before the adapter is built, so the first draw already shows every row.
        loadJudgments();
        LiabilityJudgmentAdapter adapter = new LiabilityJudgmentAdapter(this,judgments);
        lvAccidentList.setAdapter(adapter);
    }


    @Override
    public void showSelectedStore(CarServiceStore store)
    {
    }

    //加载数据
    private void loadJudgments(){
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        TextView tvAccidentTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvAccidentTitle.setText(title);
        //读取document数据
        String info = AssetReader.readAsset(this, "doc/accident/judgment.txt");
        if (StringUtils.isNotEmpty(info)){
            String[] infoList = info.split("\n");
            for(int i = 0;i < infoList.length; i++){
                // Each line is split at its first full-width colon only, with a limit of 2, so
                // colons later in the text are kept. Every line must contain one such colon.
                String[] accidentInfo = infoList[i].split("：",2);
                LiabilityJudgment judgment = new LiabilityJudgment();
                judgment.setTitle(accidentInfo[0]);
                judgment.setInfo(accidentInfo[1]);
                // The icon is looked up by the name "a" plus the line index, so the third line
                // uses "a2"; the id is 0 when no such drawable exists.
                judgment.setIconId(getResources().getIdentifier("a" + i, "drawable", getPackageName()));
                judgments.add(judgment);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("accident_title",judgments.get(position).getTitle());
        bundle.putString("accident_info",judgments.get(position).getInfo());
        // The row position becomes the picture offset that LiabilityInfoActivity uses when
        // building its drawable names.
        bundle.putInt("position",position);
        launchActivity(LiabilityInfoActivity.class,bundle);
    }
}
