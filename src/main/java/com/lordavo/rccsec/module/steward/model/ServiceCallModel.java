package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.steward.presenter.MemberListener;

import java.util.Map;

/**
 * Submits a service request for a user and reports the outcome to a MemberListener.
 */
public class ServiceCallModel extends BaseComponent implements ApiCallback {

    private MemberListener view;

    public ServiceCallModel(MemberListener listener) {
        this.view = listener;
    }

    public void requestService(String userId, String serviceId) {
        // Passes an empty string and a null map. Neither callback reads the map.
        apiManager.submitFeedback(userId, serviceId, "", null, this);
    }

    @Override
    public void onSuccess(Map map, Object data) {
        view.onMemberFailed();
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        view.onMemberLoaded();
    }

}
