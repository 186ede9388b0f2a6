package com.jalsanor.android.render_library.utils;

import java.util.Map;

/**
 * Typed reads from the untyped maps the scene parser builds.
 */
public final class MapHelper {

    private MapHelper() {
    }

    /**
     * The value under key when it is of the given type, else defaultValue.
     */
    public static <T> T getOrDefault(Map map, Object key, T defaultValue, Class<T> type) {
        Object value = map.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
