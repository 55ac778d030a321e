/*
 * Plain data holder for one city: its name, a url, and three flag-and-number pairs
 * (engine/engineno, classa/classno, regist/registno), each read and written through its own
 * accessor.
 */
package com.lordavo.rccsec.bean;

/**
 * A city with the vehicle fields its traffic office needs.
 */
public class CityVehicleInfo {
    /**
     * The underscore in the field name carries over into the accessors, such as getCity_name.
     */
    private String city_name;
    /**
     * Each flag has a matching int beside it, but the class does not tie the two together, so a
     * false flag can sit next to a non-zero number.
     */
    private boolean engine;
    private int engineno;
    private boolean classa;
    private int classno;
    private boolean regist;
    private int registno;
    private String url;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * The boolean getters use the get prefix, not is.
     */
    public boolean getEngine() {
        return engine;
    }

    public void setEngine(boolean engine) {
        this.engine = engine;
    }

    public int getEngineno() {
        return engineno;
    }

    public void setEngineno(int engineno) {
        this.engineno = engineno;
    }

    public boolean getClassa() {
        return classa;
    }

    public void setClassa(boolean classa) {
        this.classa = classa;
    }

    public int getClassno() {
        return classno;
    }

    public void setClassno(int classno) {
        this.classno = classno;
    }

    public boolean getRegist() {
        return regist;
    }

    public void setRegist(boolean regist) {
        this.regist = regist;
    }

    public int getRegistno() {
        return registno;
    }

    public void setRegistno(int registno) {
        this.registno = registno;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
