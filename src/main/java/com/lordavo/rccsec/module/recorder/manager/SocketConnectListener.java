/*
 * Receives the integer connection state codes that ControlManager posts on its handler thread.
 */
package com.lordavo.rccsec.module.recorder.manager;

/**
 * Socket连接监听器
 *
 */
public interface SocketConnectListener {
    void onStateChange(Integer connect_state);
}
