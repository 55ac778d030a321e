/*
 * Plain data holder for one brand: a numeric id, name, logo URL and starting letter, each with a
 * getter and setter and no checks.
 */
package com.lordavo.rccsec.bean;

/**
 * A car brand with its logo (GetCarBrandList).
 */
public class CarBrandLogo {
    /**
     * An int, so an id that is never set reads as 0.
     */
    private int brandId;
    private String brandName;
    private String logoUrl;
    /**
     * A String rather than a char, so it can be empty or hold more than one character.
     */
    private String beginLetter;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBeginLetter() {
        return beginLetter;
    }

    public void setBeginLetter(String beginLetter) {
        this.beginLetter = beginLetter;
    }
}
