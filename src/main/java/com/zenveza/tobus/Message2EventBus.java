/*
 * An event that carries only the __what code.
 */
package com.zenveza.tobus;

/**
 * An event posted on EventBus by the camera classes; subscribers tell events apart by __what.
 */
public class Message2EventBus {
    public int __what;
}
