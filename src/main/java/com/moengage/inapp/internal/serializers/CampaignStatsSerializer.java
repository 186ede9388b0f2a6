/*
 * Converts CampaignStats to and from a map of string keys to lists of InAppStatEvent. One
 * HashMapSerializer, built once at class load, does the encoding and decoding, and its descriptor
 * serves as this serializer's descriptor. Encoding passes the stored map straight to it. Decoding
 * rebuilds an insertion-ordered map with mutable lists and wraps it in a new CampaignStats.
 */
package com.moengage.inapp.internal.serializers;

import com.moengage.inapp.internal.model.stats.CampaignStats;
import com.moengage.inapp.internal.model.stats.InAppStatEvent;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt__MapsJVMKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.HashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Writes a CampaignStats as a JSON-style map from string keys to lists of InAppStatEvent.
 */
public final class CampaignStatsSerializer implements KSerializer {
    /**
     * Shared instance that CampaignStats.Companion.serializer() returns.
     */
    public static final CampaignStatsSerializer INSTANCE;
    public static final HashMapSerializer mapSerializer;
    public static final SerialDescriptor descriptor;

    static {
        INSTANCE = new CampaignStatsSerializer();

        StringSerializer keySerializer = StringSerializer.INSTANCE;
        KSerializer kSerializer = InAppStatEvent.Companion.serializer();
        // The values go through a list serializer, so duplicate events and their order are kept.
        ArrayListSerializer listSerializer = new ArrayListSerializer(kSerializer);

        HashMapSerializer hashMapSerializer = new HashMapSerializer((KSerializer) keySerializer, listSerializer);
        mapSerializer = hashMapSerializer;
        // Reusing the map serializer's descriptor makes this format describe itself as a plain map
        // of string to list.
        SerialDescriptor serialDescriptor = hashMapSerializer.descriptor;

        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        // The cast throws ClassCastException if the value passed is not a CampaignStats.
        LinkedHashMap reasons = ((CampaignStats) o).reasons;
        encoder.encodeSerializableValue(mapSerializer, reasons);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Map decoded = (Map) decoder.decodeSerializableValue(mapSerializer);
        // Sizing with mapCapacity(decoded.size()) lets the map take every decoded entry without
        // rehashing. The LinkedHashMap keeps the decoded map's iteration order.
        Map reasonLists = new LinkedHashMap<>(MapsKt__MapsJVMKt.mapCapacity(decoded.size()));
        for (Object object : decoded.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            Collection collection = (Collection) entry.getValue();
            // Each decoded list becomes a mutable list, so callers can append to a reason after
            // decoding.
            reasonLists.put(entry.getKey(), CollectionsKt.toMutableList(collection));
        }

        // The entries are copied once more into a LinkedHashMap because the CampaignStats
        // constructor takes that type. Entry order is kept.
        return new CampaignStats(new LinkedHashMap(reasonLists));
    }
}
