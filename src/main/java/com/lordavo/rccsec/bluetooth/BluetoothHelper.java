/*
 * Manages one BLE GATT link. connect opens it, and the GATT callback then discovers the data and
 * OTA services, enables notifications, tells the listener it is connected and, after a descriptor
 * write, requests a 247-byte MTU. Commands are framed by BluetoothProtocol and sent through
 * sendData, which writes at most 240 bytes at once; each write acknowledgement in
 * onCharacteristicWrite queues the next chunk. writeData does the same for firmware on the OTA
 * data characteristic. Both senders share one set of chunk fields, so only one multi-chunk write
 * may be in progress. Notifications are reassembled into whole frames, using a length header,
 * before they reach onDataReceived.
 */
package com.lordavo.rccsec.bluetooth;

import app.util.Logger;
import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * getInstance keeps one shared instance built with the first context passed, and later contexts
 * are ignored. The constructor is public, so other instances, each with its own GATT state, can
 * also be created.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothHelper {

    public static final UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // 蓝牙串口服务的uuid
    /**
     * These ids are compared with UUID.toString(), which yields lowercase hex, so the text must
     * stay lowercase to match.
     */
    protected static String serviceUuidText = "314f177b-e1a6-4d3f-a6f2-ad41e3ddee52";    // 蓝牙连接 服务的uuid
    protected static String notifyCharUuidText = "314f177b-e1a6-4d3f-a6f2-ad41e3ddee42"; // APP接收蓝牙数据的特征uuid
    protected static String writeCharUuidText = "314f177b-e1a6-4d3f-a6f2-ad41e3ddee41";  // 给蓝牙发送数据的特征的uuid
    protected static String spareCharUuidText = "314f177b-e1a6-4d3f-a6f2-ad41e3ddee40";  // 备用的的蓝牙数据特征的uuid

    /**
     * The OTA ids are compared as UUID objects, so letter case does not affect matching.
     */
    protected static UUID otaServiceUuid = UUID.fromString("1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0");  //ota 服务的uuid
    protected static UUID otaControlUuid = UUID.fromString("f7bf3564-fb6d-4e53-88a4-5e37e0326063");  // ota控制特征的uuid
    protected static UUID otaDataUuid = UUID.fromString("984227f3-34fc-4045-a5d0-2c581f81a153");     // ota 数据特征的uuid

    static ProgressDialog progressDialog = null;

    private BluetoothAdapter bluetoothAdapter = null;

    private static BluetoothHelper instance = null;
    private android.content.Context context;
    private BluetoothDevice device;
    private int connectionCode = 6102; //已连接:6101, 已断开:6102

    private boolean ismyConnected = false;
    private final byte[] POWERON_REQ = new byte[]{(byte) 0xFE, 0x00, 0x08, 0x0F, (byte) 0xFE, 0x01};
    private final byte[] SET_INTERVAL_REQ = new byte[]{(byte) 0xFE, 0x00, 0x03, 0x10, 0x40, 0x00, (byte) 0xFE, 0x01};
    private int unlinkDeviceCode = 6105;
    /**
     * Current client. It is null before connecting, after close and after a disconnect event, and
     * every send path checks it before writing.
     */
    private BluetoothGatt gatt;

    /**
     * Chunk state shared by sendData and writeData: the full message size and the bytes queued so
     * far. onCharacteristicWrite reads both to pick the next slice.
     */
    private int totalWriteLength;
    /**
     * Firmware that the start-byte acknowledgement sends. When it is null, an MTU request is made
     * there instead.
     */
    private byte[] otaFirmware;
    private int writtenLength;
    /**
     * Copy of a message longer than 240 bytes, kept so that later chunks can be sliced from it
     * after the caller's array is gone.
     */
    private byte[] hasWritenData;


    private BluetoothCallback listener;
    /**
     * Filled by onServicesDiscovered and left null if the device lacks the matching service;
     * writes through a null one fail in writeCharacteristicSafe.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic otaControlCharacteristic;
    private BluetoothGattCharacteristic otaDataCharacteristic;

    /**
     * Reassembly state. expectedLength is the declared body length plus 6, receivedCount is the
     * bytes copied so far, packetIndex counts notifications in the current frame, and receiving is
     * true while a frame spans several notifications.
     */
    private int expectedLength;
    private int packetIndex;
    private boolean receiving;
    private int receivedCount;
    private byte[] receiveBuffer;

    public BluetoothHelper(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        state = 0;
        this.context = context;
    }

    public static BluetoothHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothHelper(context);
        }
        return instance;
    }

    /**
     * Sets the value and the no-response write type, then queues the write. Returns false if gatt
     * or the characteristic is null; otherwise returns what writeCharacteristic reports, which
     * only says whether the write was queued. Locking on the characteristic keeps setValue and the
     * write together when two threads share it.
     */
    @SuppressLint("MissingPermission")
    private static boolean writeCharacteristicSafe(BluetoothGatt gatt,
                                                   BluetoothGattCharacteristic ch,
                                                   byte[] data) {
        if (gatt == null || ch == null) {
            Logger.error("digitKey",
                    "BluetoothAdapter not initialized  gatt: " + gatt + "   characteristic: " + ch);
            return false;
        }
        synchronized (ch) {
            ch.setValue(data);
            ch.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            return gatt.writeCharacteristic(ch);
        }
    }

    /**
     * 关闭并释放GATT连接
     */
    @SuppressLint("MissingPermission")
    public void close() {
        // Frees the client and returns the state to 0 so that connect can run again. It does not
        // wait for a disconnect event.
        if (gatt != null) {
            gatt.close();
        }
        gatt = null;
        this.setState(0);
    }


    /**
     * Does nothing while the state is 1 (connecting) or 2 (connected). With autoConnect false this
     * is a direct attempt, and the outcome arrives in gattCallback.
     */
    public void connect(android.content.Context context, BluetoothDevice device) {
        Logger.debug("digitkey", "connect state: " + getConnectionState());
        if (getConnectionState() == 1
                || getConnectionState() == 2) {
            return;
        }

        this.device = device;
        gatt = device.connectGatt(context, false, gattCallback);
        // Set to connecting only after connectGatt returns; the callback then overwrites it as the
        // link changes.
        this.setState(1);
    }

    /**
     * Keeps the firmware and writes start byte 0x00. When that write is acknowledged, the callback
     * waits 500 ms and begins writeData with this firmware.
     */
    public void startOta(byte[] firmware) {
        otaFirmware = firmware;
        writeOtaControl((byte)0x00);
    }

    /**
     * Writes the start byte with no firmware held; the write callback then requests the MTU, and
     * the listener sends the firmware from onMtuChanged.
     */
    public void startOta() {
        otaFirmware = null;
        writeOtaControl((byte)0x00);
    }

    /**
     * Sends a PPWR frame with value 3; enableUsage sends the same frame with 2.
     */
    public void disableUsage() {
        //关闭使能
        byte[] data = new byte[1];
        data[0] = 3;
        byte[] protocol = BluetoothProtocol.getInstance().buildFrame("PPWR".getBytes(), data);
        boolean result = sendData(protocol);
        Logger.info("digitkey", "关闭使能 result:" + result + " send data: " + StringUtils.toHexString(protocol, true));
    }

    @SuppressLint("MissingPermission")
    public void disconnect() {
        Logger.debug("digitkey", "do disconnect ....");
        if (gatt == null) {
            return;
        }
        gatt.disconnect();
    }

    /**
     * 打开使能
     */
    public void enableUsage() {
        byte[] data = new byte[1];
        data[0] = 2;
        byte[] protocol = BluetoothProtocol.getInstance().buildFrame("PPWR".getBytes(), data);
        boolean result = sendData(protocol);
        Logger.info("digitkey", "打开使能  result: " + result + " send data: " + StringUtils.toHexString(protocol, true));
    }

    public BluetoothAdapter getAdapter() {
        return bluetoothAdapter;
    }

    /**
     * Payload is tag 0xA4 followed by the phone code bytes; for example, "123" gives A4 31 32 33
     * inside a URCC frame. The send result is discarded.
     */
    public void requestFirmwareVersion(String phoneCode) {
        byte[] numByte = phoneCode.getBytes();
        byte[] dataBytes = new byte[numByte.length + 1];
        dataBytes[0] = (byte) 0xA4;
        //将电话号码的Ascii码插入dataBytes数据中
        System.arraycopy(numByte, 0, dataBytes, 1, numByte.length);
        byte[] protocol = BluetoothProtocol.getInstance().buildFrame("URCC".getBytes(), dataBytes);
        Logger.info("digitKey", "get version send data: " + StringUtils.toHexString(protocol, true));
        sendData(protocol);
    }


    public synchronized int getConnectionState() {
        return state;
    }


    /**
     * 发送配对模式
     *
     * @param phoneCode
     */
    public void sendBindMode(String phoneCode) {
        // Same layout as requestFirmwareVersion, but with tag 0xA1.
        byte[] numByte = phoneCode.getBytes();
        byte[] bindBytes = new byte[numByte.length + 1];
        bindBytes[0] = (byte) 0xA1;
        System.arraycopy(numByte, 0, bindBytes, 1, numByte.length);

        byte[] protocol = BluetoothProtocol.getInstance().buildFrame("URCC".getBytes(), bindBytes);
        Logger.info("digitKey", "bind mode send data: " + StringUtils.toHexString(protocol, true));
        boolean result = sendData(protocol);
        Logger.debug("digitKey", "send bind result: " + result);
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Logger.debug("mylog", "ConnectionStateChange " + newState);

            switch (newState) {
                // Connected: service discovery starts on the stored client, and the listener is
                // told only once discovery succeeds.
                case BluetoothProfile.STATE_CONNECTED:
                    //连接蓝牙
                    state = 2;
                    connectionCode = 6101;
                    BluetoothHelper.this.gatt.discoverServices();
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    //正在连接蓝牙
                    state = 1;
                    if (null != listener) {
                        listener.onConnecting();
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    //蓝牙断开连接
                    state = 0;
                    connectionCode = 6102;
                    gatt.disconnect();
                    gatt.close();
                    BluetoothHelper.this.gatt = null;
                    CopyDeviceBluetooth.reset();
                    if (null != listener) {
                        listener.onDisconnected();
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    // Disconnecting is reported as onConnectionLost; the state stays unchanged
                    // until the disconnected event.
                    if (null != listener) {
                        listener.onConnectionLost();
                    }
                    break;
            }

        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i("mylog", "onServicesDiscovered status: " + status);
            // Characteristics are mapped and onConnected is fired only on success, so a failed
            // discovery leaves the listener uninformed.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> gattServices = BluetoothHelper.this.gatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    Logger.debug("mylog", "suuid->" + gattService.getUuid().toString());
                    if (gattService.getUuid().toString().equals(serviceUuidText)) {
                        List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                        for (BluetoothGattCharacteristic gattCharacteristic : characteristics) {
                            Logger.debug("mylog", "cuuid->" + gattCharacteristic.getUuid().toString() + " properties = " + gattCharacteristic.getProperties());
                            // In the data service, the notify characteristic has notifications
                            // enabled through CopyDeviceBluetooth, and the write characteristic
                            // becomes the target of sendData.
                            if (gattCharacteristic.getUuid().toString().equals(notifyCharUuidText)) {
                                //读取指令,监听发送数据
                                notifyCharacteristic = gattCharacteristic;
                                boolean isEnableNotify = CopyDeviceBluetooth.enableNotification(BluetoothHelper.this.gatt, gattService.getUuid().toString(), gattCharacteristic.getUuid().toString());
                                if (isEnableNotify) {
                                    Logger.debug("mylog", "enabled notification cuuid->" + gattCharacteristic.getUuid().toString());
                                }
                            } else if (gattCharacteristic.getUuid().toString().equals(writeCharUuidText)) {
                                //发送指令
                                writeCharacteristic = gattCharacteristic;
                            }
                        }
                    } else if (gattService.getUuid().equals(otaServiceUuid)) {
                        // In the OTA service, both the control and data characteristics are kept;
                        // writeData sends on the data one.
                        List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                        for (BluetoothGattCharacteristic gattCharacteristic : characteristics) {
                            Logger.debug("mylog", "cuuid->" + gattCharacteristic.getUuid().toString() + " properties = " + gattCharacteristic.getProperties());
                            if (gattCharacteristic.getUuid().equals(otaControlUuid)){
                                otaControlCharacteristic = gattCharacteristic;
                            }else if(gattCharacteristic.getUuid().equals(otaDataUuid)){
                                otaDataCharacteristic = gattCharacteristic;
                            }
                        }
                    }

                }
                // Fires even when neither service matched, so the characteristic fields may still
                // be null at this point.
                if (null != listener) {
                    listener.onConnected();
                }


            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.i("mylog", "onCharacteristicRead");
        }

        // Runs after each queued write and branches on the characteristic: OTA control
        // acknowledgements, OTA data chunks, or sendData chunks on any other characteristic.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            byte[] value = characteristic.getValue();
            System.out.print("###########write");
            Logger.info("ota","onCharacteristicWrite....newValue: " + value[0]);
            Logger.info("ota","onCharacteristicWrite....char uuid: " + characteristic.getUuid().toString());
            Logger.debug("ota","onCharacteristicWrite....char uuid: "  + otaControlUuid.toString());
            if (characteristic.getUuid().equals(otaControlUuid)) {
                // Start byte acknowledged: with firmware held, wait 500 ms and begin writeData;
                // otherwise request the larger MTU.
                if(value[0] == 0x00){//start
                    Logger.info("ota","ota  start.... !");
                    if(otaFirmware != null){
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        writeData(otaFirmware);
                    } else {
                        requestMtu();
                    }
                }else if(value[0] == 0x03){//end
                    // End byte acknowledged: the listener is told OTA finished, and close sets the
                    // state to 0 without waiting for a disconnect event.
                    Logger.info("ota","ota  end.... !");
                    listener.onOtaFinished();
                    close();
                }
            } else if(characteristic.getUuid().equals(otaDataUuid)){     //ota data
                Logger.debug("ota","ota  doing....hasWritenLength: " + writtenLength+" totalWriteLength: " + totalWriteLength);

                // Progress uses bytes queued before this chunk; for example, 480 of 2400 gives 20.
                // The listener must be set, because it is called without a null check.
                int rate = writtenLength * 100/  totalWriteLength;
                listener.onOtaProgress(rate);

                int hasLeftLength;  //剩余多少未写入
                // Firmware over 240 bytes continues here. Each acknowledgement queues the next
                // chunk of at most 240 bytes. Once all bytes are queued, the next acknowledgement
                // waits 200 ms and writes end byte 0x03.
                if(totalWriteLength > 240){//每包最大240
                    if(writtenLength < totalWriteLength){
                        hasLeftLength = totalWriteLength - writtenLength;
                        // Example, 1000 bytes: writeData sends 240, then acknowledgements queue
                        // 240, 240, 240 and finally 40, because the remainder check drops below
                        // 240.
                        int packetLength = 240;
                        if(hasLeftLength < 240){  //剩余数据小于240
                            packetLength = hasLeftLength;
                        }
                        // A single 100 ms pause before the chunk that starts at byte 4080 (240 ×
                        // 17), after seventeen chunks are queued.
                        if(writtenLength == 240 * 17){
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        byte[] dst = new byte[packetLength];
                        System.arraycopy(hasWritenData, writtenLength, dst, 0, packetLength);
                        boolean success = writeCharacteristicSafe(
                                BluetoothHelper.this.gatt, otaDataCharacteristic, dst);
                        if(success){
                            // writtenLength advances only when the chunk was queued.
                            writtenLength = writtenLength + packetLength;
                        }

                    }else{   //数据传递完毕
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        writeOtaControl((byte)0x03);
                    }
                }

            }else {
                // sendData continuation. Messages of one chunk, or messages already fully queued,
                // stop here; otherwise the next slice of hasWritenData goes to
                // writeCharacteristic.
                if(totalWriteLength <= 240 || writtenLength >= totalWriteLength){  //无需分包或已全部写入
                    return;
                }else {
                    int hasLeftLength = totalWriteLength - writtenLength;  //剩余多少未写入
                    int packetLength = 240;
                    if(hasLeftLength < 240){  //剩余数据小于240
                        packetLength = hasLeftLength;
                    }
                    // Same one-off 100 ms pause at byte 4080 as in the OTA path.
                    if(writtenLength == 240 * 17){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    byte[] dst = new byte[packetLength];
                    System.arraycopy(hasWritenData, writtenLength, dst, 0, packetLength);
                    boolean success = writeCharacteristicSafe(
                            BluetoothHelper.this.gatt, writeCharacteristic, dst);
                    if(success){
                        writtenLength = writtenLength + packetLength;
                    }
                }
            }

        }

        // Bytes 4 and 5 hold a big-endian body length, and a frame is that length plus 6; for
        // example, header bytes 00 14 give 20 + 6 = 26. A notification of exactly that size is
        // delivered at once. A shorter one starts buffering, and later notifications are appended
        // until the count is reached.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] data = characteristic.getValue();
            int cout = data.length;
            System.out.print("###########change");
            handleRawData(data);
            // Continuation path: while a frame is pending, each notification is appended up to the
            // remaining length and any extra bytes are dropped. The return stops it from being
            // read as a new header.
            if (receiving && (packetIndex > 0 || cout >= 6)) {
                if (packetIndex == 0) {
                    // Masking with 0xFF undoes sign extension of data[5], and the shifted data[4]
                    // is masked down to the high byte.
                    expectedLength = (data[5] & 0xFF | (data[4] << 8 & 0xFF00)) + 6;
                    receiveBuffer = new byte[expectedLength];
                }
                packetIndex++;
                if (receivedCount < expectedLength) {
                    // 如果收到数据小于需要的长度，就复制进数组中
                    int length = cout < (expectedLength - receivedCount) ? cout : (expectedLength - receivedCount);
                    System.arraycopy(data, 0, receiveBuffer, receivedCount, length);
                    receivedCount += length;
                    if (receivedCount == expectedLength) {
                        if (listener != null) {
                            // len is the size of the last notification, not of the frame, so the
                            // array length is the frame length.
                            listener.onDataReceived(receiveBuffer, cout);
                            Logger.info("Blu", "OnBluetoothDataReceived");
                        }
                        // Reset so the next notification is read as a new frame header.
                        receivedCount = 0;
                        packetIndex = 0;
                        receiving = false;
                    }
                } else {
                    if (listener != null) {
                        listener.onDataReceived(receiveBuffer, cout);
                        Logger.info("Blu", "OnBluetoothDataReceived");
                    }
                    receivedCount = 0;
                    packetIndex = 0;
                    receiving = false;
                }
                return;
            }
            // Notifications of 1 to 5 bytes give 0 and match neither branch, so they are dropped;
            // an empty one equals 0 and is delivered as an empty frame. A notification longer than
            // its declared frame also matches neither branch.
            int receiveLength = cout >= 6 ? (((data[5] & 0xFF) | ((data[4] << 8) & 0xFF00)) + 6) : 0;
            if (cout == receiveLength) {
                receiveBuffer = new byte[cout];
                System.arraycopy(data, 0, receiveBuffer, 0, cout);
                if (listener != null) {
                    listener.onDataReceived(receiveBuffer, cout);
                    Logger.info("Blu", "OnBluetoothDataReceived");
                }
                receivedCount = 0;
                packetIndex = 0;
                receiving = false;
            } else if (cout < receiveLength) {
                // Shorter than declared: buffer the first part and wait. packetIndex is 0 here,
                // because any pending frame took the branch above.
                receiving = true;
                if (packetIndex == 0) {
                    expectedLength = (data[5] & 0xFF | (data[4] << 8 & 0xFF00)) + 6;
                    receiveBuffer = new byte[expectedLength];
                }
                packetIndex++;
                if (receivedCount < expectedLength) {
                    // 如果收到数据小于需要的长度，就复制进数组中
                    int length = cout < (expectedLength - receivedCount) ? cout : (expectedLength - receivedCount);
                    System.arraycopy(data, 0, receiveBuffer, receivedCount, length);
                    receivedCount += length;
                    if (receivedCount == expectedLength) {
                        if (listener != null) {
                            listener.onDataReceived(receiveBuffer, cout);
                            Logger.info("Blu", "OnBluetoothDataReceived");
                        }
                        receivedCount = 0;
                        packetIndex = 0;
                        receiving = false;
                    }
                } else {
                    if (listener != null) {
                        listener.onDataReceived(receiveBuffer, cout);
                        Logger.info("Blu", "OnBluetoothDataReceived");
                    }
                    receivedCount = 0;
                    packetIndex = 0;
                    receiving = false;
                }

            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor,
                                     int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.i("mylog", "onDescriptorRead");
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor,
                                      int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.i("mylog", "onDescriptorWrite");
            // Any descriptor write completion, such as enabling notifications, triggers an MTU
            // request of 247 (0xF7). That leaves 244 bytes of write payload, which fits the
            // 240-byte chunks.
            BluetoothHelper.this.gatt.requestMtu(0xF7);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            Log.i("mylog", "onMtuChanged");
            if (null != listener) {
                // Called whatever the status or the MTU granted. After startOta() this is the
                // listener's cue to send the firmware.
                listener.onMtuChanged();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Log.i("mylog", "onReadRemoteRssi");
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Log.i("mylog", "onReliableWriteCompleted");
        }
    };

    private void handleRawData(byte[] data) {
    }


    /**
     * Sends OTA data. Data of 240 bytes or fewer goes in one write. Larger data is copied to
     * hasWritenData, and only its first 240-byte chunk is queued here, with the rest following
     * from write acknowledgements. Returns whether that first write was queued. It resets
     * writtenLength, so calling it during a transfer restarts the shared chunk state.
     */
    public boolean writeData(byte[] data) {
        if (this.gatt == null) {
            Logger.error("BlueToothHelper", "BluetoothAdapter not initialized !");
            return false;
        }
        if (data == null) {
            Logger.error("BlueToothHelper", "Data = null !");
            return false;
        }
        totalWriteLength = data.length;
        writtenLength = 0;
        if(totalWriteLength <= 240){
            return writeCharacteristicSafe(this.gatt, otaDataCharacteristic, data);
        }else {
            hasWritenData = new byte[totalWriteLength];  //保存待分包写入的数据
            System.arraycopy(data, 0, hasWritenData, 0, totalWriteLength);  //将数据拷贝到hasWritenData中
            boolean res = false;

            if(writtenLength < totalWriteLength){
                int hasLeftLength = totalWriteLength - writtenLength;
                int packetLength = 240;
                if(hasLeftLength < 240){  //剩余数据小于240
                    packetLength = hasLeftLength;
                }
                byte[] dst = new byte[packetLength];
                System.arraycopy(data, writtenLength, dst, 0, packetLength);
                res = writeCharacteristicSafe(this.gatt, otaDataCharacteristic, dst);
                if(res){
                    writtenLength = writtenLength + packetLength;
                }

            }
            return res;
        }
    }

    /**
     * 发送私钥
     *
     * @param phoneCode
     * @param privateKey
     */
    public void sendPrivateKey(String phoneCode, String privateKey) {
        // Nothing is sent when the key is null or empty. Payload is 0xA3, the phone code bytes,
        // then the key bytes with no separator; for example, phone "12" and key "ab" give A3 31 32
        // 61 62.
        if (!TextUtils.isEmpty(privateKey)) {
            byte[] numByte = phoneCode.getBytes();
            byte[] keyByte = privateKey.getBytes();
            byte[] keyBytes = new byte[numByte.length + keyByte.length + 1];
            keyBytes[0] = (byte) 0xA3;
            System.arraycopy(numByte, 0, keyBytes, 1, numByte.length);
            System.arraycopy(keyByte, 0, keyBytes, numByte.length + 1, keyByte.length);
            byte[] protocol = BluetoothProtocol.getInstance().buildFrame("URCC".getBytes(), keyBytes);
            boolean result = sendData(protocol);
            Logger.info("digitkey", "发送私钥 result: " + result);
        }
    }

    /**
     * Same chunking as writeData but on writeCharacteristic. Returns whether the first write was
     * queued, not whether the whole message arrived.
     */
    public boolean sendData(byte[] data) {
        if (this.gatt == null) {
            Logger.error("digitKey", "BluetoothAdapter not initialized !");
            return false;
        }
        if (data == null) {
            Logger.error("digitKey", "Data = null !");
            return false;
        }
        totalWriteLength = data.length;
        writtenLength = 0;
        if(totalWriteLength <= 240){
            return writeCharacteristicSafe(this.gatt, writeCharacteristic, data);
        }else {
            hasWritenData = new byte[totalWriteLength];  //保存待分包写入的数据
            System.arraycopy(data, 0, hasWritenData, 0, totalWriteLength);
            boolean res = false;

            if(writtenLength < totalWriteLength){
                int hasLeftLength = totalWriteLength - writtenLength;
                int packetLength = 240;
                if(hasLeftLength < 240){  //剩余数据小于240
                    packetLength = hasLeftLength;
                }
                byte[] dst = new byte[packetLength];
                System.arraycopy(data, writtenLength, dst, 0, packetLength);
                Logger.info("BlueToothHelper", "BluetoothAdapter will send data = " + StringUtils.toHexString(dst, true));
                res = writeCharacteristicSafe(this.gatt, writeCharacteristic, dst);
                if(res){
                    writtenLength = writtenLength + packetLength;
                }

            }
            return res;
        }
    }

    /**
     * Payload is 0xA2, the phone code bytes, then the distance as one byte (its low 8 bits); for
     * example, phone "12" with distance 5 gives A2 31 32 05. The copy fills only indices 1 to n,
     * so the last byte survives.
     */
    public void setDistance(int distance, String phoneCode) {
        byte[] numByte = phoneCode.getBytes();
        byte[] distanceBytes = new byte[numByte.length + 2];
        distanceBytes[0] = (byte) 0xA2;
        distanceBytes[distanceBytes.length - 1] = (byte) distance;
        System.arraycopy(numByte, 0, distanceBytes, 1, numByte.length);
        byte[] protocol = BluetoothProtocol.getInstance().buildFrame("URCC".getBytes(), distanceBytes);
        Logger.info("digitKey", "set distance send data: " + StringUtils.toHexString(protocol, true));
        sendData(protocol);
    }

    /**
     * Keeps a single listener that a later call replaces. OTA progress and finish call it without
     * a null check, so set it before starting OTA.
     */
    public void setCallback(BluetoothCallback listener) {
        this.listener = listener;
    }


    @SuppressLint("MissingPermission")
    public void requestMtu() {
        if (gatt != null) {
            Logger.info("ota","requestMtu.... ");
            gatt.requestMtu(0xF7);
        }
    }


    /**
     * Written directly by the GATT callback as well as through setState.
     */
    private int state; // 0: 断开, 1: 连接中, 2: 连接

    /**
     * 设置蓝牙状态
     *
     * @param state 新的蓝牙状态
     */
    public synchronized void setState(int state) {
        Logger.debug("BlueToothHelper", "setState() " + this.state + " -> " + state);
        this.state = state;
    }


    /**
     * 按下
     *
     * @param key
     */
    public void pressKey(byte key) {
        // Payload is 01, the key, 01; for example, key 0x05 gives 01 05 01. liftKey sends the same
        // with 02 as the last byte.
        byte[] data = new byte[3];
        data[0] = 0x01;
        data[1] = key;
        data[2] = 0x01;

        byte[] protocol = BluetoothProtocol.getInstance().buildFrame("URCC".getBytes(), data);
        boolean result = sendData(protocol);
        Logger.info("digitkey", "按下 result:" + result + " send data: " + StringUtils.toHexString(protocol, true));
    }


    /**
     * 抬起
     *
     * @param key
     */
    public void liftKey(byte key) {
        byte[] data = new byte[3];
        data[0] = 0x01;
        data[1] = key;
        data[2] = 0x02;

        byte[] protocol = BluetoothProtocol.getInstance().buildFrame("URCC".getBytes(), data);

        boolean result = sendData(protocol);
        Logger.info("digitkey", "抬起 result:" + result + "  send data: " + StringUtils.toHexString(protocol, true));
    }

    @SuppressLint("MissingPermission")
    public boolean writeOtaControl(byte ctrl) {
        boolean result = false;
        if(gatt == null){
            Logger.error("BlueToothHelper", "BluetoothAdapter not initialized !");
            return result;
        }
        Log.d("writeOtaControl","Called");
        Logger.info("ota","writeOtaControl....ctrl: " + ctrl);
        BluetoothGattService otaService = gatt.getService(otaServiceUuid);
        if(otaService != null){
            BluetoothGattCharacteristic otaControlCharacteristic =
                    otaService.getCharacteristic(otaControlUuid);
            if(otaControlCharacteristic != null){
                otaControlCharacteristic.setWriteType(
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                otaControlCharacteristic.setValue(new byte[]{ctrl});
                gatt.writeCharacteristic(otaControlCharacteristic);
                result = true;
            }else{
                Logger.warn("ota","writeOtaControl....characteristic is null");
                Log.d("characteristic","null");
            }
        }else{
            Logger.warn("ota","writeOtaControl....service is null");
            Log.d("service","null");
        }
        return result;
    }
}
