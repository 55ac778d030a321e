/*
 * Receives the outcome of an alarm message request: a list of messages on success, or a plain
 * failure signal.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.bean.RemindInfo;

import java.util.List;

/**
 * 消息列表回调
 */
public interface AlarmMessageListCallback{
    void onLoadFailed();
    void showAlarmMessages(List<RemindInfo> messages);
}
