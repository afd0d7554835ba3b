/*
 * Data holder for one feedback item. Every field starts as an empty string, so a getter returns ""
 * rather than null unless a setter stored null. Several fields have only setters, so only id,
 * created_at, content and is_readed can be read back.
 */
package com.pridenia.driver.base;

/**
 * 问题反馈: one feedback of the driver. Replied ones also carry replies and is_readed ("0" while
 * the reply is unread).
 */
public class FeedbackBean {

    /**
     * Every value, even ids and times, is kept as the server's text, so this class does no
     * parsing.
     */
    private String id = "";

    private String customer_id = "";

    private String created_at = "";

    private String customer_mobile = "";

    private String customer_name = "";

    private String content = "";

    private String reply_status = "";

    private String replies = "";

    private String is_readed = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReply_status(String reply_status) {
        this.reply_status = reply_status;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getIs_readed() {
        return is_readed;
    }

    public void setIs_readed(String is_readed) {
        this.is_readed = is_readed;
    }
}
