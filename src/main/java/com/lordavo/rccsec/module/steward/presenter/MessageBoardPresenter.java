package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ServiceCallModel;
import com.lordavo.rccsec.module.subscribe.view.ProgressView;

/**
 * Maps member callbacks onto a ProgressView. Nothing here shows progress before the request.
 */
public class MessageBoardPresenter extends BasePresenter<ProgressView>
        implements MemberListener {

    private ServiceCallModel memberModel;

    public MessageBoardPresenter() {
        memberModel = new ServiceCallModel(this);
    }

    @Override
    public void onMemberLoaded() {
        if (getView() != null && isViewAttached()) {
            getView().showProgress();
        }
    }

    @Override
    public void onMemberFailed() {
        if (getView() != null && isViewAttached()) {
            getView().hideProgress();
        }
    }

    /**
     * Both ids pass to the model's requestService unchanged.
     */
    public void bindMember(String memberId, String phoneNumber) {
        memberModel.requestService(memberId, phoneNumber);
    }
}
