/** Stand-in for the AMap (Gaode) 3D map SDK (not served by Maven Central): a camera move, made by CameraUpdateFactory. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    /** NaN keeps the zoom the camera has. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
