/*
 * Connects a FeedbackView to a FeedbackModel that it creates with this object as listener.
 * submitFeedback goes down to the model, and the model's sent or failed callback comes back and is
 * shown on the view. Callbacks that arrive while no view is attached are ignored.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.FeedbackModel;
import com.lordavo.rccsec.module.subscribe.view.FeedbackView;

/**
 * Maps feedback callbacks onto a FeedbackView. Nothing here shows progress before the request.
 */
public class MessageBoardPresenter extends BasePresenter<FeedbackView>
        implements FeedbackListener {

    private FeedbackModel feedbackModel;

    public MessageBoardPresenter() {
        // Created once per presenter, so repeated submits share one model.
        feedbackModel = new FeedbackModel(this);
    }

    @Override
    public void onFeedbackFailed() {
        if (getView() != null && isViewAttached()) {
            getView().showFeedbackFailed();
        }
    }

    @Override
    public void onFeedbackSent() {
        if (getView() != null && isViewAttached()) {
            getView().showFeedbackSent();
        }
    }

    /**
     * Both texts pass to the model's submitFeedback unchanged.
     */
    public void submitFeedback(String message, String email) {
        feedbackModel.submitFeedback(message, email);
    }
}
