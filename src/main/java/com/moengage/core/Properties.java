package com.moengage.core;

import android.content.Context;
import android.location.Location;

import androidx.fragment.app.FragmentKt;
import androidx.multidex.ZipUtil;

import coil3.svg.internal.AndroidSvg;

import com.android.billingclient.api.zzy;
import com.facebook.internal.WorkQueue$WorkNode;
import com.google.android.gms.internal.play_billing.zzcp;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient;
import com.moengage.analytics.internal.events.EventUtilKt;
import com.moengage.core.internal.data.DataUtilsKt$$ExternalSyntheticLambda0;
import com.moengage.core.internal.utils.CoreUtils;
import com.moengage.core.model.GeoLocation;
import com.moengage.core.model.data.UserAttributeLevel;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyMap;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import okio.Path$Companion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.helpers.BasicMDCAdapter;

/**
 * Collects attributes by key and turns them into an event payload. getPayload casts the fields to
 * maps and lists, so it only works on instances made by the no-argument constructor.
 */
public final class Properties {
    public final Object objectAttributes;
    public final Object locationAttributes;
    public final Object dateAttributes;
    public boolean isInteractive;
    public Object attributeLevel;
    public final Object acceptedProperties;
    public AbstractCollection droppedKeys;

    /**
     * The insertion-ordered maps keep keys in the order they were added. New instances are
     * interactive and at PROJECT level by default.
     */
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
     * A blank key is ignored without a record. A repeated key replaces the earlier value but keeps
     * its first position in the map.
     */
    public void addAttribute(Object value, String key) {
        try {
            if (StringsKt.isBlank(key)) {
                return;
            }
            // Null values are not stored, only remembered as dropped keys.
            if (value == null) {
                ((ArrayList) droppedKeys).add(key);
                return;
            }
            ((LinkedHashMap) objectAttributes).put(key, value);
        } catch (Throwable e) {
            // Any failure is logged here and never thrown to the caller.
            Path$Companion.record_EnFJDm0$default(1, e, null, new PropertiesExternalSyntheticLambda0(this, 0), 4);
        }
    }

