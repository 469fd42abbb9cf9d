/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this build. The real search
 * asks AMap's server; this one answers from the local place list (see LocalPois) and reaches no
 * network. A query's keyword matches a place whose name, address, type, province, city or district
 * contains it; its type, when given, must be contained in the place's type; its city, when given,
 * keeps only that city's places if cityLimit is set and otherwise lists them first. A bound keeps
 * the places within its radius of its centre (nearest first when it sorts by distance). The answer
 * is the page pageNum (counted from 0) of pageSize places, with code 1000, on the looper that made
 * the search (the main looper otherwise), even when nothing matched.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;
        private String extensions = "base";

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /** "base" or "all"; the local places always carry every field. */
        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }

    private final Handler handler;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final ArrayList<PoiItem> page = search(asked, bound);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(asked, page), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, final SearchBound bound) {
        String keyword = trimmed(query.keyword);
        String type = trimmed(query.type);
        final String city = trimmed(query.city);
        List<LocalPois.Place> found = new ArrayList<>();
        for (LocalPois.Place place : LocalPois.load()) {
            PoiItem item = place.item;
            if (!keyword.isEmpty() && !(contains(item.getTitle(), keyword) || contains(item.getSnippet(), keyword)
                    || contains(place.type, keyword) || contains(item.getProvinceName(), keyword)
                    || contains(item.getCityName(), keyword) || contains(item.getAdName(), keyword))) {
                continue;
            }
            if (!type.isEmpty() && !contains(place.type, type)) {
                continue;
            }
            if (!city.isEmpty() && query.cityLimit && !inCity(item, city)) {
                continue;
            }
            if (bound != null && distance(bound.center, item.getLatLonPoint()) > bound.radiusInMeters) {
                continue;
            }
            found.add(place);
        }
        // A stable sort: places of the asked city first, then (for a sorting bound) nearest first.
        Collections.sort(found, new Comparator<LocalPois.Place>() {
            @Override
            public int compare(LocalPois.Place a, LocalPois.Place b) {
                if (!city.isEmpty()) {
                    int byCity = Boolean.compare(!inCity(a.item, city), !inCity(b.item, city));
                    if (byCity != 0) {
                        return byCity;
                    }
                }
                if (bound != null && bound.distanceSort) {
                    return Double.compare(distance(bound.center, a.item.getLatLonPoint()),
                            distance(bound.center, b.item.getLatLonPoint()));
                }
                return 0;
            }
        });
        ArrayList<PoiItem> page = new ArrayList<>();
        int size = Math.max(query.pageSize, 0);
        long first = (long) Math.max(query.pageNum, 0) * size;
        for (long i = first; i < first + size && i < found.size(); i++) {
            page.add(found.get((int) i).item);
        }
        return page;
    }

    /** The city as the app names it: "西安市", "西安", or the city or district code. */
    private static boolean inCity(PoiItem item, String city) {
        String name = item.getCityName() == null ? "" : item.getCityName();
        return (!name.isEmpty() && (name.startsWith(city) || city.startsWith(name)))
                || city.equals(item.getCityCode()) || city.equals(item.getAdCode());
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
