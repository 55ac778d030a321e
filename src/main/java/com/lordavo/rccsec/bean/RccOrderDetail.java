/*
 * Holds the full detail of one order, set field by field: receiver, goods, shop, prices, dates,
 * payment data and the chosen standard. Dates are plain strings and prices are floats, so no
 * parsing or arithmetic happens here. The one derived value is getOrderStatus, which turns
 * ordering_status into display text.
 */
package com.lordavo.rccsec.bean;

/**
 * Details of one order (shopping/GetOrderingDetail).
 */
public class RccOrderDetail {
    private String address;
    /**
     * Quantity; named amount here, while RccOrder spells it amout.
     */
    private int amount;
    /**
     * create_date, deliver_date, end_date and pay_date are kept as text in whatever form the
     * setter received; none is parsed or checked against the others.
     */
    private String create_date;
    private String deliver_date;
    /**
     * Delivery price as a float, kept apart from total_price; nothing here adds one to the other.
     */
    private float delivery_price;
    private String end_date;
    private String good_description;
    private int good_id;
    private String good_image;
    private String good_title;
    private String message;
    private String name;
    private String pay_date;
    /**
     * Payment type as a raw int; its values are not interpreted in this class.
     */
    private int pay_type;
    private String phone;
    /**
     * Postcode as an int, so leading zeros are not kept, and it reads 0 when never set.
     */
    private int postcode;
    private int shop_id;
    private String shop_name;
    /**
     * total_price and unit_price are stored as given; total_price is never computed from
     * unit_price and amount.
     */
    private float total_price;
    private String trade_number;
    private float unit_price;
    /**
     * Raw status read by getOrderStatus, while getOrdering_status returns the number itself.
     */
    private int ordering_status;
    /**
     * Payment data kept as given: the prepay id and notify_url are plain strings with no checks.
     */
    private String prepayID;
    private String notify_url;
    /**
     * The chosen standard of the goods, held as a single string.
     */
    private String standard;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDeliver_date() {
        return deliver_date;
    }

    public void setDeliver_date(String deliver_date) {
        this.deliver_date = deliver_date;
    }

    public float getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(float delivery_price) {
        this.delivery_price = delivery_price;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getGood_description() {
        return good_description;
    }

    public void setGood_description(String good_description) {
        this.good_description = good_description;
    }

    public int getGood_id() {
        return good_id;
    }

    public void setGood_id(int good_id) {
        this.good_id = good_id;
    }

    public String getGood_image() {
        return good_image;
    }

    public void setGood_image(String good_image) {
        this.good_image = good_image;
    }

    public String getGood_title() {
        return good_title;
    }

    public void setGood_title(String good_title) {
        this.good_title = good_title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPostcode() {
        return postcode;
    }

    public void setPostcode(int postcode) {
        this.postcode = postcode;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public String getTrade_number() {
        return trade_number;
    }

    public void setTrade_number(String trade_number) {
        this.trade_number = trade_number;
    }

    public float getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(float unit_price) {
        this.unit_price = unit_price;
    }

    public int getOrdering_status() {
        return ordering_status;
    }

    /**
     * Status text for the screen: 0 means not paid yet.
     */
    public String getOrderStatus() {
        // Only 0 gives "待付款"; every other value, negatives and unknown codes included, gives
        // "已付款", so 1 and 5 both show as paid.
        return ordering_status == 0 ? "待付款" : "已付款";
    }

    public void setOrdering_status(int ordering_status) {
        this.ordering_status = ordering_status;
    }

    public String getPrepayID() {
        return prepayID;
    }

    public void setPrepayID(String prepayID) {
        this.prepayID = prepayID;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
