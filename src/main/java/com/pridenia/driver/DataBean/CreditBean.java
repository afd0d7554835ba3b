/*
 * Holds one top-up's time, amount, channel and subject as strings, each "" until its setter runs;
 * pay_channel can be set but has no getter.
 */
package com.pridenia.driver.DataBean;

/**
 * 充值记录: one top-up of the driver's credit.
 */
public class CreditBean {

    private String created_at = "";

    /**
     * The amount is kept as the text received, with no number check, so a reader parsing it must
     * handle "" on an unset record.
     */
    private String total_fee = "";

    private String pay_channel = "";

    private String subject = "";

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
