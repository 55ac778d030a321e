/*
 * Holds one delivery address with the receiver's name, phone, id, postcode and status. It is
 * Serializable, so all of these fields are written out together.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

/**
 * A delivery address (shopping/GetReceiverList); status 1 marks the default one.
 */
public class RccReceiverAddr implements Serializable {
    private String address;
    private String name;
    private String phone;
    private int id;
    /**
     * Postcode as an int: leading zeros are not kept, and 0 is the value when none was set.
     */
    private int postcode;
    /**
     * Compared with 1 for the default address; it starts at 0, so a new instance is not the
     * default until set.
     */
    private int status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostcode() {
        return postcode;
    }

    public void setPostcode(int postcode) {
        this.postcode = postcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
