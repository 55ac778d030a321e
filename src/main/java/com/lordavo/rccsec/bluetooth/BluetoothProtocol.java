/*
 * Packs and unpacks byte frames for a Bluetooth link. buildFrame lays out a type prefix, a
 * two-byte length, the payload and two check bytes, and parse copies fields of a received frame
 * into a BluetoothPacket. The only state is the shared instance that getInstance creates on its
 * first call.
 */
package com.lordavo.rccsec.bluetooth;

public class BluetoothProtocol {
    private static BluetoothProtocol instance;

    public static BluetoothProtocol getInstance() {
        if (instance == null) {
            synchronized (BluetoothProtocol.class) {
                if (instance == null) {
                    instance = new BluetoothProtocol();
                }
            }
        }
        return instance;
    }

    /**
     * The length field is payload.length + 2, high byte first. With a 4-byte type and a 3-byte
     * payload the frame is 11 bytes: bytes 4 and 5 hold 0x00 and 0x05, the payload fills bytes 6
     * to 8, and the checks go in bytes 9 and 10.
     */
    public byte[] buildFrame(byte[] type, byte[] payload) {
        byte[] frame = new byte[type.length+payload.length+4];
        System.arraycopy(type,0,frame,0,type.length);
        int length = payload.length + 2;
        frame[type.length] = (byte)((length & 0xFF00) >> 8);
        frame[type.length+1] = (byte)(length & 0xFF);

        System.arraycopy(payload,0,frame,type.length+2,payload.length);

        // trailing two bytes: additive sum and XOR of all preceding bytes
        byte add = 0x00;
        byte xor = 0x00;
        // The byte sum wraps modulo 256, and the loop stops before the two trailing slots, which
        // are still zero at this point.
        for (int i=0; i < frame.length-2; i++) {
            add += frame[i];
            xor ^= frame[i];
        }

        frame[frame.length-2] = add;
        frame[frame.length-1] = xor;

        return frame;
    }

    public BluetoothPacket parse(byte[] frame) {
        // A null frame or one shorter than 8 bytes yields null instead of a packet, so callers
        // must test the result.
        if (frame == null || frame.length < 8) {
            return null;
        }
        BluetoothPacket packet = new BluetoothPacket();

        int length = frame.length;
        byte[] label = new byte[4];
        System.arraycopy(frame,0,label,0,label.length);
        packet.setLabel(new String(label));
        packet.setType((frame[4] << 4) | frame[5]);
        byte[] payload = new byte[length-8];
        System.arraycopy(frame,6, payload,0, payload.length);
        packet.setPayload(payload);
        packet.setLength((frame[length-2] << 4) | frame[length-1]);

        return packet;
    }

}
