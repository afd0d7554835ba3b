/** Stand-in for the AMap (Gaode) location SDK (not served by Maven Central): the listener that receives each fix. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
