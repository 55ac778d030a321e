package com.lordavo.rccsec.module.steward.presenter;

/**
 * Feedback callbacks. MessageBoardPresenter maps failure to showProgress and success to hideProgress.
 */
public interface FeedbackListener {
    void onFeedbackFailed();
    void onFeedbackSent();
}