    /**
     * Each accepted value goes into exactly one bucket: location, date or regular attributes.
     * acceptedProperties collects what was kept. Unsupported types are dropped and the loop
     * continues.
     */
    public JsonObject getPayload() {
        LinkedHashMap dateAttributes = (LinkedHashMap) this.dateAttributes;
        LinkedHashMap locationAttributes = (LinkedHashMap) this.locationAttributes;
        Map acceptedProperties = (LinkedHashMap) this.acceptedProperties;
        WorkQueue$WorkNode builder = new WorkQueue$WorkNode();
        builder.callback = new BasicMDCAdapter(0);
        builder.isRunning = true;
        builder.next = new ArrayList<>();
        builder.prev = new ArrayList<>();
        builder.this$0 = UserAttributeLevel.PROJECT;
        ArrayList locations = (ArrayList) builder.next;
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) objectAttributes).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            try {
                Path$Companion.record_EnFJDm0$default(0, null, null,
                        new PropertiesExternalSyntheticLambda1(0, this, value, key), 7);
                // Only these types are kept. A Short, a List or a Map, for example, is added to
                // droppedKeys and reported, and the key gets no payload entry.
                if (!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Long)
                        && !(value instanceof Double) && !(value instanceof Float) && !(value instanceof Boolean)
                        && !(value instanceof Date) && !(value instanceof GeoLocation) && !(value instanceof JSONArray)
                        && !(value instanceof JSONObject) && !(value instanceof Location)) {
                    Path$Companion.record_EnFJDm0$default(1, null, null,
                            new PropertiesExternalSyntheticLambda2(key, 0, this), 6);
                    ((ArrayList) droppedKeys).add(key);
                    FragmentKt.validate$default(new UnsupportedOperationException("Passed datatype for " + key
                            + " isn't supported as a property"));
                    continue;
                }
                if (value instanceof GeoLocation) {
                    locationAttributes.put(key, value);
                    continue;
                }
                // Only latitude and longitude survive the conversion. Altitude, accuracy and time
                // are discarded.
                if (value instanceof Location) {
                    locationAttributes.put(key,
                            new GeoLocation(((Location) value).getLatitude(), ((Location) value).getLongitude()));
                    continue;
                }
                // Dates are held back here and written later as epoch milliseconds.
                if (value instanceof Date) {
                    dateAttributes.put(key, value);
                    continue;
                }
                // JSON arrays and objects go through CoreUtils.filterNonNull before storing.
                // acceptedProperties still receives the value as passed in.
                if (value instanceof JSONArray) {
                    builder.putAttrObject(CoreUtils.filterNonNull((JSONArray) value), key);
                } else if (value instanceof JSONObject) {
                    builder.putAttrObject(CoreUtils.filterNonNull((JSONObject) value), key);
                } else {
                    builder.putAttrObject(value, key);
                }
                acceptedProperties.put(key, value);
            } catch (Throwable e) {
                Path$Companion.record_EnFJDm0$default(1, e, null, new PropertiesExternalSyntheticLambda0(this, 28), 4);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) dateAttributes.entrySet()) {
            String key = (String) entry.getKey();
            Date value = (Date) entry.getValue();
            try {
                builder.putAttrDateEpoch(value.getTime(), key);
            } catch (Throwable e) {
                Path$Companion.record_EnFJDm0$default(1, e, null, new DataUtilsKt$$ExternalSyntheticLambda0(builder, 6), 4);
            }
            // This put is outside the try, so a date counts as accepted even when writing it
            // failed. Regular attributes count only on success.
            acceptedProperties.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry entry : (Set<Map.Entry>) locationAttributes.entrySet()) {
            String key = (String) entry.getKey();
            GeoLocation value = (GeoLocation) entry.getValue();
            try {
                // Each location is sent as its own object of "lat,lng".
                Map map = new LinkedHashMap<>();
                String trimmedKey = StringsKt.trim(key).toString();
                String coordinates = value.latitude + "," + value.longitude;
                JsonPrimitive primitive = JsonElementKt.JsonPrimitive(coordinates);
                map.put(trimmedKey, primitive);
                locations.add(new JsonObject(map));
            } catch (Throwable e) {
                Path$Companion.record_EnFJDm0$default(1, e, null, new DataUtilsKt$$ExternalSyntheticLambda0(builder, 7), 4);
            }
            acceptedProperties.put(entry.getKey(), entry.getValue());
        }
        // A non-interactive event later adds N_I_E = 1 to the payload.
        if (!isInteractive) {
            builder.isRunning = false;
        }
        UserAttributeLevel attributeLevel = (UserAttributeLevel) this.attributeLevel;
        builder.this$0 = attributeLevel;
        ArrayList timestamps = (ArrayList) builder.prev;
        JsonObject attributes = ((BasicMDCAdapter) builder.callback).build_2();
        Map map = new LinkedHashMap<>(EmptyMap.INSTANCE);
        if (!locations.isEmpty()) {
            JsonArray array = new JsonArray(locations);
            // The literal key is never blank, so the array is added whenever it has entries.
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
        BasicMDCAdapter adapter = new BasicMDCAdapter(0);
        boolean attributesEmpty;
        // EVENT_ATTRS is set only when regular attributes exist. Otherwise it depends on the
        // custom attributes below.
        if (!attributes.content.isEmpty()) {
            adapter.putString("EVENT_ATTRS", attributes.toString());
            attributesEmpty = false;
        } else {
            attributesEmpty = true;
        }
        // Location and timestamp arrays go under EVENT_ATTRS_CUST as a JSON string, e.g.
        // {"location":[{"home":"12.5,77.25"}]}.
        if (!map.isEmpty()) {
            adapter.putString("EVENT_ATTRS_CUST", customAttributes.toString());
        } else {
            addEmptyAttributes = attributesEmpty;
        }
        // With neither regular nor custom attributes, an empty object is still sent.
        if (addEmptyAttributes) {
            adapter.putString("EVENT_ATTRS", CoreUtils.emptyJsonObject().toString());
        }
        // EVENT_G_TIME is the current epoch time in milliseconds, as a string.
        adapter.putString("EVENT_G_TIME", String.valueOf(System.currentTimeMillis()));
        adapter.putString("EVENT_L_TIME", EventUtilKt.getDateDataPointFormat());
        if (!builder.isRunning) {
            adapter.addContent("N_I_E", ZipUtil.toJsonElement(1));
        }
        // Only PORTFOLIO level adds IS_PORTFOLIO. PROJECT adds nothing.
        if ((UserAttributeLevel) builder.this$0 == UserAttributeLevel.PORTFOLIO) {
            adapter.addContent("IS_PORTFOLIO", ZipUtil.toJsonElement(Boolean.TRUE));
        }
        return adapter.build_2();
    }

    // Billing variant: the shared fields hold the context, billing client and SVG helper.
    public Properties(Context context, JalsaNorBillingClient billingClient, AndroidSvg svg) {
        // Here the map fields hold other objects. Calling getPayload on such an instance fails
        // with a ClassCastException at its first cast, and addAttribute only logs the failure.
        droppedKeys = zzcp.zza;
        this.objectAttributes = context;
        this.locationAttributes = billingClient;
        this.dateAttributes = svg;
        acceptedProperties = new zzy(this, true);
        attributeLevel = new zzy(this, false);
    }
}
