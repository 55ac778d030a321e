/*
 * Shows one booking's content and time, taken from the SubscribeInfo passed in the launch intent,
 * and lets the user delete it. The toolbar's right button, labelled 删除, asks
 * SubscribeDetailPresenter to confirm deletion of that booking's id. The presenter reports back
 * through showBookingDeleted or showBookingDeleteFailed.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.SubscribeInfo;
import com.lordavo.rccsec.module.steward.presenter.SubscribeDetailPresenter;
import com.lordavo.rccsec.module.subscribe.view.SubscribeResultView;

/**
 * 4S车管家的预约详情界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_subscribe_detail,
        toolbarTitle = R.string.subscribedetail
)
public class SubscribeDetailActivity extends BaseActivity<SubscribeResultView, SubscribeDetailPresenter>implements SubscribeResultView{

    @BindView(R.id.toolbar_right_button)
    Button toolbarRightButton;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private SubscribeInfo subscribeInfo;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The intent must carry a SubscribeInfo under the key info; if it is absent, this is null
        // and the next line throws a NullPointerException.
        subscribeInfo = (SubscribeInfo) intent.getSerializableExtra("info");
        tvContent.setText(subscribeInfo.getContent());
        tvTime.setText(subscribeInfo.getBookAt());
    }

    @Override
    protected void initView() {
        toolbarRightButton.setText("删除");
        toolbarRightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBookingDeleteFailed() {
        Toast.makeText(this, "删除失败！该条预约不存在或已删除！"
                , Toast.LENGTH_SHORT).show();
    }

    @Override
    protected SubscribeDetailPresenter createPresenter() {
        return new SubscribeDetailPresenter(this);
    }

    @Override
    public void showBookingDeleted() {
        Intent intent = new Intent(this, Subscribe4SActivity.class);
        // CLEAR_TOP closes the activities above an existing Subscribe4SActivity, so the user lands
        // back on the list instead of on a second copy of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Toast.makeText(this, "已成功删除！"
                , Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.toolbar_right_button)
    public void onViewClicked() {
        // The id is stored as a string; a non-numeric value throws NumberFormatException here.
        presenter.showDeleteConfirm(Integer.parseInt(subscribeInfo.getId()));
    }
}
