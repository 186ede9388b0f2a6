/*
 * Single-constant enum with a lookup map from a string key to the constant.
 */
package com.jalsanor.app.data;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

public enum AuthSource {

    POST_SHARE;


    public static final LinkedHashMap map;

    static {
        AuthSource[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap byValue = new LinkedHashMap(mapCapacity);
        for (AuthSource authSource : values) {
            authSource.getClass();
            // Every constant is stored under the same fixed key, so the map holds one entry.
            byValue.put("postShare", authSource);
        }
        map = byValue;
    }
}
