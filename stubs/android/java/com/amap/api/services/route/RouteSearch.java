/**
 * Stand-in for the AMap (Gaode) search SDK (not served by Maven Central): route planning, which
 * needs AMap's servers. A drive query is answered, later on the main thread with code 1000, by one
 * path computed from its two points: one step straight from start to end, as long as the
 * great-circle distance between them, at an assumed 30 km/h.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int DRIVING_SINGLE_DEFAULT = 0;

    /** Metres per second (30 km/h). */
    private static final double ASSUMED_SPEED = 30 / 3.6;

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** A drive question: the two ends, the driving mode, points to pass, areas and a road to avoid (only the ends are used). */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler mainHandler;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        float distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        long duration = Math.round(distance / ASSUMED_SPEED);
        DriveStep step = new DriveStep(Collections.unmodifiableList(Arrays.asList(from, to)));
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(distance, duration, Collections.singletonList(step)));
        final DriveRouteResult result = new DriveRouteResult(paths);
        final OnRouteSearchListener answerTo = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (answerTo != null) {
                    answerTo.onDriveRouteSearched(result, 1000);
                }
            }
        });
    }
}
