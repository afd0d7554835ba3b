/*
 * Holds one order's details as plain fields, each with a getter and a setter and no logic between
 * them. Every text field starts as an empty string and stays one until its setter runs, so a fresh
 * instance never returns null. The setters store whatever they get, null included, with no checks.
 * Amounts, distances, waiting times and counts are kept as text exactly as given, so any
 * arithmetic on them needs a parse by the caller. The only non-text members are the checked flag
 * and the integer order type.
 */
package com.pridenia.driver.DataBean;

/**
 * 订单信息
 **/
public class OrderBean {

    private String created_at = "";

    private String start_address = "";

    private String end_address = "";

    private String order_id = "";

    /**
     * Kept apart from order_id; each has its own getter and setter, and neither is derived from
     * the other.
     */
    private String id_for_display = "";

    private String customer_contact_phone = "";

    /**
     * Kept as text, so a value such as "12.5" passes through unchanged; an unset instance returns
     * an empty string, which a numeric parse would reject.
     */
    private String distance = "";

    private String driving_charge = "";

    /** 等待时间*/
    private String waiting_time = "";

    /** 等待费用*/
    private String waiting_charge = "";

    /** 总费用*/
    private String subtotal = "";

    /** 时间打滑计数*/
    private String time_slide_count = "";
    /** 距离打滑计数*/
    private String distance_slide_count = "";

    /**保险选择标识*/
    private String use_secure = "";
    /**保险券id*/
    private String secure_coupon_id = "";

    /**
     * Starts false and changes only through setChecked; nothing else in the class reads it.
     */
    private boolean checked = false;

    /**
     * Starts at 0 until setOrder_type runs; the class puts no range on the value.
     */
    private int order_type = 0;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUse_secure() {
        return use_secure;
    }

    public void setUse_secure(String use_secure) {
        this.use_secure = use_secure;
    }

    public String getSecure_coupon_id() {
        return secure_coupon_id;
    }

    public void setSecure_coupon_id(String secure_coupon_id) {
        this.secure_coupon_id = secure_coupon_id;
    }

    public String getId_for_display() {
        return id_for_display;
    }

    public void setId_for_display(String id_for_display) {
        this.id_for_display = id_for_display;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCustomer_contact_phone() {
        return customer_contact_phone;
    }

    public void setCustomer_contact_phone(String customer_contact_phone) {
        this.customer_contact_phone = customer_contact_phone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDriving_charge() {
        return driving_charge;
    }

    public void setDriving_charge(String driving_charge) {
        this.driving_charge = driving_charge;
    }

    public String getWaiting_time() {
        return waiting_time;
    }

    public void setWaiting_time(String waiting_time) {
        this.waiting_time = waiting_time;
    }

    public String getWaiting_charge() {
        return waiting_charge;
    }

    public void setWaiting_charge(String waiting_charge) {
        this.waiting_charge = waiting_charge;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getTime_slide_count() {
        return time_slide_count;
    }

    public void setTime_slide_count(String time_slide_count) {
        this.time_slide_count = time_slide_count;
    }

    public String getDistance_slide_count() {
        return distance_slide_count;
    }

    public void setDistance_slide_count(String distance_slide_count) {
        this.distance_slide_count = distance_slide_count;
    }
}
