/*
 * Plain data holder for a store's name, address, two phone numbers, note and image URL. All are
 * strings with plain accessors and no checks.
 */
package com.lordavo.rccsec.bean;

/**
 * The user's 4S store (StoreInfo).
 */
public class CarServiceStore {
    private String name;
    private String addr;
    /**
     * telService and telHelp are separate numbers, and either may be null if never set.
     */
    private String telService;
    private String telHelp;
    private String note;
    /**
     * Because the name is lower-case, the accessors are getImgurl and setImgurl.
     */
    private String imgurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTelService() {
        return telService;
    }

    public void setTelService(String telService) {
        this.telService = telService;
    }

    public String getTelHelp() {
        return telHelp;
    }

    public void setTelHelp(String telHelp) {
        this.telHelp = telHelp;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
