package com.lordavo.rccsec.module.steward.model;

/**
 * 车务管家主界面的Model接口
 */
public interface ISubscribeModel {

    /**
     * 打开预约界面
     */
    void openSubscribe();

    /**
     * 加载4S店信息
     */
    void loadStoreInfo();




}
