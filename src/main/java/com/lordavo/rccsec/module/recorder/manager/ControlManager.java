/*
 * Keeps one manager that opens two control channels to a device at once, a CommandHub client and
 * the shared DeviceClient, and records in socketType the channel whose success report came last.
 * Connection outcomes become integer state codes, and each registered SocketConnectListener
 * receives them through a task posted on mainHandler. CommandHub status data and DeviceClient
 * notifications reach every SocketReceiveCallback the same way. connect must run before any
 * channel callback can arrive, and commands are sent only while socketType is 1. disconnect closes
 * the recorded channel and detaches this object from both channels.
 */
package com.lordavo.rccsec.module.recorder.manager;

import app.util.Logger;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jieli.lib.dv.control.DeviceClient;
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.tools.CommandHub;

import java.util.HashSet;
import java.util.Set;

/**
 * Socket控制通道连接管理类
 *
 */
public class ControlManager implements CommandHub.OnDeviceListener, OnConnectStateListener, OnNotifyListener {
    private static ControlManager instance;
    /**
     * 延时发送连接状态
     */
    private boolean errorPending = false;
    /**
     * Set when DeviceClient reports state 3 while it is not the active channel; it is the
     * counterpart of errorPending.
     */
    private boolean readyPending = false;
    /**
     * 连接状态监听器集合
     */
    private Set<SocketConnectListener> connectListeners;
    /**
     * 数据接收通知监听器集合
     */
    private Set<SocketReceiveCallback> receiveCallbacks;
    /**
     * 回调分发handler
     */
    private Handler mainHandler = new Handler(Looper.myLooper());
    private CommandHub commandHub;
    /**
     * Fetched again from DeviceClientHolder on every connect. disconnect unregisters from this
     * same reference.
     */
    private DeviceClient deviceClient;
    private int connectState;
    private String deviceAddress;
    /**
     * 0：未连接，1：CommandHub通道(dv12)，2：DeviceClient通道
     */
    private int socketType;

