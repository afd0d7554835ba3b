/*
 * Runs an asynchronous AMap place search within 1000 m of a point, turns the hits into
 * LocationBean items and refreshes the destination picker's adapter with them. One shared instance
 * holds the application context and the adapter set last. Callers go through getInstance, then
 * setAdapter, then onSearch, and the answer lands in onPoiSearched.
 */
package com.pridenia.driver.Utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pridenia.driver.Activity.SearchLocationActivity;
import com.pridenia.driver.DataBean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds places around a point (AMap POI search) and hands them to the destination picker's list,
 * an empty list when nothing was found.
 */
public class PoiSearchTask implements PoiSearch.OnPoiSearchListener {
    private static PoiSearchTask poiSearchTask = null;
    /** 搜索半径（米） */
    private static final int RADIUS = 1000;
    private Context context;
    private SearchLocationActivity.PoiAdapter adapter;

    private PoiSearchTask() {
    }

    /**
     * Each call replaces the stored context with the caller's application context, so the shared
     * instance does not keep an Activity as its context.
     */
    public static PoiSearchTask getInstance(Context context) {
        if (poiSearchTask == null)
            poiSearchTask = new PoiSearchTask();
        poiSearchTask.context = context.getApplicationContext();
        return poiSearchTask;
    }

    public PoiSearchTask setAdapter(SearchLocationActivity.PoiAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * An empty keyword and type ask for every place around the point.
     */
    public void onSearch(String keyword, String type, double lat, double lon) {
        // The empty third argument leaves the city unset; the bound set below decides the search
        // area.
        PoiSearch.Query query = new PoiSearch.Query(keyword, type, "");
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), RADIUS));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        List<LocationBean> list = new ArrayList<>();
        // 1000 is AMap's success code. Any other code, a null result or a missing POI list leaves
        // the list empty, and the adapter is still given that empty list.
        if (rCode == 1000 && result != null && result.getPois() != null) {
            for (PoiItem item : result.getPois()) {
                // LocationBean takes the longitude before the latitude.
                list.add(new LocationBean(item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(), item.getTitle(), item.getSnippet()));
            }
        }
        if (adapter != null) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
