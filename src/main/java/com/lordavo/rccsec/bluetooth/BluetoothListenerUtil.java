/*
 * Static methods that accept a BluetoothCallback, one also taking an int priority; their bodies
 * are empty.
 */
package com.lordavo.rccsec.bluetooth;

public final class BluetoothListenerUtil {

    public static void attachListener(BluetoothCallback listener) {


    }

    public static void attachListenerWithCode(BluetoothCallback listener, int priority) {

    }

}
