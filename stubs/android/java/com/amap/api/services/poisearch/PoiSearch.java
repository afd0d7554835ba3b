/**
 * Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): POI search, handed on to
 * android.location.Geocoder (at most 20 places). With an empty keyword it answers the places the
 * geocoder gives for the bound's centre; with a keyword, the places it finds by that name, kept to
 * those inside the bound when one is set. Android's geocoder has no categories or city filter, so
 * the query's type and city are only kept. A place is titled by its feature name (else its first
 * address line), with its first address line as snippet. The answer comes later on the main
 * thread with code 1000, or with code 1900 and no result when the geocoder failed (or an empty
 * keyword came without a bound).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AndroidGeocoder;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final int MAX_RESULTS = 20;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.ctgr = ctgr;
            this.city = city;
        }
    }

    /** A circle around a point, its radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener answerTo = listener;
        final SearchBound searchBound = bound;
        AndroidGeocoder.Callback callback = new AndroidGeocoder.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                if (answerTo == null) {
                    return;
                }
                if (addresses == null) {
                    answerTo.onPoiSearched(null, 1900);
                    return;
                }
                ArrayList<PoiItem> pois = new ArrayList<>();
                for (Address address : addresses) {
                    LatLonPoint point;
                    if (address.hasLatitude() && address.hasLongitude()) {
                        point = new LatLonPoint(address.getLatitude(), address.getLongitude());
                    } else if (query.query.isEmpty() && searchBound != null) {
                        point = searchBound.center;
                    } else {
                        continue;
                    }
                    if (!query.query.isEmpty() && searchBound != null && distance(searchBound.center, point) > searchBound.radiusInMeters) {
                        continue;
                    }
                    pois.add(new PoiItem(AndroidGeocoder.name(address), AndroidGeocoder.firstLine(address), point));
                }
                answerTo.onPoiSearched(new PoiResult(pois), 1000);
            }
        };
        if (query.query.isEmpty()) {
            if (searchBound == null) {
                // Nothing to search around.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answerTo != null) {
                            answerTo.onPoiSearched(null, 1900);
                        }
                    }
                });
                return;
            }
            AndroidGeocoder.fromLocation(context, searchBound.center.getLatitude(), searchBound.center.getLongitude(), MAX_RESULTS, callback);
        } else {
            AndroidGeocoder.fromName(context, query.query, MAX_RESULTS, callback);
        }
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
