/*
 * Wraps one native GKNetSDK device handle as a shared singleton, with a heartbeat thread that
 * keeps the login state current. The thread polls once a second: it logs in with the static
 * address and credentials while isConnected is true, then checks the link and posts EventBus codes
 * 13 and 12 as the device goes online and offline. Most command methods first check the online
 * flag that thread maintains; when offline they post code 14 and return null, false, 0 or -1
 * without calling the SDK. Get and set commands, file listing and download start run under one
 * ReentrantLock, so only one of them reaches the SDK at a time; live-stream, playback and progress
 * calls do not take it. Callers set the device properties and setIsConnected(true) before login
 * can begin, and Release ends the thread, which then logs out and destroys the handle.
 */
package com.zenveza.selfclass;

import app.util.Logger;

import android.util.Log;

import com.gknetsdk.GKAudioInfo;
import com.gknetsdk.GKCapacity;
import com.gknetsdk.GKChannel;
import com.gknetsdk.GKDirInfo;
import com.gknetsdk.GKDownloadInfo;
import com.gknetsdk.GKFileIFrame;
import com.gknetsdk.GKFileInfo;
import com.gknetsdk.GKFireware;
import com.gknetsdk.GKISPInfo;
import com.gknetsdk.GKNetSDK;
import com.gknetsdk.GKRecordMode;
import com.gknetsdk.GKRecordStatus;
import com.gknetsdk.GKRecordTime;
import com.gknetsdk.GKSDCardInfo;
import com.gknetsdk.GKSensor;
import com.gknetsdk.GKTime;
import com.gknetsdk.GKWIFIInfo;
import com.zenveza.tobus.Message2EventBus;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class GKDevice {

    // 判断设备是否已连接
    static private boolean isConnected = false;

    // 设备属性
    static private volatile byte[] __ip, __user, __pwd;
    /**
     * The port, like the address and credentials above, is static and so shared by every instance;
     * setDeviceProperty writes them and the heartbeat login reads them.
     */
    static private short __port;

    private Thread __heartThread = null;

    /**
     * Native handle from SGKS_CreateDevice, passed to every SDK call and destroyed only by the
     * heartbeat thread when its loop ends.
     */
    private long __hDevice = 0l;
    /**
     * Heartbeat loop flag; Release clears it and getInstance treats a cleared flag as a released
     * device to replace. It is volatile so the heartbeat thread sees the change.
     */
    private volatile boolean __thread_status = true;
    /**
     * 1 while logged in, 0 otherwise; the heartbeat and Release write it, and the command methods
     * read it as their online gate.
     */
    private int __online = 0;
    /**
     * Entry count returned by the most recent getFileList or searchFiles call.
     */
    private int __bak_count = 0;
    /**
     * Serialises the SDK get/set commands, listings and download start across caller threads.
     */
    private Lock __lock = new ReentrantLock();

    /**
     * Current singleton; the heartbeat thread clears it on exit only if it still points at that
     * thread's own instance.
     */
    static private GKDevice __device = null;

    /**
     * Once Release() has been called on __device, the next call builds a new handle and a new
     * thread.
     */
    public static GKDevice getInstance() {
        if(null == __device || !__device.__thread_status) {
            __device = new GKDevice();
        }
        return __device;
    }

    /**
     * Creates the native handle and starts the heartbeat at once, so each construction adds one
     * handle and one thread until Release.
     */
    public GKDevice() {
        __hDevice = GKNetSDK.SGKS_CreateDevice();
        // Heartbeat: logs in while offline, checks the link while online
        __heartThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long res = 0;
                while(__thread_status) {

                    // Login and status logic wait until setDeviceProperty has supplied an address.
                    if(null == __ip) continue;

                    if (__online == 1) {
                        // A 0 status means the link is gone, so the device is logged out, marked
                        // offline and code 12 is posted once for the transition.
                        res = GKNetSDK.SGKS_GetOnlineStatus(__hDevice);
                        if (res == 0) {
                            GKNetSDK.SGKS_LogoutDevice(__hDevice);
                            __online = 0;
                            notifyConnStatus(12);
                            Log.i("event","-----to device offline-----");
                        } else {
                            Log.i("event","-----online-----");
                        }
                    } else {
                        Log.i("event","-----begin login-----");
                        res = 0;
                        // With isConnected false, res stays 0 and the pass counts as offline, so
                        // nothing is posted.
                        if(isConnected) {
                            res = GKNetSDK.SGKS_LoginDevice(__hDevice, __ip, __port, __user, __pwd);
                        }
                        // A nonzero login result is success: the device goes online and code 13 is
                        // posted.
                        if (res != 0) {
                            __online = 1;
                            notifyConnStatus(13);
                            Log.i("event","-----to device online-----");

                        }else{
                            Log.i("event","-----offline-----");
                        }
                    }
                    // One pass per second, so a dropped or restored link is noticed about a second
                    // later, plus the time the SDK call takes.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Teardown runs here, after the loop sees the cleared flag, which can be up to
                // about a second after Release returns.
                Log.i("login","-----exit offline-----");
                GKNetSDK.SGKS_LogoutDevice(__hDevice);
                GKNetSDK.SGKS_DestroyDevice(__hDevice);
                // The check keeps a replacement built by getInstance after Release from being
                // cleared by the old thread, while each thread destroys only its own handle.
                if(__device == GKDevice.this) __device = null;
            }
        });

        __heartThread.start();

    }

    /**
     * Posts the code as the __what of a Message2EventBus on the default EventBus; listeners tell
     * the events apart by this number alone.
     */
    private void notifyConnStatus(int ret) {
        Message2EventBus mess = new Message2EventBus();
        mess.__what = ret;
        EventBus.getDefault().post(mess);

    }

    /**
     * Only flags the shutdown: commands fail fast with code 14 from now on, while logout and
     * destroy happen later on the heartbeat thread.
     */
    public void Release() {
        __thread_status = false;
        __online = 0;
        Log.i("gknet", "-------destroy device------:" + __thread_status);
    }

    /**
     * Maps the SDK result to three values: 2 when offline, 1 when the SDK returns 1, and 0 for any
     * other result, such as -1 or 5.
     */
    public int SGKS_GetLiveStatus(long hPlay) {
        if(__online == 0) { notifyConnStatus(14); return 2; }
        int res = GKNetSDK.SGKS_GetLiveStatus(__hDevice, hPlay);
        if (res == 1)
            return 1;
        else
            return 0;
    }

    /**
     * Passes type and value to the SDK unchanged and returns 0 when offline.
     */
    public int controlPlayFile(long hPlayback, int type, int value) {
        if(__online == 0) { notifyConnStatus(14); return 0; }
        return GKNetSDK.SGKS_ControlPlayback(
                __hDevice, hPlayback, type, value);
    }

    /**
     * Types 0 and 1 share one delete command and every other type uses the other. An SDK result of
     * 0 gives false and any other value gives true.
     */
    public  boolean deleteFile(GKFileInfo info){
        if(__online == 0) { notifyConnStatus(14); return false; }
        int iCmd_Id = 0;

        switch (info.__type) {
            case 0 :
            case 1 :
                iCmd_Id = 65553;
                break;
            default:
                iCmd_Id = 65554;
                break;
        }
        __lock.lock();
        int res = GKNetSDK.SGKS_SendSetCommand(__hDevice, iCmd_Id, info);
        __lock.unlock();
        if(0 == res) return false;
        return true;
    }

    /**
     * Get pattern used by the getters below: an empty object is sent as the template, and the
     * object the SDK fills in, or null, is returned as it is.
     */
    public GKAudioInfo getAudioInfo(){
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKAudioInfo res = new GKAudioInfo();
        GKAudioInfo obj = (GKAudioInfo)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65538, res);
        __lock.unlock();
        return obj;
    }

    public GKRecordMode getAutoRecordStartup(){
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKRecordMode res = new GKRecordMode();
        GKRecordMode obj = (GKRecordMode)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65543, res);
        __lock.unlock();
        return obj;
    }

    public GKCapacity getCapacity(){
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKCapacity res = new GKCapacity();
        GKCapacity obj =(GKCapacity)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65558, res);
        __lock.unlock();
        return obj;
    }

    public GKFireware getDeviceSoftVersion(){
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKFireware res = new GKFireware();
        GKFireware obj =(GKFireware)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65544, res);
        __lock.unlock();
        return obj;
    }

    public int getDownloadProgress(long hDownload) {
        if(__online == 0) { notifyConnStatus(14); return 0; }
        return GKNetSDK.SGKS_GetDownloadPos(__hDevice, hDownload);
    }

    /**
     * Requests up to 2000 entries from start_index and appends exactly the reported count to out,
     * which is not cleared. It returns 0 however many were found and -1 only when offline.
     */
    public int getFileList(List<GKFileInfo> out, int start_index) throws ParseException {
        if(__online == 0) { notifyConnStatus(14); return -1; }
        GKFileInfo[] res = new GKFileInfo[2000];
        __lock.lock();
        __bak_count = GKNetSDK.SGKS_GetFileList(__hDevice, start_index, 2000, res);
        out.addAll(Arrays.asList(Arrays.copyOf(res, __bak_count)));
        __lock.unlock();
        return 0;
    }

    /**
     * The SDK fills clones of the entries; then only existence, total time, size, resolution and
     * index are copied back onto the caller's objects, leaving their other fields as they were. An
     * empty list sends zero entries.
     */
    public int getFilesInfo(List<GKFileInfo> files){
        if(__online == 0) { notifyConnStatus(14); return -1; }
        GKFileInfo[] gkFileInfos = new GKFileInfo[files.size()];
        for(int i = 0; i < files.size(); i++){
            gkFileInfos[i] = files.get(i).clone();
        }
        __lock.lock();
        GKNetSDK.SGKS_GetFileInfo(__hDevice, gkFileInfos, gkFileInfos.length);
        __lock.unlock();
        for(int i = 0; i < files.size(); i++){
            GKFileInfo gkFileInfo = files.get(i);
            gkFileInfo.__exsit = gkFileInfos[i].__exsit;
            gkFileInfo.__total_time = gkFileInfos[i].__total_time;
            gkFileInfo.__size = gkFileInfos[i].__size;
            gkFileInfo.__resolution = gkFileInfos[i].__resolution;
            gkFileInfo.__index = gkFileInfos[i].__index;
        }
        return 0;
    }

    public byte[] getIFrame(GKFileInfo info){
        if(__online == 0) { notifyConnStatus(14); return null; }
        GKFileIFrame res = new GKFileIFrame();
        // Type 2 uses the file name bytes directly. Other types use the thumbnail name turned into
        // a string, given a trailing NUL character and encoded again with the default charset.
        if(info.__type==2){
            res.__name = info.__name;
        }else{
            res.__name = (new String(info.__thum_name)+'\0').getBytes();
        }
        res.__type = info.__type;
        __lock.lock();
        GKFileIFrame obj =(GKFileIFrame)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65557, res);
        __lock.unlock();
        if(obj==null){
            return null;
        }else{
            return obj.__iFrame;
        }
    }

    public GKISPInfo getISPInfo(){
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKISPInfo res = new GKISPInfo();
        GKISPInfo obj =(GKISPInfo)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65537, res);
        __lock.unlock();
        return obj;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    /**
     * Reads the heartbeat's online flag without posting any event, unlike the command methods.
     */
    public boolean getNetWorkStatus() {
        return __online==0?false:true;
    }

    public int getPlayPos(long hPlayback) {
        if(__online == 0) { notifyConnStatus(14); return 0; }
        return GKNetSDK.SGKS_GetPlaybackPos(__hDevice, hPlayback);
    }

    /**
     * Type 2 selects one directory command and any other type selects the other; search type 1 and
     * start index 0 are fixed.
     */
    public GKDirInfo getRecordDirInfomation(int type) {
        if(__online == 0) { notifyConnStatus(14); return null; }
        GKDirInfo info = new GKDirInfo();
		info.__search_type = 1;
		info.__start_index = 0;
		info.__file_type = type;
        int iCmd_Id = type == 2 ? 65550 : 65549;
        __lock.lock();
		GKDirInfo obj =(GKDirInfo)GKNetSDK.SGKS_SendGetCommand(__hDevice, iCmd_Id, info);
        __lock.unlock();
		return obj ;
	}

    public GKRecordStatus getRecordStatus() {
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKRecordStatus res = new GKRecordStatus();
        GKRecordStatus obj =(GKRecordStatus)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65542, res);
        __lock.unlock();
        return obj;
    }

    public GKRecordTime getRecordTime() {
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKRecordTime res = new GKRecordTime();
        GKRecordTime obj =(GKRecordTime)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65539, res);
        __lock.unlock();
        return obj;
    }

    /**
     * Returns -1 when offline (code 14) or when the SDK gives null (code 20). At 100 or more it
     * posts 21 and still returns the value, so 100 gives event 21 and a result of 100.
     */
    public int getSDCardFormatPercent() {
        if(__online == 0) { notifyConnStatus(14); return -1; }
        __lock.lock();
        GKSDCardInfo res = new GKSDCardInfo();
        GKSDCardInfo obj =(GKSDCardInfo)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65559, res);
        __lock.unlock();

        if(obj == null){
            notifyConnStatus(20);
            return -1;
        }

        if(obj.__format_percent >= 100){
            notifyConnStatus(21);
        }
        Log.i("tfcard","percent:" + obj.__format_percent);

        return obj.__format_percent;
    }

    public GKSensor getSensor(){
        if(__online == 0) { notifyConnStatus(14); return null; }
        __lock.lock();
        GKSensor res = new GKSensor();
        GKSensor obj =(GKSensor)GKNetSDK.SGKS_SendGetCommand(
                __hDevice, 65541, res);
        __lock.unlock();
        return obj;
    }

    /**
     * Types 0 and 1 each have their own command; any other type returns false without contacting
     * the device.
     */
    public boolean lockOrunlockFile(GKFileInfo info){
        if(__online == 0) { notifyConnStatus(14); return false; }
        int iCmd_Id = 0;
        switch (info.__type) {
            case 0 :
                iCmd_Id = 65555;
                break;
            case 1 :
                iCmd_Id = 65556;
                break;
            default:
                return false;
        }
        __lock.lock();
        int res = GKNetSDK.SGKS_SendSetCommand(__hDevice, iCmd_Id, info);
        __lock.unlock();
        if(0 == res) return false;
        return true;

    }

    /**
     * Searches with type 0 for at most 20 entries from start_index and appends the returned count
     * to out; the return value is 0 on success and -1 only when offline.
     */
    public int searchFiles(List<GKFileInfo> out, int type, int start_index) throws ParseException {
        if(__online == 0) { notifyConnStatus(14); return -1; }
        GKDirInfo dir_info = new GKDirInfo();
        dir_info.__file_type = type;
        dir_info.__start_index = start_index;
        dir_info.__search_type = 0;
        dir_info.__expect_number = 20;
        Logger.log("camera","start = "+start_index);
        __lock.lock();
        GKFileInfo[] file_info = new GKFileInfo[dir_info.__expect_number];
        __bak_count = GKNetSDK.SGKS_SearchFiles(__hDevice, dir_info, file_info);
        out.addAll(Arrays.asList(Arrays.copyOf(file_info, __bak_count)));
        __lock.unlock();

        return 0;
    }

    /**
     * Setter convention used below: an SDK result of 0 is failure, and for most settings it posts
     * code 15 and returns false.
     */
    public boolean setAudioInfo(GKAudioInfo info){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        int res = GKNetSDK.SGKS_SendSetCommand(
                __hDevice, 65538, info);
        __lock.unlock();
        if(0 == res) {
            notifyConnStatus(15);
            return false;
        }
        return true;
    }

    public boolean setAutoRecordStartup(boolean isRecord){
        if(__online == 0) { notifyConnStatus(14); return false; }
        GKRecordMode res = new GKRecordMode();
        // The mapping is inverted: true sends mode 0 and false sends mode 1.
        res.__mode = isRecord?0:1;
        __lock.lock();
        int obj =GKNetSDK.SGKS_SendSetCommand(
                __hDevice, 65543, res);
        __lock.unlock();
        if(0 == obj) {
            notifyConnStatus(15);
            return false;
        }
        return true;
    }

    /**
     * Hands the callback straight to the SDK without the online check, so it can be set before
     * login.
     */
    public void setCallBack(GKNetSDK.callback _callback){
        GKNetSDK.setCallback(_callback);
    }

    /**
     * Sends no payload; failure posts 16 and success posts 17.
     */
    public boolean setCapture(){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        int obj = GKNetSDK.SGKS_SendSetCommand(__hDevice, 65548, null);
        __lock.unlock();
        if(0 == obj){
            notifyConnStatus(16);
            return false;
        }else{
            notifyConnStatus(17);
            return  true;
        }
    }

    /**
     * Failure posts 22 and success posts 23.
     */
    public boolean setDefaultFactory(){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        int obj = GKNetSDK.SGKS_SendSetCommand(__hDevice, 65546, null);
        __lock.unlock();
        if(0 == obj) {
            notifyConnStatus(22);
            return false;
        }
        notifyConnStatus(23);
        return true;
    }

    /**
     * No checks are made, and the arrays are stored by reference. Because the fields are static,
     * the new target applies to every instance at the next heartbeat login attempt.
     */
    public void setDeviceProperty(byte[] ip, short port, byte[] user, byte[] pwd) {
        __ip = ip;
        __port = port;
        __user = user;
        __pwd = pwd;
    }

    /**
     * Reads the current ISP settings, changes only the mode (true gives 0) and writes them back,
     * so the other fields keep their device values. The lock is released between read and write,
     * so another command can run in between.
     */
    public boolean setISPAutoMode(boolean isAuto){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        GKISPInfo res = new GKISPInfo();
        res = (GKISPInfo)GKNetSDK.SGKS_SendGetCommand(__hDevice, 65537, res);
        __lock.unlock();
        if(null == res) return false;

        res.__mode = isAuto?0:1;
        Log.i("zydevice","isp mode:"+res.__mode);
        __lock.lock();
        int obj =GKNetSDK.SGKS_SendSetCommand(__hDevice, 65537, res);
        __lock.unlock();

        if(0 == obj) {
            notifyConnStatus(15);
            return false;
        }
        return true;
    }

    public boolean setISPInfo(GKISPInfo info){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        int res = GKNetSDK.SGKS_SendSetCommand(__hDevice, 65537, info);
        __lock.unlock();
        if(0 == res) {
            notifyConnStatus(15);
            return false;
        }
        return true;
    }

    /**
     * Clearing this stops new login attempts only; a device already online stays logged in,
     * because the heartbeat checks the flag only while offline.
     */
    public void setIsConnected(boolean _isConnected) { isConnected = _isConnected; }

    /**
     * Same read-modify-write as setISPAutoMode on the audio settings: true sets record status 0
     * and false sets 1.
     */
    public boolean setRecordAudio(boolean isRecord){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        GKAudioInfo res = new GKAudioInfo();
        res = (GKAudioInfo)GKNetSDK.SGKS_SendGetCommand(__hDevice, 65538, res);
        __lock.unlock();
        if(null == res) return false;

        res.__record_status = isRecord?0:1;

        __lock.lock();
        int obj =GKNetSDK.SGKS_SendSetCommand(__hDevice, 65538, res);
        __lock.unlock();
        if(0 == obj) {
            notifyConnStatus(15);
            return false;
        }
        return true;
    }

    /**
     * Returns the raw SDK result and posts nothing on failure; it gives 0 when offline.
     */
    public int setRecordStatus(GKRecordStatus info){
        if(__online == 0) { notifyConnStatus(14); return 0; }
        __lock.lock();
        int res = GKNetSDK.SGKS_SendSetCommand(__hDevice, 65542, info);
        __lock.unlock();
        return res;
    }

    public boolean setRecordTime(GKRecordTime info){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        int res = GKNetSDK.SGKS_SendSetCommand(__hDevice, 65539, info);
        __lock.unlock();
        if(0 == res) {
            notifyConnStatus(15);
            return false;
        }
        return true;
    }

    /**
     * Failure posts 20 and success posts nothing; progress is then read through
     * getSDCardFormatPercent.
     */
    public boolean setSDCardFormat() {
       if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        int res = GKNetSDK.SGKS_SendSetCommand(__hDevice, 65545, null);
        __lock.unlock();
        if(0 == res) {
            notifyConnStatus(20);
            return false;
        }

        return true;
    }

    /**
     * Only __lever is set from the argument; other GKSensor fields keep their defaults.
     */
    public boolean setSensor(int sensor){
        if(__online == 0) { notifyConnStatus(14); return false; }
        GKSensor res = new GKSensor();
        res.__lever = sensor;
        __lock.lock();
        int obj =GKNetSDK.SGKS_SendSetCommand(__hDevice, 65541, res);
        __lock.unlock();
        if(0 == obj) {
            notifyConnStatus(15);
            return false;
        }
        return true;
    }

    public boolean setSyncTime(){
        if(__online == 0) { notifyConnStatus(14); return false; }
        Calendar calendar = Calendar.getInstance();
        GKTime res = new GKTime();
        res.__year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March comes back as 2 and is sent as 3. The fields use
        // the default time zone.
        res.__month = calendar.get(Calendar.MONTH) + 1;
        res.__day = calendar.get(Calendar.DATE);
        res.__hour = calendar.get(Calendar.HOUR_OF_DAY);
        res.__minute = calendar.get(Calendar.MINUTE);
        res.__second = calendar.get(Calendar.SECOND);
        Log.i("date",res.__year+"-"+res.__month+"-"+res.__day+" "+res.__hour+":"+res.__minute+":"+res.__second);
        __lock.lock();
        int obj = GKNetSDK.SGKS_SendSetCommand(
                __hDevice, 65547, res);
        __lock.unlock();
        // No event is posted either way, unlike most setters.
        return obj==0?false:true;
    }

    /**
     * Failure posts 77 and success posts 76.
     */
    public boolean setWIFI(GKWIFIInfo info){
        if(__online == 0) { notifyConnStatus(14); return false; }
        __lock.lock();
        int obj =GKNetSDK.SGKS_SendSetCommand(__hDevice, 65540, info);
        __lock.unlock();
        if(0 == obj) {
            notifyConnStatus(77);
            return false;
        }
        notifyConnStatus(76);
        return true;
    }

    /**
     * The path is encoded with the default charset. The returned handle, 0 when offline, is what
     * getDownloadProgress and stopDownload take.
     */
    public long startDownload(GKFileInfo info, String path) {
        if(__online == 0) { notifyConnStatus(14); return 0l; }
        GKDownloadInfo download_info = new GKDownloadInfo();
        download_info.__type = info.__type;
        download_info.__name = info.__name;
        __lock.lock();
        long hDownload = GKNetSDK.SGKS_StartDownloadFile(__hDevice, download_info, path.getBytes());
        __lock.unlock();
        return hDownload;
    }

    public long startLiveStream(GKChannel chanel) {
        if(__online == 0) { notifyConnStatus(14); return 0l; }
        long res = GKNetSDK.SGKS_StartLiveStream(__hDevice, chanel);
        return res;
    }

    /**
     * The third SDK argument is fixed at 1; the handle returned feeds controlPlayFile and
     * getPlayPos.
     */
    public long startPlayFile(GKFileInfo info) {
        if(__online == 0) { notifyConnStatus(14); return 0l; }
        long hPlayback = GKNetSDK.SGKS_StartPlayback(__hDevice, info, 1);
        return hPlayback;
    }

    public int stopDownload(long hDownload) {
        if(__online == 0) { notifyConnStatus(14); return 0; }
        return GKNetSDK.SGKS_StopDownloadFile(__hDevice, hDownload);
    }

    /**
     * There is no online check, so a stream can still be stopped after the link drops; a handle of
     * 0, which startLiveStream returns when offline, is ignored.
     */
    public void stopLiveStream(long hLive) {
        if(0l == hLive) return;
        GKNetSDK.SGKS_StopLiveStream(__hDevice, hLive);
    }
}
