/** Stand-in for the AMap (Gaode) 3D map SDK (not served by Maven Central): a line on the map, kept as plain state (its points are copied when it is added). */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final BitmapDescriptor customTexture;

    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        width = options.width;
        customTexture = options.useTexture ? options.customTexture : null;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
