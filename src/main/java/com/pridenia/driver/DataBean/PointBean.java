/*
 * Carries one points record as strings, each "" until a setter fills it. Only points, subject and
 * created_at have getters; the other six fields can be set but not read from outside.
 */
package com.pridenia.driver.DataBean;

/**
 * 积分记录: one change of the driver's points.
 */
public class PointBean {

    private String id = "";

    private String customer_id = "";

    private String branch_id = "";

    /**
     * The change is kept as text with no sign or number check, so code that does arithmetic on it
     * must handle "" from a record where this was never set.
     */
    private String points = "";

    private String pay_channel = "";

    private String status = "";

    private String subject = "";

    private String created_at = "";

    private String appname = "";

    public void setId(String id) {
        this.id = id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
