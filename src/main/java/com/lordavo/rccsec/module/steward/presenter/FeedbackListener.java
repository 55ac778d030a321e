/*
 * FeedbackModel calls exactly one of these after each submit, with no details attached.
 */
package com.lordavo.rccsec.module.steward.presenter;

/**
 * Feedback callbacks. MessageBoardPresenter maps failure to showFeedbackFailed and success to showFeedbackSent.
 */
public interface FeedbackListener {
    void onFeedbackFailed();
    void onFeedbackSent();
}
