/*
 * Shows one saved subscription, passed in as the intent extra "info", with its booked time and
 * content. From here the user can return to Subscribe4sActivity or delete the item after a
 * confirmation dialog. The delete request reports to onSuccess, which returns to the list screen
 * with a toast, or to onFail, which shows a failure toast. getData must run before initView,
 * because initView reads info to fill the texts or hide the delete button.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.SubscribeInfo;

import java.util.Map;

/**
 * 预约信息详情页
 */

public class SubscribeDetailActivity extends BaseActivity implements IApiListener, View.OnClickListener {
    private TextView tvTime;
    private TextView tvContent;
    private TextView backbtn;
    private TextView delbtn;
    /**
     * Subscription from the launching intent; it may be null, and then the delete button is
     * hidden.
     */
    private SubscribeInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribedetail);
        // Loads info first so initView can decide what to show.
        getData();
        initView();
        addListener();
    }

    /**
     * 获得携带过来的数据
     */
    private void getData() {
        info = (SubscribeInfo) getIntent().getSerializableExtra("info");
    }

    private void addListener() {
        backbtn.setOnClickListener(this);
        delbtn.setOnClickListener(this);
    }

    private void initView() {
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvContent = (TextView) findViewById(R.id.tvContent);
        backbtn = (TextView) findViewById(R.id.backBtn);
        delbtn = (TextView) findViewById(R.id.delbtn);
        //内容为空时，隐藏删除按钮
        Log.i("devlog", "SubscribeDetailActivity.java.....initView()......." + "  " + "info= " + (info == null));
        if (info != null) {
            tvTime.setText(info.getBookAt());
            tvContent.setText(info.getContent());
        } else {
            // With no item there is nothing to delete, so the button is removed from the layout
            // and the delete dialog cannot be opened.
            delbtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // CLEAR_TOP returns to an existing Subscribe4sActivity if one is in the back
                // stack, instead of stacking a new one.
                Intent intent = new Intent(SubscribeDetailActivity.this, Subscribe4sActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SubscribeDetailActivity.this.finish();
                SubscribeDetailActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.delbtn:
                new AlertDialog.Builder(SubscribeDetailActivity.this)
                        .setTitle("是否删除该条预约")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Sends the item's id with null tags; the only request this screen
                                // makes is this deletion, so the callbacks need no tag check.
                                apiManager.deleteSubscribeItems(info.getId(), null, SubscribeDetailActivity.this);

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();

                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(Map tags, ApiException exception) {
        Toast.makeText(SubscribeDetailActivity.this, "删除失败！该条预约不存在或已删除！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Map tags, Object response) {
        // On success the list screen is reopened, this screen finishes, and the toast confirms the
        // deletion.
        Intent intent = new Intent(SubscribeDetailActivity.this, Subscribe4sActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        SubscribeDetailActivity.this.finish();
        SubscribeDetailActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        Toast.makeText(SubscribeDetailActivity.this, "已成功删除！", Toast.LENGTH_LONG).show();
    }
}
