/*
 * Lists the push reminders of one type. initView reads a title and a type from the intent extras
 * and sets the toolbar title. It then either asks the presenter to load reminders for that type
 * or, when the type is "-1", shows the empty-state message immediately. The presenter answers
 * through RemindView: onRemindsLoaded fills the list through RemindAdapter, and onNoReminds swaps
 * the list for the message.
 */
package com.lordavo.rccsec.module.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.RemindAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RemindInfo;
import com.lordavo.rccsec.module.presenter.AlarmMessageListPresenter;
import com.lordavo.rccsec.module.view.RemindView;

import java.util.List;

/**
 * 推送消息
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_alarm_message_list,
        toolbarTitle = R.string.alarm_message_list
)
public class AlarmMessageListActivity extends
        BaseActivity<RemindView, AlarmMessageListPresenter> implements RemindView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.notification_list)
    ListView notificationList;
    @BindView(R.id.notification_message)
    TextView notificationMessage;

    /**
     * Holds the "push_msg_type" extra; "-1" means nothing is requested from the presenter.
     */
    private String pushType;

    @Override
    protected void initData() {
        notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent or extras, the title stays unset and neither the list nor the message
        // changes.
        if (intent != null) {
            Bundle bundleExtra = intent.getExtras();
            Log.i("RCC_DEBUG","extras="+bundleExtra);
            if(bundleExtra != null){
                String TITLE1 = bundleExtra.getString("push_msg_title");
                pushType = bundleExtra.getString("push_msg_type");

                toolbarTitle.setText(TITLE1);
                Log.i("RCC_DEBUG","type1="+pushType+";TITLE1="+TITLE1);
                // Both the "-1" branch and onNoReminds show the same message and hide the list, so
                // the empty state looks the same whether or not a request was made.
                if(!pushType.equals("-1")) {
                    presenter.loadReminds(pushType);
                }else{
                    notificationMessage.setVisibility(View.VISIBLE);
                    notificationList.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    public void onNoReminds() {
        notificationMessage.setVisibility(View.VISIBLE);
        notificationList.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected AlarmMessageListPresenter createPresenter() {
        // The presenter gets this activity as its RemindView, and its results come back through
        // onRemindsLoaded and onNoReminds.
        return new AlarmMessageListPresenter(this);
    }

    @Override
    public void onRemindsLoaded(List<RemindInfo> infos) {
        // A new adapter replaces any previous one on every load.
        notificationList.setAdapter(new RemindAdapter(this, infos));
    }
}
