// Stands in for the GK camera SDK (com.gknetsdk.GKNetSDK): the SDK's entry points. No camera answers: a device
// handle is made, login and every command answer 0 (failed), searches find nothing.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKNetSDK {

    public interface callback {
        void stream_callback(long handle, byte[] data, GKFrameHead head);
    }

    private static callback streamCallback;
    private static long nextHandle = 1;

    public static synchronized long SGKS_CreateDevice() {
        return nextHandle++;
    }

    public static int SGKS_DestroyDevice(long hDevice) {
        return 0;
    }

    public static int SGKS_LoginDevice(long hDevice, byte[] ip, int port, byte[] user, byte[] pwd) {
        return 0;
    }

    public static int SGKS_LogoutDevice(long hDevice) {
        return 0;
    }

    public static int SGKS_GetOnlineStatus(long hDevice) {
        return 0;
    }

    public static int SGKS_GetLiveStatus(long hDevice, long hPlay) {
        return 0;
    }

    public static int SGKS_ControlPlayback(long hDevice, long hPlayback, int type, int value) {
        return 0;
    }

    public static int SGKS_SendSetCommand(long hDevice, int cmdId, Object info) {
        return 0;
    }

    public static Object SGKS_SendGetCommand(long hDevice, int cmdId, Object info) {
        return info;
    }

    public static int SGKS_GetDownloadPos(long hDevice, long hDownload) {
        return 0;
    }

    public static int SGKS_GetFileList(long hDevice, int startIndex, int count, GKFileInfo[] out) {
        return 0;
    }

    public static int SGKS_GetFileInfo(long hDevice, GKFileInfo[] files, int count) {
        return 0;
    }

    public static int SGKS_GetPlaybackPos(long hDevice, long hPlayback) {
        return 0;
    }

    public static int SGKS_SearchFiles(long hDevice, GKDirInfo dirInfo, GKFileInfo[] out) {
        return 0;
    }

    public static long SGKS_StartDownloadFile(long hDevice, GKDownloadInfo info, byte[] path) {
        return 0;
    }

    public static long SGKS_StartLiveStream(long hDevice, GKChannel channel) {
        return 0;
    }

    public static long SGKS_StartPlayback(long hDevice, GKFileInfo info, int mode) {
        return 0;
    }

    public static int SGKS_StopDownloadFile(long hDevice, long hDownload) {
        return 0;
    }

    public static int SGKS_StopLiveStream(long hDevice, long hLive) {
        return 0;
    }

    public static void setCallback(callback c) {
        streamCallback = c;
    }
}
