/*
 * Listener through which BluetoothHelper reports connection changes, reassembled frames, MTU
 * updates and OTA progress or completion, all from its GATT callback.
 */
package com.lordavo.rccsec.bluetooth;

/**
 * 蓝牙返回监听器
 */
public interface BluetoothCallback {
    void onDisconnected();
    //服务发现完成，可收发数据
    void onConnected();
    void onMtuChanged();
    void onDataReceived(byte[] packet,int len);
    //升级
    void onOtaFinished();
    //升级进度
    void onOtaProgress(int prog);
    //正在连接
    public void onConnecting();
    //蓝牙任务断开
    public void onConnectionLost();
}
