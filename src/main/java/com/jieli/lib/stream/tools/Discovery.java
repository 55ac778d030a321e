/*
 * Finds devices on the local network over UDP multicast: it sends a search datagram to a group
 * address and reports each reply that starts with "MSSDP_NOTIFY" to a listener, along with the
 * sender's IP and the text after the first space. discover() opens the socket if needed and starts
 * a single receiver thread on it. It then sends the search three times, 50 ms apart. Teardown runs
 * on a private HandlerThread: release() posts message 1000, and the handler closes the socket,
 * drops the receiver and quits its own looper. The socket and receiver fields are shared between
 * callers of discover() and that handler thread.
 */
package com.jieli.lib.stream.tools;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jieli.lib.stream.util.Dbug;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.util.Random;

/**
 * UDP 设备发现
 */
public class Discovery {

    private static final String TAG = Discovery.class.getSimpleName();

    /**
     * Volatile. The socket binds to this port when it opens, and every sent packet is addressed to
     * it, so a change after opening affects only where searches go.
     */
    private volatile int port;
    /**
     * Set only by initSocket(). sendData() builds each packet with whatever address the last
     * initSocket() resolved.
     */
    private InetAddress broadcastAddress;
    private MulticastSocket socket = null;
    /**
     * Read only when the socket opens, so a change takes effect on the next initSocket(), not on
     * an open socket.
     */
    private volatile String broadcastIp;
    private OnDiscoverListener listener;
    /**
     * At most one receiver is started, because discover() creates one only while this is null. The
     * release handler sets it back to null.
     */
    private ReceiverThread receiverThread = null;
    private HandlerThread handlerThread;
    private Handler handler;
    private ServerSocket serverSocket;

    public Discovery() {
        this("224.0.0.1", 3333);
    }

    public Discovery(int port) {
        this("224.0.0.1", port);
    }

