/*
 * Declares typed reads and writes of preference values by string key, in the manner of Android
 * SharedPreferences. Each getter takes a fallback value, and removeKey drops a single key.
 */
package com.moengage.platform.internal.storage.preference;

import java.util.Set;

/**
 * This class provides a wrapper for [android.content.SharedPreferences].
 */
public interface MoESharedPreference {
    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    /**
     * Set is a raw type, so the compiler does not check element types on read or write.
     */
    Set getStringSet(String key, Set defaultValue);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putStringSet(String key, Set value);

    void removeKey(String key);
}
