/*
 * Pairs a view callback interface, which shows track data, an empty state or a message, with
 * query-by-time-range and delete-by-time-and-user operations.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.AutoGpsInfo;

import java.util.ArrayList;

/**
 * 行车轨迹功能契约方法类（调用的方法、回调方法）
 */
public interface HistoryContract {

    interface HistoryView {
        void showHistory(ArrayList<AutoGpsInfo> data);
        void showEmpty();
        void showMessage(String msg);
    }

    // 查询历史行车记录
    void queryHistory(long start, long end);

    // 删除指定的历史行车记录
    void deleteHistory(String time, String userName);
}
