package com.pridenia.driver.DataBean;

/**
 * A point in degrees, handed to GeoCoderUtil to find its address.
 */
public class LatLngEntity {

    private double latitude;

    private double longitude;

    public LatLngEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
