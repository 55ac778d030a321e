// Stands in for the digital key unit in the car: a Bluetooth LE peer played through Robolectric's
// ShadowBluetoothDevice/ShadowBluetoothGatt. It offers the key service (notify ...ee42, write ...ee41)
// and answers BluetoothProtocol's frames: URCC A1 (bind mode) with the phone's Bluetooth MAC, A2
// (auto distance) with its distance, A3 (private key) with 0 for its own key else 1, A4 with its
// firmware version, 01 key 01/02 (press/lift) with an ack; PPWR 02/03 (usage on/off) with 00.
// Its OTA service: 00 written to the control restarts it as the update device (RCC56_OTA_...,
// OTA service only), which takes the firmware on the data characteristic until the control's 03.
package com.lordavo.rccsec.digitkey;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * UUIDs of the key service the app talks to: answers go to the phone on NOTIFY, and the phone's
 * frames arrive on WRITE.
 */
public class CarKey {
    private static final UUID SERVICE = UUID.fromString("314f177b-e1a6-4d3f-a6f2-ad41e3ddee52");
    private static final UUID NOTIFY = UUID.fromString("314f177b-e1a6-4d3f-a6f2-ad41e3ddee42");
    private static final UUID WRITE = UUID.fromString("314f177b-e1a6-4d3f-a6f2-ad41e3ddee41");
    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor, which the phone
     * writes to subscribe to NOTIFY.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * OTA_CONTROL takes one-byte commands (00 restarts into update mode, 03 ends the firmware) and
     * OTA_DATA takes the firmware itself; this service is offered in both modes.
     */
    private static final UUID OTA = UUID.fromString("1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0");
    private static final UUID OTA_CONTROL = UUID.fromString("f7bf3564-fb6d-4e53-88a4-5e37e0326063");
    private static final UUID OTA_DATA = UUID.fromString("984227f3-34fc-4045-a5d0-2c581f81a153");

