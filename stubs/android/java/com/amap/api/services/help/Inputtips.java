/**
 * Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): input tips, handed on to
 * android.location.Geocoder's search by name (at most 10 places). Places in the query's city come
 * first. A tip is named by the place's feature name (else its first address line). The answer
 * comes later on the main thread with code 1000, or with code 1900 and no tips when the geocoder
 * failed.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AndroidGeocoder;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener answerTo = listener;
        AndroidGeocoder.fromName(context, query.getKeyword(), 10, new AndroidGeocoder.Callback() {
            @Override
            public void onResult(List<Address> addresses) {
                if (answerTo == null) {
                    return;
                }
                if (addresses == null) {
                    answerTo.onGetInputtips(new ArrayList<Tip>(), 1900);
                    return;
                }
                List<Tip> inCity = new ArrayList<>();
                List<Tip> elsewhere = new ArrayList<>();
                for (Address address : addresses) {
                    LatLonPoint point = address.hasLatitude() && address.hasLongitude()
                            ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
                    Tip tip = new Tip(AndroidGeocoder.name(address), AndroidGeocoder.firstLine(address), point);
                    if (!query.getCity().isEmpty() && query.getCity().equals(address.getLocality())) {
                        inCity.add(tip);
                    } else {
                        elsewhere.add(tip);
                    }
                }
                inCity.addAll(elsewhere);
                answerTo.onGetInputtips(inCity, 1000);
            }
        });
    }
}
