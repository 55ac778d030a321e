/*
 * Displays one message passed in the launching intent: its title, indented content, signature and
 * send time formatted as yyyy-MM-dd HH:mm. Everything is filled in initView from the Serializable
 * extra "msg", and initData does nothing.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.mycar.presenter.MessageDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@ActivityFragmentInject(contentViewId = R.layout.activity_message_detail, toolbarTitle = R.string.msg_detail_title)
public class MessageDetailActivity extends BaseActivity implements BaseView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvSignature)
    TextView tvSignature;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @Override
    protected void initView() {
        // Needs extras with a "msg" entry holding an RccMessage; any other type fails the cast
        // with ClassCastException.
        RccMessage rccMsg = (RccMessage) getIntent().getExtras().getSerializable("msg");
        tvTitle.setText(rccMsg.getTitle());
        // Two tab characters indent the first line of the content.
        tvContent.setText("\t\t" + rccMsg.getContent());
        tvSignature.setText(rccMsg.getSignature());

        long sendTime = rccMsg.getSentAt();
        // Locale.CHINA fixes the format symbols; the time zone is still the device default.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // sentAt is in seconds while Date takes milliseconds, so 1,500,000,000 becomes
        // 1,500,000,000,000. sendTime is a long, so the product does not overflow.
        Date date = new Date(sendTime * 1000);
        String localSendTime = simpleDateFormat.format(date);

        // For this status and type pair the time row is hidden, though its text is still set
        // below.
        if (rccMsg.getStatus() == 2 && rccMsg.getType() == 200) {
            tvTime.setVisibility(View.GONE);
        }
        tvTime.setText(localSendTime);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected MessageDetailPresenter createPresenter() {
        return new MessageDetailPresenter();
    }

}