    public final BluetoothDevice device;
    /** The same unit while it takes a firmware update. */
    public final BluetoothDevice otaDevice;
    /**
     * Set when 00 reaches OTA_CONTROL in normal mode and never cleared; while true,
     * answerDiscovery reports otaDevice instead of device.
     */
    public boolean updating;
    /** Firmware received by the update device, and whether its end (03) came. */
    public final java.io.ByteArrayOutputStream firmware = new java.io.ByteArrayOutputStream();
    public boolean firmwareEnded;
    /** Frames received from the phone, as "TAG hex-payload", e.g. "URCC 01 01 01". */
    public final List<String> received = new ArrayList<>();
    /**
     * An A3 is accepted when the text the phone sends ends with this value, so the serial the
     * phone puts in front of it does not change the outcome.
     */
    public String privateKey;
    /**
     * Reported in every A2 answer; an A2 changes it only when its last byte is below 4, and
     * anything from 4 up leaves it as it is.
     */
    public int distance;
    public String version = "V1.01";
    /**
     * Returned after A1 in the bind-mode answer; the bind test expects the server to receive it as
     * colon-separated hex.
     */
    public byte[] phoneMac = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66};

    /**
     * Every connection and answer is posted here, so nothing happens until the test idles or
     * advances the main looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public CarKey(String mac, String name, String privateKey) {
        this.privateKey = privateKey;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // Robolectric calls the interceptor when the app connects to this device; accept then runs
        // on a later looper turn, after connectGatt has returned.
        shadowOf(device).setGattConnectionInterceptor(gatt -> main.post(() -> accept(gatt, false)));
        // The update device's address is this one with its last byte replaced by FF, so one ending
        // in F5 becomes the same prefix ending in FF; its name swaps _KEY_ for _OTA_, and it is
        // not set bonded.
        otaDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.substring(0, mac.length() - 2) + "FF");
        shadowOf(otaDevice).setName(name.replace("_KEY_", "_OTA_"));
        shadowOf(otaDevice).setGattConnectionInterceptor(gatt -> main.post(() -> accept(gatt, true)));
    }

    /** What the phone's Bluetooth stack reports while discovering: this key found, then the end. */
    public void answerDiscovery(Context context) {
        // Both broadcasts go out at once on the given context, found before finished; the phone
        // sees otaDevice only after the unit has restarted into update mode.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, updating ? otaDevice : device));
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    /**
     * Builds a fresh service table for each connection, puts a filtering wrapper in front of the
     * app's callback, then reports the link as connected; updateMode says whether the phone
     * reached otaDevice.
     */
    private void accept(BluetoothGatt gatt, boolean updateMode) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(writable(WRITE));
        BluetoothGattService ota = new BluetoothGattService(OTA, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ota.addCharacteristic(writable(OTA_CONTROL));
        ota.addCharacteristic(writable(OTA_DATA));
        // The update device shows only the OTA service, so the key service and its notifications
        // are absent there.
        if (!updateMode) {
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(notify);
        }
        shadow.addDiscoverableService(ota);
        // The app's own callback is kept before it is replaced; every event reaches it through the
        // wrapper below.
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            /** One link: the app hears each change of it once, also when it disconnects itself. */
            private int linkState = BluetoothProfile.STATE_DISCONNECTED;

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                // Drops a repeat of the current state, such as a second DISCONNECTED after the
                // restart below has already reported the drop.
                if (newState != linkState) {
                    linkState = newState;
                    app.onConnectionStateChange(g, status, newState);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Copied now because the characteristic object is reused, and the next write may
                // change its value before the posted step runs.
                byte[] value = c.getValue().clone();
                // A write is confirmed later, as over the air.
                main.post(() -> {
                    // A restart happens only in normal mode; in update mode a 00 on the control is
                    // just confirmed like any other write.
                    if (OTA_CONTROL.equals(c.getUuid()) && value[0] == 0 && !updateMode) {
                        // The unit restarts as the update device at once: the link drops unconfirmed.
                        updating = true;
                        // Goes through the filter above, so a later disconnect by the app itself
                        // is not reported a second time.
                        onConnectionStateChange(g, 0, BluetoothProfile.STATE_DISCONNECTED);
                        return;
                    }
                    // The write is confirmed before any answer is notified, so the app sees its
                    // write finish first.
                    app.onCharacteristicWrite(g, c, status);
                    if (WRITE.equals(c.getUuid())) {
                        // Key frames can span several writes; answer runs only once receive holds
                        // a whole frame.
                        receive(value, frame -> answer(g, app, notify, frame));
                    } else if (OTA_DATA.equals(c.getUuid()) && updateMode) {
                        // Firmware pieces are kept only on the update device, appended in arrival
                        // order.
                        firmware.write(value, 0, value.length);
                    } else if (OTA_CONTROL.equals(c.getUuid()) && value[0] == 3) {
                        firmwareEnded = true;
                    }
                });
            }
        });
        // Reports the connection, which reaches the app through the wrapper as its first state
        // change.
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }

    /** Writes arrive in pieces of at most 240 bytes; a frame is whole at the length its header gives. */
    private void receive(byte[] piece, java.util.function.Consumer<byte[]> onFrame) {
        // pending keeps the bytes of an unfinished frame across writes and across connections of
        // this unit.
        pending.write(piece, 0, piece.length);
        byte[] bytes = pending.toByteArray();
        if (bytes.length >= 6) {
            // The big-endian length at bytes 4 and 5 counts the payload and the two check bytes;
            // adding the 6 header bytes gives the frame size, so 00 04 makes a 10-byte frame.
            int total = ((bytes[4] & 0xFF) << 8 | (bytes[5] & 0xFF)) + 6;
            if (bytes.length >= total) {
                // Everything pending is dropped once a frame is taken, including any bytes past
                // its end.
                pending.reset();
                onFrame.accept(Arrays.copyOf(bytes, total));
            }
        }
    }

    private final java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();

    /**
     * Both write properties are set, so the app may write with or without response.
     */
    private static BluetoothGattCharacteristic writable(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    private void answer(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify, byte[] frame) {
        // The first 4 bytes are the tag as text; the payload lies between the 6-byte header and
        // the 2 check bytes, which are not verified here.
        String tag = new String(frame, 0, 4);
        byte[] payload = Arrays.copyOfRange(frame, 6, frame.length - 2);
        StringBuilder hex = new StringBuilder(tag);
        for (byte b : payload) {
            hex.append(String.format(" %02X", b));
        }
        // Stored in the same form the tests build with hex(), such as URCC, then A3, then the
        // bytes of serial and key.
        received.add(hex.toString());
        byte[] reply = null;
        // PPWR is answered with its subcommand and 00, so PPWR 02 gets ppwr 02 00; every other tag
        // is told apart only by its first payload byte, and a first byte matching none gets no
        // answer.
        if (tag.equals("PPWR")) {
            reply = frame("ppwr", payload[0], 0);
        } else if (payload[0] == 0x01) {
            // A key action is acknowledged by echoing its two bytes after 01 00, so 01 01 02 gets
            // 01 00 01 02.
            reply = frame("urcc", 0x01, 0x00, payload[1], payload[2]);
        } else if (payload[0] == (byte) 0xA1) {
            reply = frame("urcc", concat(new byte[]{(byte) 0xA1}, phoneMac));
        } else if (payload[0] == (byte) 0xA2) {
            // The asked distance is the last payload byte, read as a signed byte.
            int asked = payload[payload.length - 1];
            if (asked < 4) {
                distance = asked;
            }
            reply = frame("urcc", 0xA2, distance);
        } else if (payload[0] == (byte) 0xA3) {
            // The text after the A3 byte; the app sends the serial followed by the private key, as
            // the tests check, and the answer is 0 to accept or 1 to refuse.
            String sent = new String(payload, 1, payload.length - 1);
            reply = frame("urcc", 0xA3, sent.endsWith(privateKey) ? 0 : 1);
        } else if (payload[0] == (byte) 0xA4) {
            reply = frame("urcc", concat(new byte[]{(byte) 0xA4}, version.getBytes()));
        }
        if (reply != null) {
            // The answer reaches the app as a notification by calling its callback directly,
            // within the same looper step as the write it answers.
            notify.setValue(reply);
            app.onCharacteristicChanged(gatt, notify);
        }
    }

    /**
     * Each int keeps only its low byte, so 0xA2 becomes (byte) 0xA2 and 256 would become 0.
     */
    private static byte[] frame(String tag, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return frame(tag, bytes);
    }

    private static byte[] frame(String tag, byte[] payload) {
        // The length field counts the payload plus the sum and xor bytes, so a 2-byte payload
        // gives 00 04 and a 10-byte frame.
        int length = payload.length + 2;
        byte[] head = concat(tag.getBytes(), new byte[]{(byte) (length >> 8), (byte) length});
        byte[] body = concat(head, payload);
        // Both check bytes run over the tag, length and payload; the sum wraps modulo 256.
        byte sum = 0;
        byte xor = 0;
        for (byte b : body) {
            sum += b;
            xor ^= b;
        }
        return concat(body, new byte[]{sum, xor});
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Copies a into a longer array, then places b after it.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
