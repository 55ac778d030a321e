/*
 * Outcome callbacks MessageBoardPresenter calls for a feedback submission.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface FeedbackView extends BaseView {
    void showFeedbackFailed();

    void showFeedbackSent();
}