    public Discovery(String broadcastIp, int port) {
        this.broadcastIp = broadcastIp;
        this.port = port;
        // The random suffix gives each instance's thread a distinct name.
        handlerThread = new HandlerThread("HandlerThread_" + new Random().nextInt(Integer.MAX_VALUE));
        handlerThread.start();
        // This callback runs on handlerThread, so teardown is serialized there rather than on the
        // caller of release().
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1000) {
                    if (socket != null) {
                        // Closing the socket makes the receiver's blocked receive() throw. That
                        // ends its loop and reports onFailure with the exception message.
                        socket.disconnect();
                        socket.close();
                        socket = null;
                    }
                    if (serverSocket != null) {
                        try {
                            serverSocket.close();
                            serverSocket = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (receiverThread != null) {
                        // stopReceiving() only clears the loop flag. The thread actually exits
                        // when receive() fails on the socket that was closed above.
                        receiverThread.stopReceiving();
                        receiverThread = null;
                    }
                    // Drops any queued messages before the looper quits.
                    handler.removeCallbacksAndMessages(null);
                    if (handlerThread != null) {
                        // quitSafely() is available from API 18 and lets messages that are already
                        // due finish first. Older versions fall back to an immediate quit().
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            handlerThread.quitSafely();
                        } else {
                            handlerThread.quit();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 启动接收线程并发送设备发现消息
     */
    public synchronized void discover() {
        if (socket == null) {
            Dbug.e(TAG, "mSocket is null...");
            initSocket();
        }
        if (socket != null && receiverThread == null) {
            receiverThread = new ReceiverThread(socket);
            receiverThread.setListener(listener);
            receiverThread.start();
        }
        // Sends the search three times with 50 ms pauses, so this call blocks its caller for about
        // 150 ms. A failed initSocket() leaves socket null, and each sendData() then tries to open
        // it again.
        for (int i = 0; i < 3; i++) {
            String msgContent = "MSSDP_SEARCH  MSG";
            sendData(msgContent.getBytes());
            SystemClock.sleep(50);
        }
    }

    /**
     * Returns at once. The actual teardown happens later on the handler thread, and removing any
     * earlier queued message first keeps only one release pending.
     */
    public void release(){
        if(handler != null) {
            handler.removeMessages(1000);
            handler.sendEmptyMessage(1000);
        }
    }

    public void setBroadcastIp(String broadcastIp) {
        this.broadcastIp = broadcastIp;
    }

    /**
     * The listener is passed to the receiver only when discover() creates it, so setting a new one
     * does not reach a receiver that is already running.
     */
    public void setOnDiscoverListener(OnDiscoverListener listener) {
        this.listener = listener;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Errors are only printed and never rethrown, so callers decide what to do by testing socket
     * afterwards.
     */
    private void initSocket() {
        try {
            socket = new MulticastSocket(port);
            socket.setReuseAddress(true);
            // A TTL of 4 lets the multicast datagrams cross at most four router hops.
            socket.setTimeToLive(4);
            broadcastAddress = InetAddress.getByName(broadcastIp);
            // Joining the group lets the receiver thread get datagrams that are sent to the group
            // address.
            socket.joinGroup(broadcastAddress);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     *
     * @param content 内容
     */
    private synchronized void sendData(byte[] content) {
        try {
            // Empty or null content is reported through onFailure instead of being thrown.
            if (content == null || content.length == 0) {
                Dbug.e(TAG, "data is null.");
                if (listener != null) {
                    listener.onFailure("data is null");
                }
                return;
            }
            Dbug.i(TAG, "start to send MSSDP...");
            DatagramPacket sendPacket = new DatagramPacket(
                    content, content.length,
                    broadcastAddress, port);
            if (socket != null) {
                socket.send(sendPacket);
            } else {
                // Opens the socket on demand. This path does not start a receiver thread, so
                // replies are read only after a discover() call.
                initSocket();
                if (socket != null) {
                    socket.send(sendPacket);
                }
            }
        } catch (IOException e) {
            // Send failures reach the listener with the IOException message, on the thread that
            // called discover().
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Blocking read loop on the shared socket. It calls the listener on this thread, not on the
     * main thread.
     */
    private static class ReceiverThread extends Thread {

        private OnDiscoverListener listener;
        private boolean running = false;
        private MulticastSocket socket = null;

        ReceiverThread(MulticastSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            super.run();
            running = true;
            Dbug.i(TAG, "ReceiverThread Running...");
            while (running) {
                if (socket == null) {
                    Dbug.w(TAG, "Receiver thread: socket is null");
                    running = false;
                    break;
                }
                DatagramPacket packet;
                // A fresh 2048-byte buffer for each datagram, so a longer datagram is cut off at
                // 2048 bytes.
                byte data[] = new byte[2048];
                packet = new DatagramPacket(data, data.length);
                try {
                    // Blocks until a datagram arrives. An IOException, including the one caused by
                    // closing the socket, ends the loop after calling onFailure.
                    socket.receive(packet);
                } catch (IOException e) {
                    e.printStackTrace();
                    running = false;
                    if (listener != null) {
                        listener.onFailure(e.getMessage());
                    }
                    break;
                }
                if (socket == null) {
                    running = false;
                    break;
                }
                if (packet.getLength() > 0) {
                    byte[] dataBytes = packet.getData();
                    // Decodes the whole buffer, not just getLength() bytes. Since the buffer is
                    // fresh, the unused tail is zero chars, and trim() strips them along with
                    // spaces.
                    String datas = new String(dataBytes).trim();
                    Dbug.e(TAG, "rcv Broadcast data=" + datas);
                    if (!TextUtils.isEmpty(datas) && datas.startsWith("MSSDP_NOTIFY")) {
                        if (packet.getAddress() != null) {
                            String mRemoteIp = packet.getAddress().getHostAddress();
                            // With a limit of 2, "MSSDP_NOTIFY a b" splits into "MSSDP_NOTIFY" and
                            // "a b". A bare "MSSDP_NOTIFY" yields no content and is ignored.
                            String[] deviceContents = datas.split(" ", 2);
                            String deviceContent = deviceContents.length > 1 ? deviceContents[1] : null;
                            if (!TextUtils.isEmpty(deviceContent)) {
                                Dbug.w(TAG, "discover: remoteIP=" + mRemoteIp + " \ndeviceContent : " + deviceContent);
                                if (listener != null) {
                                    listener.onSuccess(mRemoteIp, deviceContent);
                                }
                            }
                        } else {
                            Dbug.e(TAG, "mRcvDatagramPacket.getAddress() is null!");
                        }
                    }
                }
            }
            Dbug.i(TAG, "ReceiverThread stop...");
        }

        public void setListener(OnDiscoverListener listener) {
            this.listener = listener;
        }

        private void stopReceiving() {
            running = false;
        }
    }

    /**
     * onSuccess runs on the receiver thread. onFailure runs on either the receiver thread or the
     * thread that called discover().
     */
    public interface OnDiscoverListener {
        void onSuccess(String remoteIP, String deviceContent);

        void onFailure(String error);
    }
}
