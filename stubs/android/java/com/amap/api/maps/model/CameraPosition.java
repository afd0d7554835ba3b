/** Stand-in for the AMap (Gaode) 3D map SDK (not served by Maven Central): where the camera looks, and its zoom level. */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
