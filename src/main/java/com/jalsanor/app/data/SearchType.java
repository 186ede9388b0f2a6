/*
 * Names the search backends and maps each string value back to its constant, keeping declaration
 * order.
 */
package com.jalsanor.app.data;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

public enum SearchType {

    FIREBASE_DEFAULT("firebaseDefault"),
    ELASTIC_SEARCH("elasticSearch"),
    ALGOLIA_SEARCH("algoliaSearch");


    public static final LinkedHashMap map;
    public final String value;

    static {
        SearchType[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap byValue = new LinkedHashMap(mapCapacity);
        for (SearchType searchType : values) {
            // A repeated value would replace the earlier constant under that key, so values must
            // stay distinct.
            byValue.put(searchType.value, searchType);
        }
        map = byValue;
    }

    SearchType(String value) {
        this.value = value;
    }
}
