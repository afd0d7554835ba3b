/*
 * Holds one pricing rule's settings as text fields with getters and setters. Most getters return
 * the field unchanged. The getters for branch id, starting charge, starting distance, the distance
 * and waiting units and prices, free waiting time and creation time return "0" when the field is
 * null or empty, so callers never get an empty string from them. The setters store any value, null
 * included, without checks. The fallback is applied on each read, not on write, so the field
 * itself can still hold an empty value.
 */
package com.pridenia.driver.DataBean;

import android.text.TextUtils;

/**
 * 计价规则
 **/
public class PriceBean {

    private String id = "";

    private String branch_id = "";

    private String name = "";

    /** 起步费用*/
    private String basic_charge = "1";

    private String basic_charge_from = "";

    private String basic_charge_to = "";

    /** 起步里程数*/
    private String basic_distance = "";

    /** 里程计费单位*/
    private String unit_distance_out_of_basic = "";

    /** 里程计费金额*/
    private String unit_price_out_of_basic = "";

    /** 等待计费金额*/
    private String unit_price_waiting = "";

    /** 免费等待时间*/
    private String free_waiting_time = "";

    /** 等待计费单位*/
    private String unit_time_out_of_basic = "";

    private String created_at = "";

    private String deleted = "";

    private String commission_rate_basic = "";

    private String commission_rate_extra = "";

    private String commission_charge = "";

    /** 纠偏时间*/
    private String correct_time = "";
    /** 可纠偏的起步价最小值*/
    private String can_correct_down_min = "";

    private String is_generation_order = "";

    private String is_inviter_order = "";

    private String model = "";

    private String customer_id = "";

    /**
     * The two correction getters have no fallback, so an unset value reads as an empty string.
     */
    public String getCorrect_time() {
        return correct_time;
    }

    public void setCorrect_time(String correct_time) {
        this.correct_time = correct_time;
    }

    public String getCan_correct_down_min() {
        return can_correct_down_min;
    }

    public void setCan_correct_down_min(String can_correct_down_min) {
        this.can_correct_down_min = can_correct_down_min;
    }

    /**
     * No fallback here: an unset id reads as an empty string.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBranch_id() {
        // TextUtils.isEmpty is true for both null and "", so either yields "0"; any other text,
        // such as "3", is returned as stored.
        if (TextUtils.isEmpty(branch_id)) return "0";
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike the other text fields, basic_charge starts as "1", so an instance whose setter never
     * ran returns "1". After setBasic_charge("") or setBasic_charge(null), the check below returns
     * "0" instead.
     */
    public String getBasic_charge() {
        if (TextUtils.isEmpty(basic_charge)) return "0";
        return basic_charge;
    }

    public void setBasic_charge(String basic_charge) {
        this.basic_charge = basic_charge;
    }

    /**
     * The start and end bounds of the starting charge have no fallback, so an unset value comes
     * back as an empty string.
     */
    public String getBasic_charge_from() {
        return basic_charge_from;
    }

    public void setBasic_charge_from(String basic_charge_from) {
        this.basic_charge_from = basic_charge_from;
    }

    public String getBasic_charge_to() {
        return basic_charge_to;
    }

    public void setBasic_charge_to(String basic_charge_to) {
        this.basic_charge_to = basic_charge_to;
    }

    public String getBasic_distance() {
        // Same rule as the starting charge, but the field starts empty, so a fresh instance
        // returns "0" here.
        if (TextUtils.isEmpty(basic_distance)) return "0";
        return basic_distance;
    }

    public void setBasic_distance(String basic_distance) {
        this.basic_distance = basic_distance;
    }

    public String getUnit_distance_out_of_basic() {
        // Each getter from here to the waiting-unit getter follows the same rule: null or ""
        // becomes "0", and anything else, even text that is not a number, is returned as stored.
        if (TextUtils.isEmpty(unit_distance_out_of_basic)) return "0";
        return unit_distance_out_of_basic;
    }

    public void setUnit_distance_out_of_basic(String unit_distance_out_of_basic) {
        this.unit_distance_out_of_basic = unit_distance_out_of_basic;
    }

    public String getUnit_price_out_of_basic() {
        if (TextUtils.isEmpty(unit_price_out_of_basic)) return "0";
        return unit_price_out_of_basic;
    }

    public void setUnit_price_out_of_basic(String unit_price_out_of_basic) {
        this.unit_price_out_of_basic = unit_price_out_of_basic;
    }

    public String getUnit_price_waiting() {
        // With the unit price and the free time both unset, these two getters return "0" each
        // rather than empty strings.
        if (TextUtils.isEmpty(unit_price_waiting)) return "0";
        return unit_price_waiting;
    }

    public void setUnit_price_waiting(String unit_price_waiting) {
        this.unit_price_waiting = unit_price_waiting;
    }

    public String getFree_waiting_time() {
        if (TextUtils.isEmpty(free_waiting_time)) return "0";
        return free_waiting_time;
    }

    public void setFree_waiting_time(String free_waiting_time) {
        this.free_waiting_time = free_waiting_time;
    }

    public String getUnit_time_out_of_basic() {
        if (TextUtils.isEmpty(unit_time_out_of_basic)) return "0";
        return unit_time_out_of_basic;
    }

    public void setUnit_time_out_of_basic(String unit_time_out_of_basic) {
        this.unit_time_out_of_basic = unit_time_out_of_basic;
    }

    public String getCreated_at() {
        // created_at also falls back to "0" here, unlike OrderBean's created_at, which returns an
        // empty string when unset.
        if (TextUtils.isEmpty(created_at)) return "0";
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * The deleted, commission, order-flag, model and customer getters from here on return the
     * field as stored, so they can yield "" or null.
     */
    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getCommission_rate_basic() {
        return commission_rate_basic;
    }

    public void setCommission_rate_basic(String commission_rate_basic) {
        this.commission_rate_basic = commission_rate_basic;
    }

    public String getCommission_rate_extra() {
        return commission_rate_extra;
    }

    public void setCommission_rate_extra(String commission_rate_extra) {
        this.commission_rate_extra = commission_rate_extra;
    }

    public String getCommission_charge() {
        return commission_charge;
    }

    public void setCommission_charge(String commission_charge) {
        this.commission_charge = commission_charge;
    }

    public String getIs_generation_order() {
        return is_generation_order;
    }

    public void setIs_generation_order(String is_generation_order) {
        this.is_generation_order = is_generation_order;
    }

    public String getIs_inviter_order() {
        return is_inviter_order;
    }

    public void setIs_inviter_order(String is_inviter_order) {
        this.is_inviter_order = is_inviter_order;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
