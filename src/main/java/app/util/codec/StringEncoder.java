/*
 * Converts text to bytes in a named charset, using the platform charset when that name is unknown.
 */
package app.util.codec;

import java.io.UnsupportedEncodingException;

/**
 * Turns text into bytes of a named charset.
 */
public class StringEncoder {

    /**
     * The bytes of text in the given charset; an unknown charset falls back to the platform one.
     */
    public static byte[] encode(String text, String charset) {
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // Falls back silently: with an unknown name the bytes come from the platform charset,
            // and the caller is not told.
            return text.getBytes();
        }
    }
}
