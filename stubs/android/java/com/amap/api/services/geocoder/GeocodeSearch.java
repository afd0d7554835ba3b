/**
 * Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): reverse geocoding,
 * handed on to android.location.Geocoder. The answer comes later on the main thread with code 1000
 * and the first address's first line as the formatted address ("" when nothing was found), or
 * with code 1900 when the geocoder failed.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AndroidGeocoder;

import java.util.List;

public class GeocodeSearch {

    /** AMap's own coordinate system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener answerTo = listener;
        AndroidGeocoder.fromLocation(context, query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1, new AndroidGeocoder.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                if (answerTo == null) {
                    return;
                }
                if (addresses == null) {
                    answerTo.onRegeocodeSearched(null, 1900);
                    return;
                }
                String formatAddress = addresses.isEmpty() ? "" : AndroidGeocoder.firstLine(addresses.get(0));
                answerTo.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(formatAddress)), 1000);
            }
        });
    }
}
