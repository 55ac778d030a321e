/*
 * Checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.jieli.lib.stream.tools;

/**
 * Thrown by the native AVI muxer when it cannot create its handle.
 */
public class NativeException extends Exception {
    public NativeException(String message) {
        super(message);
    }
}
