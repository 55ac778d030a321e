/*
 * Declares a player handle, a frame-status thread and a static run flag.
 */
package com.zenveza.selfclass;

public class GKSurfacePlayer {

    private long __hPlayer = 0l;

    private Thread __framesStatusThread;
    private static boolean __thread_frames_status = true;

}
