/*
 * Holder pairing a text content with a boolean status flag.
 */
package com.zenveza.selfclass;

public class ItemInformation {

    public String __content;
    public boolean __status;
}
