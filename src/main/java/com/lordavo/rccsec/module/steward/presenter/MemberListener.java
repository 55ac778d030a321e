package com.lordavo.rccsec.module.steward.presenter;

/**
 * Member callbacks. MessageBoardPresenter shows progress on success and hides it on failure.
 */
public interface MemberListener {
    void onMemberLoaded();
    void onMemberFailed();
}
