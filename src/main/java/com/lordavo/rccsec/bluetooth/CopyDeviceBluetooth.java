/*
 * Sets up notifications on a Bluetooth LE characteristic in the two steps GATT needs: first the
 * local setCharacteristicNotification switch, then a write of the enable value to the
 * characteristic's client configuration descriptor. The state is static, so only one
 * characteristic is tracked for the whole process, and reset has to be called when the connection
 * drops.
 */
package com.lordavo.rccsec.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

import app.util.Logger;

/**
 * 蓝牙通知开关：打开特征的通知并写入其描述符，记住已打开的特征直到连接断开。
 */
public class CopyDeviceBluetooth {
    /**
     * Client characteristic configuration descriptor, the standard switch for notifications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The characteristic whose notifications are on; null until enableNotification succeeds and
     * again after reset.
     */
    private static BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Turns on notifications of the characteristic locally and writes ENABLE_NOTIFICATION_VALUE to
     * its descriptor; the write completes in onDescriptorWrite. Returns false when the service,
     * the characteristic or its descriptor is missing or the write cannot start.
     */
    @SuppressLint("MissingPermission")
    public static boolean enableNotification(BluetoothGatt gatt, String serviceUuid, String charUuid) {
        if (gatt == null) {
            return false;
        }
        // UUID.fromString throws IllegalArgumentException on a malformed string; that exception is
        // not caught here.
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            Logger.warn("digitKey", "enableNotification....service is null");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(charUuid));
        // The local switch only routes incoming notifications to the callback; the peripheral
        // sends none until the descriptor below is written.
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            Logger.warn("digitKey", "enableNotification....characteristic not enabled");
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor == null) {
            Logger.warn("digitKey", "enableNotification....descriptor is null");
            return false;
        }
        // setValue only stores the bytes on the descriptor object; writeDescriptor sends them, and
        // it returns false if another GATT operation is still pending, because Android runs one at
        // a time.
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        boolean result = gatt.writeDescriptor(descriptor);
        if (result) {
            // The characteristic is recorded as soon as the write has started, before
            // onDescriptorWrite confirms it.
            notifyCharacteristic = characteristic;
        }
        return result;
    }

    /**
     * Forgets the enabled characteristic; called when the link is lost.
     */
    public static void reset() {
        notifyCharacteristic = null;
    }
}
