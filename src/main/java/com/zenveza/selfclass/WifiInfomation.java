/*
 * Wraps a single Android ScanResult in a public field.
 */
package com.zenveza.selfclass;

import android.net.wifi.ScanResult;

/**
 * WIFI信息的结构
 */
public class WifiInfomation {
    public ScanResult __ap_info;
}
