/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this build: the local list of
 * places that PoiSearch answers from. It is a JSON file, read afresh for every search: the system
 * property "amap.search.data" names it, otherwise "stubs/amap-search/pois.json" under the working
 * directory (the project root). The file is an object whose "places" array holds objects with title,
 * snippet (address), type, provinceName, provinceCode, cityName, cityCode, adName (district), adCode,
 * latitude, longitude. A missing file means no places; a file that is not such a list is an error.
 */
package com.amap.api.services.poisearch;

import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class LocalPois {

    static final class Place {
        final PoiItem item;
        final String type;

        Place(PoiItem item, String type) {
            this.item = item;
            this.type = type;
        }
    }

    private LocalPois() {
    }

    static List<Place> load() {
        File file = new File(System.getProperty("amap.search.data", "stubs/amap-search/pois.json"));
        List<Place> places = new ArrayList<>();
        if (!file.isFile()) {
            Log.w("PoiSearch", "no place list at " + file.getAbsolutePath() + ": every search finds nothing");
            return places;
        }
        try {
            JSONArray array = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("places");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem item = new PoiItem(o.getString("title"), o.optString("snippet"),
                        o.optString("provinceName"), o.optString("provinceCode"),
                        o.optString("cityName"), o.optString("cityCode"),
                        o.optString("adName"), o.optString("adCode"),
                        new LatLonPoint(o.getDouble("latitude"), o.getDouble("longitude")));
                places.add(new Place(item, o.optString("type")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad place list " + file.getAbsolutePath(), e);
        }
        return places;
    }
}
