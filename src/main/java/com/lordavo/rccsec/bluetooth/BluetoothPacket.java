/*
 * Mutable holder for a payload array, length, type and label string. getCommand returns the label,
 * and length and type have setters but no getters.
 */
package com.lordavo.rccsec.bluetooth;

public class BluetoothPacket {
    private byte[] payload;
    private int length;
    private int type;
    private String label;

    public String getCommand() {
        return label;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setType(int type) {
        this.type = type;
    }
}
