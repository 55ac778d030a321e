/*
 * Sends a feedback message and email through the inherited apiManager, with this object as the
 * callback. The outcome goes to the FeedbackListener given at construction: success calls
 * onFeedbackSent and failure calls onFeedbackFailed. Neither the reply data nor the error details
 * are passed on.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.steward.presenter.FeedbackListener;

import java.util.Map;

/**
 * Submits the user's feedback message and reports the outcome to a FeedbackListener.
 */
public class FeedbackModel extends BaseComponent implements ApiCallback {

    private FeedbackListener view;

    public FeedbackModel(FeedbackListener listener) {
        this.view = listener;
    }

    public void submitFeedback(String message, String email) {
        // Passes an empty string and a null map. Neither callback reads the map.
        apiManager.submitFeedback(message, email, "", null, this);
    }

    @Override
    public void onSuccess(Map map, Object data) {
        view.onFeedbackSent();
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        view.onFeedbackFailed();
    }

}
