/*
 * A plain holder pairing a stream handle and channel with a surface holder and a player that
 * starts as null.
 */
package com.zenveza.selfclass;

import android.view.SurfaceHolder;

import com.gknetsdk.GKChannel;

/**
 * 码流的结构信息
 */
public class StreamInfo {
    public long __handle;
    public GKChannel __channel;
    public SurfaceHolder __view_holder;
    public GKSurfacePlayer __player = null;
}
