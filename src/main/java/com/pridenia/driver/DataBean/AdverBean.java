package com.pridenia.driver.DataBean;

/**
 * 广告: one entry of BaseInfo's advert list, shown in the home screen's banner.
 */
public class AdverBean {

    private String action = "";

    private String activity_name = "";

    private String pic_url = "";

    /** Page opened when the banner image is tapped; empty means no page. */
    private String link_url = "";

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
