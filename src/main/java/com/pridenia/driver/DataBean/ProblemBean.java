/*
 * Holds one FAQ entry as strings, each "" until set; title and content have getters, while the
 * other five fields only take values through setters.
 */
package com.pridenia.driver.DataBean;

/**
 * 常见问题: one question of the FAQ (title) with its answer (content).
 */
public class ProblemBean {

    private String id = "";

    private String title = "";

    private String decribe = "";

    private String content_url = "";

    private String created_at = "";

    private String updated_at = "";

    /**
     * The answer text itself; an entry whose content was never set reads as "" rather than null,
     * so it can go straight into a text view.
     */
    private String content = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDecribe(String decribe) {
        this.decribe = decribe;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
