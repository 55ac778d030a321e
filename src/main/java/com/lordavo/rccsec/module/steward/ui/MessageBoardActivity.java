/*
 * Provides a feedback form that collects a message and an e-mail address and hands them to
 * MessageBoardPresenter, which answers through the FeedbackView callbacks. A commit tap submits
 * both texts and shows a loading indicator. showFeedbackSent hides the indicator, closes the
 * screen and shows a thank-you toast. showFeedbackFailed hides it and shows a network-check toast,
 * leaving the form open for another try.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.steward.presenter.MessageBoardPresenter;
import com.lordavo.rccsec.module.subscribe.view.FeedbackView;

@ActivityFragmentInject(contentViewId = R.layout.activity_message_board, toolbarTitle = R.string.message_board)
public class MessageBoardActivity extends BaseActivity <FeedbackView, MessageBoardPresenter> implements FeedbackView {

    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.e_mail)
    EditText eMail;
    @BindView(R.id.commit)
    Button commit;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected MessageBoardPresenter createPresenter() {
        return new MessageBoardPresenter();
    }

    @Override
    public void showFeedbackFailed() {
        hideLoading();
        Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFeedbackSent() {
        hideLoading();
        finish();
        Toast.makeText(this, "留言成功,感谢您的反馈....", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.commit)
    public void onViewClicked() {
        // Both texts are passed untrimmed and unchecked, so an empty field is submitted as an
        // empty string.
        presenter.submitFeedback(message.getText().toString(), eMail.getText().toString());
        showLoading();
    }
}