    public static ControlManager getInstance() {
        if (instance == null) {
            synchronized (ControlManager.class) {
                if (instance == null) {
                    instance = new ControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts with no channel and empty listener sets. During field initialisation, mainHandler is
     * bound to the looper of the calling thread, so every callback is later delivered on that
     * thread.
     */
    public ControlManager() {
        socketType = 0;
        connectListeners = new HashSet<>();
        receiveCallbacks = new HashSet<>();
        commandHub = CommandHub.getInstance();
        deviceClient = DeviceClientHolder.getClient();
    }

    /**
     * 连接设备控制指令通道
     *
     * @param address
     */
    public void connect(String address) {
        // Flags left over from an earlier attempt are cleared, so a stale report cannot combine
        // with a new one into state 5.
        errorPending = false;
        readyPending = false;
        // CRBaseActivity.closeDeviceConnection releases the shared client; connect with the current one.
        deviceClient = DeviceClientHolder.getClient();
        // Both channels are opened to the same address, CommandHub on port 2222 and DeviceClient
        // on 3333. Their success reports, onConnected and onStateChanged(0), are what set
        // socketType.
        commandHub.createClient(address, 2222);
        commandHub.setOnDeviceListener(this);
        deviceClient.connect(address, 3333);
        deviceClient.registerConnectStateListener(this);
        deviceClient.registerNotifyListener(this);
        deviceAddress = address;
        // State 0 is posted at once, before either channel has answered.
        notifyStateChanged(0);
    }

    /**
     * 断开Socket连接
     */
    public void disconnect() {
        // Only the channel recorded in socketType is closed. With socketType 0, the listeners are
        // only detached. Both the CommandHub branch and the DeviceClient branch post state 2 here.
        if (socketType == 1) {
            commandHub.sendCommand("1", "0034", "1");
            commandHub.closeClient();
            notifyStateChanged(2);
        } else if (socketType == 2) {
            deviceClient.disconnect();
            notifyStateChanged(2);
        }
        // This is reset after the branches, so later commands are refused until a channel reports
        // success again.
        socketType = 0;
        // Detaching all three callbacks means late reports from either channel can no longer
        // change the state.
        commandHub.setOnDeviceListener(null);
        deviceClient.unregisterConnectStateListener(this);
        deviceClient.unregisterNotifyListener(this);
        errorPending = false;
        readyPending = false;
        deviceAddress = null;
    }

    @Override
    public void onConnected() {
        // When CommandHub reports success, it becomes the active channel and state 1 is posted,
        // even if DeviceClient had already claimed socketType 2.
        socketType = 1;
        notifyStateChanged(1);
    }

    /**
     * 请求状态
     *
     * @param guid
     */
    public void requestStatus(String guid, String commandNumber) {
        Logger.info("sendCmd","requestStatus====commandNumber = " + commandNumber);
        // Only the CommandHub channel handles status requests. An empty guid or commandNumber is
        // dropped without a log, unlike in sendCommand.
        if (socketType == 1) {
            if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(commandNumber)) {
                commandHub.requestStatus(guid, commandNumber);
            }
        } else {
            Logger.warn("ControlManager","socket type is not dv12. please check!");
        }
    }

    /**
     * 发送指令
     *
     * @param guid
     * @param commandNumber
     * @param commandParam
     */
    public void sendCommand(String guid, String commandNumber, String... commandParam) {
        Logger.info("sendCmd","sendCommand====commandNumber = " + commandNumber);
        if (socketType == 1) {
            if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(commandNumber)) {
                commandHub.sendCommand(guid, commandNumber, commandParam);
            } else {
                Logger.info("ControlManager","params is error.");
            }
        } else {
            Logger.warn("ControlManager","socket type is not dv12. please check!");
        }
    }

    @Override
    public void onError(int reason) {
        // A failure of the active CommandHub channel ends the session. Reason 1 posts 4 and reason
        // 2 posts 3; any other reason only resets socketType and deviceAddress and posts nothing.
        if (socketType == 1) {
            socketType = 0;
            deviceAddress = null;
            switch (reason) {
                case 1:
                    notifyStateChanged(4);
                    break;

                case 2:
                    notifyStateChanged(3);
                    break;
            }
            return;
        }

        // When CommandHub is not active, only reason 2 counts. If readyPending is already set,
        // state 5 is posted; otherwise the error waits in errorPending. For example, reason 2 here
        // followed by DeviceClient state 3 posts 5 from onStateChanged.
        if (reason == 2) {
            if (readyPending) {
                notifyStateChanged(5);
                return;
            }
            errorPending = true;
        }
    }

    @Override
    public void onReceive(StateInfo data) {
        notifyReceive(data);
    }

    @Override
    public void onNotify(NotifyInfo data) {
        notifyNotify(data);
    }

    @Override
    public void onStateChanged(Integer state) {
        // State 0 makes DeviceClient the active channel, whatever socketType held before.
        if (state.intValue() == 0) {
            socketType = 2;
            notifyStateChanged(1);
            return;
        }
        // Any other state while DeviceClient is active closes the session. -1 or 2 posts 0, 1
        // posts 2, 3 posts 3 and 4 posts 4; any other value posts nothing.
        if (socketType == 2) {
            socketType = 0;
            deviceAddress = null;
            switch (state.intValue()) {
                case -1:
                case 2:
                    notifyStateChanged(0);
                    break;

                case 1:
                    notifyStateChanged(2);
                    break;

                case 3:
                    notifyStateChanged(3);
                    break;

                case 4:
                    notifyStateChanged(4);
                    break;
            }
            return;
        }
        // This mirrors onError: state 3 from an inactive DeviceClient posts 5 if errorPending is
        // already set, and is otherwise remembered in readyPending.
        if (state.intValue() == 3) {
            if (errorPending) {
                notifyStateChanged(5);
                return;
            }
            readyPending = true;
        }
    }

    public void addSocketConnectListener(SocketConnectListener l) {
        if (l != null) {
            // The set rejects a second registration of an equal listener, as decided by its equals
            // and hashCode.
            if (connectListeners.add(l)) {
                Logger.info("ControlManager","add SocketConnectListener success, listener : " + l);
            } else {
                Logger.warn("ControlManager","SocketConnectListener is existed.");
            }
        }
    }

    public void removeSocketConnectListener(SocketConnectListener l) {
        if ((l != null) && (connectListeners.size() > 0)) {
            if (connectListeners.remove(l)) {
                Logger.info("ControlManager","remove SocketConnectListener success, listener : " + l);
            } else {
                Logger.warn("ControlManager","SocketConnectListener does not exist.");
            }
        }
    }

    public void registerSocketReceiveCallback(SocketReceiveCallback c) {
        if (c != null) {
            if (receiveCallbacks.add(c)) {
                Logger.info("ControlManager","add SocketReceiveCallback success, callback : " + c);
            } else {
                Logger.warn("ControlManager","SocketReceiveCallback is existed.");
            }
        }
    }

    public void unregisterSocketReceiveCallback(SocketReceiveCallback c) {
        if ((c != null) && (receiveCallbacks.size() > 0)) {
            if (receiveCallbacks.remove(c)) {
                Logger.info("ControlManager","remove SocketReceiveCallback success, callback : " + c);
            } else {
                Logger.warn("ControlManager","SocketReceiveCallback does not exist.");
            }
        }
    }

    /**
     * One ConnectNotifyTask is posted per listener, so listeners run later on mainHandler's
     * thread, in HashSet order rather than registration order.
     */
    private void notifyStateChanged(Integer state) {
        connectState = state;
        if (connectListeners.size() > 0) {
            for (final SocketConnectListener l : connectListeners) {
                if (mainHandler != null) {
                    mainHandler.post(new ConnectNotifyTask(l, state));
                }
            }
        }
    }

    /**
     * Null data or an empty callback set posts nothing. Otherwise each callback gets its own task
     * carrying only the StateInfo.
     */
    private void notifyReceive(StateInfo data) {
        if ((data == null) || (receiveCallbacks.size() <= 0)) {
            return;
        }
        for (final SocketReceiveCallback c : receiveCallbacks) {
            if (mainHandler != null) {
                mainHandler.post(new ControlManager.StateNotifyTask(c, data, null));
            }
        }
    }

    /**
     * Works like notifyReceive, but the task carries only the NotifyInfo, so only onNotify runs.
     */
    private void notifyNotify(NotifyInfo data) {
        if ((data == null) || (receiveCallbacks.size() <= 0)) {
            return;
        }
        for (final SocketReceiveCallback c : receiveCallbacks) {
            if (mainHandler != null) {
                mainHandler.post(new ControlManager.StateNotifyTask(c, null, data));
            }
        }
    }

    /**
     * Carries one of the two payloads; run calls onReceive or onNotify according to which payload
     * is non-null.
     */
    private class StateNotifyTask implements Runnable {
        private NotifyInfo nInfo;
        private SocketReceiveCallback mCallback;
        private StateInfo sInfo;

        StateNotifyTask(SocketReceiveCallback c, StateInfo s, NotifyInfo n) {
            mCallback = c;
            sInfo = s;
            nInfo = n;
        }

        @Override
        public void run() {
            if ((mCallback != null) && (sInfo != null)) {
                mCallback.onReceive(sInfo);
            }
            if ((mCallback != null) && (nInfo != null)) {
                mCallback.onNotify(nInfo);
            }
        }
    }

    /**
     * Captures the state value when the task is posted, so a later state change cannot alter what
     * this task delivers.
     */
    private class ConnectNotifyTask implements Runnable {
        private SocketConnectListener mListener;
        private Integer mState;

        ConnectNotifyTask(SocketConnectListener l, Integer state) {
            mListener = l;
            mState = state;
        }

        @Override
        public void run() {
            if (mListener != null) {
                mListener.onStateChange(mState);
            }
        }
    }
}
