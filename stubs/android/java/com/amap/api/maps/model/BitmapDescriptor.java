/** Stand-in for the AMap (Gaode) 3D map SDK (not served by Maven Central): an image for a marker or a line texture, a bitmap or a drawable resource id. Nothing draws it. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
