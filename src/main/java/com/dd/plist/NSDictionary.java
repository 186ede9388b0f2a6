package com.dd.plist;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Dictionary class, resembles Java's Map
 */
public class NSDictionary extends NSObject implements Map<String, NSObject> {

    /**
     * LinkedHashMap keeps insertion order, so keySet, values and entrySet iterate in the order
     * keys were first put.
     */
    private final HashMap<String, NSObject> dict = new LinkedHashMap<String, NSObject>();

    @Override
    public int size() {
        return dict.size();
    }

    @Override
    public boolean isEmpty() {
        return dict.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return dict.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        // put never stores a null value, so nothing stored can match null.
        if (value == null) {
            return false;
        }

        // convert to NSObject for using equals-method
        NSObject nsValue = NSObject.fromJavaObject(value);
        return dict.containsValue(nsValue);
    }

    @Override
    public NSObject get(Object key) {
        return dict.get(key);
    }

    @Override
    public void putAll(Map<? extends String, ? extends NSObject> map) {
        for (Entry<? extends String, ? extends NSObject> o : map.entrySet()) {
            // Routed through put so that null keys and null values are skipped here too, not
            // stored.
            put(o.getKey(), o.getValue());
        }
    }


    /**
     * Looks for the given key and replaces its value by the new one.
     * @return  The old value that was replaced.<br>
     *          If there was no value mapped to that key, null will be returned.<br>
     *          If key or NSObject is <code>null</code>, no changes are made.
     */
    @Override
    public NSObject put(String key, NSObject object) {
        // A null key changes nothing and yields null; a null value leaves the current mapping in
        // place and returns it.
        if (key == null) {
            return null;
        }
        if (object == null) {
            return dict.get(key);
        }
        return dict.put(key, object);
    }

    @Override
    public NSObject remove(Object key) {
        return dict.remove(key);
    }

    @Override
    public void clear() {
        dict.clear();
    }

    @Override
    public Set<String> keySet() {
        return dict.keySet();
    }

    @Override
    public Collection<NSObject> values() {
        return dict.values();
    }

    @Override
    public Set<Map.Entry<String,NSObject>> entrySet() {
        return dict.entrySet();
    }

    /**
     * Compares two dictionaries.
     */
    @Override
    public boolean equals(Object obj) {
        // Map equality ignores insertion order, so dictionaries with the same entries in a
        // different order are equal.
        return obj != null && obj.getClass().equals(getClass())
            && ((NSDictionary)obj).dict.equals(dict);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 83 * hash + (this.dict != null ? this.dict.hashCode() : 0);
        return hash;
    }
}
