package com.lordavo.rccsec.module.steward.model;

public interface MaintainContract {

    void showMaintain();

    void requestMaintain(int variety);

}
