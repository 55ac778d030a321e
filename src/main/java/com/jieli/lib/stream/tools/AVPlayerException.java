/*
 * A checked exception with a message, thrown when a native player cannot be created, started or
 * destroyed.
 */
package com.jieli.lib.stream.tools;

/**
 * Thrown by the native players when they cannot create, start or destroy a player.
 */
public class AVPlayerException extends Exception {
    public AVPlayerException(String message) {
        super(message);
    }
}
