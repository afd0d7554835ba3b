package com.pridenia.driver.DataBean;

/**
 * A place offered as a destination: its point (longitude first, as the constructor takes it), its
 * name and a line of detail.
 */
public class LocationBean {

    private double lon;

    private double lat;

    private String title;

    private String content;

    public LocationBean(double lon, double lat, String title, String content) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.content = content;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
