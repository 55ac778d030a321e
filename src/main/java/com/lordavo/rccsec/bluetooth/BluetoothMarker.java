/*
 * Interface with no members, so implementing it only tags a type.
 */
package com.lordavo.rccsec.bluetooth;

public interface BluetoothMarker {
}
