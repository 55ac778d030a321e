/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, two for
 * each byte via byteToHex.
 */
package com.lordavo.rccsec.wxapi;

import java.security.MessageDigest;

/**
 * Md5加密算法
 *
 */
public class Md5Util {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String toHex(byte[] b) {
        StringBuilder buf = new StringBuilder();
        for (byte byteVal : b) {
            buf.append(byteToHex(byteVal));
        }
        return buf.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Bytes are signed, so negatives get 256 added: -1 becomes 255, which splits into 15 and
        // 15 and gives "ff".
        if (n < 0)
            n = 256 + n;
        int head = n / 16;
        int tail = n % 16;
        return HEX_DIGITS[head] + HEX_DIGITS[tail];
    }

    /**
     * 获取md5加密串
     */
    public static String md5(String input, String charset) {
        String output = null;
        try {
            output = new String(input);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset uses the platform default encoding.
            if (charset == null || "".equals(charset))
                output = toHex(md.digest(output.getBytes()));
            else
                output = toHex(md.digest(output.getBytes(charset)));
        } catch (Exception e) {
        }
        return output;
    }
}
