/*
 * A dimmed dialog fragment whose content comes from resource ids given to its constructors and
 * applied in onCreateView; a zero id hides that part or leaves it as laid out. Only the left
 * button, mConfirmButtonText, is ever shown, and the middle and right ones are always hidden. Its
 * click runs the listener, or dismisses the dialog when no listener was given, so a listener has
 * to dismiss the dialog itself.
 */
package com.lordavo.rccsec.module.recorder.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordavo.rccsec.R;

/**
 * A small notice of the recorder screens: a title and message with one button, or (waiting form)
 * a spinner with the message and, when a button text is given, a button to cancel.
 */
public class NotifyDialog extends DimmedDialogFragment {

    @BindView(R.id.notify_title)
    TextView mTitle;
    @BindView(R.id.notify_content)
    TextView mContent;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_middle)
    TextView mNegativeButtonText;
    @BindView(R.id.tv_left)
    TextView mConfirmButtonText;
    @BindView(R.id.tv_right)
    TextView mPositiveButtonText;
    @BindView(R.id.divider_id)
    View mDividerView;

    private Unbinder unbinder;
    private boolean waiting;
    private int titleId;
    private int messageId;
    private int buttonId;
    private OnConfirmClickListener listener;

    public interface OnConfirmClickListener {
        void onClick();
    }

    /**
     * The system recreates fragments through this no-argument constructor, which leaves every id
     * at 0 and no listener, so a recreated dialog shows no title, set message or button.
     */
    public NotifyDialog() {
    }

    public NotifyDialog(int titleId, int messageId, int buttonId, OnConfirmClickListener listener) {
        this.titleId = titleId;
        this.messageId = messageId;
        this.buttonId = buttonId;
        this.listener = listener;
    }

    public NotifyDialog(boolean waiting, int messageId, int buttonId, OnConfirmClickListener listener) {
        this.waiting = waiting;
        this.messageId = messageId;
        this.buttonId = buttonId;
        this.listener = listener;
    }

    /**
     * With no button, the user cannot close this form, so code has to dismiss it.
     */
    public NotifyDialog(boolean waiting, int messageId) {
        this.waiting = waiting;
        this.messageId = messageId;
    }

    public boolean isShowing() {
        return isShown();
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
        // Before the view exists, only the id is stored, and onCreateView applies it later.
        if (mContent != null) {
            mContent.setText(messageId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside touches do nothing; only the button or code
        // can close it.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_notify, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A title id of 0 removes the title view, which the waiting forms always do.
        mTitle.setVisibility(titleId != 0 ? View.VISIBLE : View.GONE);
        if (titleId != 0) {
            mTitle.setText(titleId);
        }
        mProgressBar.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // When messageId is 0, the layout's own text stays.
        if (messageId != 0) {
            mContent.setText(messageId);
        }
        mNegativeButtonText.setVisibility(View.GONE);
        mPositiveButtonText.setVisibility(View.GONE);
        // The divider and the button share the buttonId condition, so a dialog without a button
        // shows neither.
        mDividerView.setVisibility(buttonId != 0 ? View.VISIBLE : View.GONE);
        mConfirmButtonText.setVisibility(buttonId != 0 ? View.VISIBLE : View.GONE);
        if (buttonId != 0) {
            mConfirmButtonText.setText(buttonId);
        }
        mConfirmButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the ButterKnife view references once the view is gone. The unbinder
        // is set to null so that a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
