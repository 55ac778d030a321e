/*
 * Serializable holder of one booking: an id, the booking time and its text, all kept as strings,
 * so Gson stores them unparsed and any date handling is left to the caller.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

/**
 * A service booking (MyBookList).
 */
public class SubscribeInfo implements Serializable {
    private String id;
    private String bookAt;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookAt() {
        return bookAt;
    }

    public void setBookAt(String bookAt) {
        this.bookAt = bookAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
