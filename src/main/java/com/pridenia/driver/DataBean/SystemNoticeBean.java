/*
 * Holds one notice as strings, each "" until set. SystemNotifyAdapter reads title, created_at,
 * decribe and is_readed to draw a row, and id, title and is_readed to open it; link_url and
 * content can only be set.
 */
package com.pridenia.driver.DataBean;

/**
 * 系统公告: one notice. is_readed is "0" while the driver has not opened it.
 */
public class SystemNoticeBean {

    private String created_at = "";

    private String title = "";

    private String link_url = "";

    private String decribe = "";

    private String id = "";

    /**
     * Starts as "" rather than "0", so a notice whose is_readed was never set shows no unread
     * marker in SystemNotifyAdapter.
     */
    private String is_readed = "";

    private String content = "";

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getDecribe() {
        return decribe;
    }

    public void setDecribe(String decribe) {
        this.decribe = decribe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_readed() {
        return is_readed;
    }

    public void setIs_readed(String is_readed) {
        this.is_readed = is_readed;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
