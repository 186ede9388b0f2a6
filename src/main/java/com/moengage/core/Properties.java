/*
 * Collects event attributes in typed maps and turns them into a JSON payload whose sections are
 * encoded as strings. addAttribute stores non-null values under non-blank keys and records keys
 * with a null value in droppedKeys. getPayload sorts each stored value by its runtime type:
 * unsupported types are dropped, GeoLocation and Location go to locationAttributes, Date goes to
 * dateAttributes, and the rest become regular JSON attributes. getPayload writes into these shared
 * maps and droppedKeys, so after a call they also show how each attribute was classified.
 */
package com.moengage.core;

import android.location.Location;

import com.moengage.analytics.internal.events.EventUtilKt;
import com.moengage.core.internal.logger.Logger;
import com.moengage.core.model.GeoLocation;
import com.moengage.core.model.data.UserAttributeLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Properties {
    /**
     * Raw values from addAttribute, kept in insertion order; getPayload reads them and sorts them
     * into the typed maps.
     */
    public final Map<String, Object> objectAttributes;
    /**
     * Also receives GeoLocation and Location values sorted out by getPayload; each entry is sent
     * as a "lat,lng" string.
     */
    public final Map<String, GeoLocation> locationAttributes;
    /**
     * Also receives Date values sorted out by getPayload; each entry is sent as epoch
     * milliseconds.
     */
    public final Map<String, Date> dateAttributes;
    /**
     * When false, getPayload adds N_I_E = 1 to the payload.
     */
    public boolean isInteractive;
    /**
     * Defaults to PROJECT; PORTFOLIO makes getPayload add IS_PORTFOLIO = true.
     */
    public UserAttributeLevel attributeLevel;
    /**
     * Holds every date and location entry, plus each regular value that converted without error,
     * under the caller's untrimmed key.
     */
    public final Map<String, Object> acceptedProperties;
    /**
     * Keys skipped because of a null value or an unsupported type; the same key can appear more
     * than once.
     */
    public final List<String> droppedKeys;

    public Properties() {
        objectAttributes = new LinkedHashMap<>();
        locationAttributes = new LinkedHashMap<>();
        dateAttributes = new LinkedHashMap<>();
        isInteractive = true;
        attributeLevel = UserAttributeLevel.PROJECT;
        acceptedProperties = new LinkedHashMap<>();
        droppedKeys = new ArrayList<>();
    }

    /**
     * Blank keys such as "" or "  " are ignored. Repeating a key replaces the earlier value, but a
     * later null only adds the key to droppedKeys and keeps the earlier value.
     */
    public void addAttribute(Object value, String key) {
        try {
            if (StringsKt.isBlank(key)) {
                return;
            }
            // Null values are not stored, only remembered as dropped keys.
            if (value == null) {
                droppedKeys.add(key);
                return;
            }
            objectAttributes.put(key, value);
        } catch (Throwable e) {
            Logger.Companion.e("Core_Properties addAttribute() : ", e);
        }
    }

    /**
     * Runs three passes, objects then dates then locations, before it builds the outer object. The
     * object pass must come first because it moves Date and location values into the maps that the
     * later passes read.
     */
    public JsonObject getPayload() {
        Map<String, Date> dateAttributes = this.dateAttributes;
        Map<String, GeoLocation> locationAttributes = this.locationAttributes;
        Map<String, Object> acceptedProperties = this.acceptedProperties;
        Map<String, JsonElement> regularAttributes = new LinkedHashMap<>();
        boolean isInteractiveEvent = true;
        ArrayList<JsonElement> locations = new ArrayList<>();
        ArrayList<JsonElement> timestamps = new ArrayList<>();
        for (Map.Entry<String, Object> entry : objectAttributes.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                Logger.Companion.print(LogLevel.VERBOSE, null, Collections::emptyList,
                        new AttributeLogMessage(0, this, value, key));
                // Only these eleven types are kept. Anything else, such as a Short or a List, is
                // logged, added to droppedKeys and skipped.
                if (!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Long)
                        && !(value instanceof Double) && !(value instanceof Float) && !(value instanceof Boolean)
                        && !(value instanceof Date) && !(value instanceof GeoLocation) && !(value instanceof JSONArray)
                        && !(value instanceof JSONObject) && !(value instanceof Location)) {
                    Logger.Companion.print(LogLevel.ERROR, null, Collections::emptyList,
                            new TextLogMessage(key, 0, this));
                    droppedKeys.add(key);
                    continue;
                }
                if (value instanceof GeoLocation) {
                    locationAttributes.put(key, (GeoLocation) value);
                    continue;
                }
                if (value instanceof Location) {
                    // Only latitude and longitude are copied from an Android Location.
                    locationAttributes.put(key,
                            new GeoLocation(((Location) value).getLatitude(), ((Location) value).getLongitude()));
                    continue;
                }
                if (value instanceof Date) {
                    dateAttributes.put(key, (Date) value);
                    continue;
                }
                // JSON arrays and objects are stored as JSON; acceptedProperties still receives the
                // value as passed in.
                regularAttributes.put(StringsKt.trim(key).toString(), toJsonElement(value));
                // This key is untrimmed, unlike the JSON key above: " price" appears as "price" in
                // EVENT_ATTRS but as " price" here. Two keys that trim to the same text keep only
                // the later JSON value.
                acceptedProperties.put(key, value);
            } catch (Throwable e) {
                Logger.Companion.e("Core_Properties processObjectAttribute() : ", e);
            }
        }
        for (Map.Entry<String, Date> entry : dateAttributes.entrySet()) {
            String key = entry.getKey();
            Date value = entry.getValue();
            try {
                // Each date is sent as its own object of epoch milliseconds.
                Map<String, JsonElement> map = new LinkedHashMap<>();
                // Example: a Date 1000 ms after the epoch under key " dob" becomes {"dob":1000}.
                map.put(StringsKt.trim(key).toString(), JsonElementKt.JsonPrimitive(value.getTime()));
                timestamps.add(new JsonObject(map));
            } catch (Throwable e) {
                Logger.Companion.e("Core_Properties putAttrDateEpoch() : ", e);
            }
            // This runs outside the try, so a date is recorded as accepted even if building its
            // JSON failed; locations below are handled the same way.
            acceptedProperties.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, GeoLocation> entry : locationAttributes.entrySet()) {
            String key = entry.getKey();
            GeoLocation value = entry.getValue();
            try {
                // Each location is sent as its own object of "lat,lng".
                Map<String, JsonElement> map = new LinkedHashMap<>();
                String trimmedKey = StringsKt.trim(key).toString();
                // Example: latitude 12.5 and longitude 77.25 become "12.5,77.25", using Java's
                // default double-to-string form.
                String coordinates = value.latitude + "," + value.longitude;
                JsonPrimitive primitive = JsonElementKt.JsonPrimitive(coordinates);
                map.put(trimmedKey, primitive);
                locations.add(new JsonObject(map));
            } catch (Throwable e) {
                Logger.Companion.e("Core_Properties putAttrLocation() : ", e);
            }
            acceptedProperties.put(entry.getKey(), entry.getValue());
        }
        if (!isInteractive) {
            isInteractiveEvent = false;
        }
        UserAttributeLevel attributeLevel = this.attributeLevel;
        JsonObject attributes = new JsonObject(regularAttributes);
        Map<String, JsonElement> map = new LinkedHashMap<>();
        if (!locations.isEmpty()) {
            JsonArray array = new JsonArray(locations);
            if (!StringsKt.isBlank("location")) {
                map.put("location", array);
            }
        }
        if (!timestamps.isEmpty()) {
            JsonArray array = new JsonArray(timestamps);
            if (!StringsKt.isBlank("timestamp")) {
                map.put("timestamp", array);
            }
        }
        JsonObject customAttributes = new JsonObject(map);
        boolean addEmptyAttributes = false;
        Map<String, JsonElement> adapter = new LinkedHashMap<>();
        boolean attributesEmpty;
        // Regular attributes are sent as the text of a JSON object inside a string primitive, not
        // as a nested object.
        if (!attributes.isEmpty()) {
            adapter.put("EVENT_ATTRS", JsonElementKt.JsonPrimitive(attributes.toString()));
            attributesEmpty = false;
        } else {
            attributesEmpty = true;
        }
        // The custom section holds the location and timestamp arrays, also encoded as a string.
        if (!map.isEmpty()) {
            adapter.put("EVENT_ATTRS_CUST", JsonElementKt.JsonPrimitive(customAttributes.toString()));
        } else {
            // EVENT_ATTRS falls back to "{}" only when both the regular and custom sections are
            // empty. With custom data but no regular attributes, EVENT_ATTRS is left out.
            addEmptyAttributes = attributesEmpty;
        }
        // With neither regular nor custom attributes, an empty object is still sent.
        if (addEmptyAttributes) {
            adapter.put("EVENT_ATTRS", JsonElementKt.JsonPrimitive("{}"));
        }
        // EVENT_G_TIME is the current epoch milliseconds as a string; EVENT_L_TIME comes from the
        // analytics date formatter.
        adapter.put("EVENT_G_TIME", JsonElementKt.JsonPrimitive(String.valueOf(System.currentTimeMillis())));
        adapter.put("EVENT_L_TIME", JsonElementKt.JsonPrimitive(EventUtilKt.getDateDataPointFormat()));
        if (!isInteractiveEvent) {
            adapter.put("N_I_E", JsonElementKt.JsonPrimitive(1));
        }
        if (attributeLevel == UserAttributeLevel.PORTFOLIO) {
            adapter.put("IS_PORTFOLIO", JsonElementKt.JsonPrimitive(Boolean.TRUE));
        }
        return new JsonObject(adapter);
    }

    /**
     * Only types that passed the filter in getPayload may reach here, because anything that is not
     * a String, Number or Boolean is parsed again from its toString text.
     */
    private static JsonElement toJsonElement(Object value) {
        if (value instanceof String) return JsonElementKt.JsonPrimitive((String) value);
        if (value instanceof Number) return JsonElementKt.JsonPrimitive((Number) value);
        if (value instanceof Boolean) return JsonElementKt.JsonPrimitive((Boolean) value);
        // JSONArray and JSONObject
        return Json.Default.parseToJsonElement(value.toString());
    }
}
