/** Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): one input tip, a named place and its point. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String name;
    private final String address;
    private final LatLonPoint point;

    Tip(String name, String address, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** Null when the place has no coordinates. */
    public LatLonPoint getPoint() {
        return point;
    }
}
