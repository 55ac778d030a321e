/*
 * A ByteArrayOutputStream whose toString decodes the bytes written so far as UTF-8 instead of the
 * platform charset.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects a response body in memory; toString() gives it as UTF-8 text.
 */
public class ResponseBuffer extends ByteArrayOutputStream {

    /**
     * Synchronized like ByteArrayOutputStream's own methods, so it never decodes the buffer while
     * a write is in progress.
     */
    @Override
    public synchronized String toString() {
        try {
            return toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return super.toString();
        }
    }
}
