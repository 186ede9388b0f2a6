/*
 * Serializes CampaignStats as a map from string keys to lists of InAppStatEvent. It reuses a
 * MapSerializer's descriptor, so the encoded shape is exactly that map. Decoding reads the map and
 * then wraps it in CampaignStats, while encoding writes the reasons map directly.
 */
package com.moengage.inapp.internal.serializers

import com.moengage.inapp.internal.model.stats.CampaignStats
import com.moengage.inapp.internal.model.stats.InAppStatEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CampaignStatsSerializer : KSerializer<CampaignStats> {

    private val mapSerializer = MapSerializer(
        String.serializer(),
        ListSerializer(InAppStatEvent.serializer())
    )

    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): CampaignStats {
        val deserialized = decoder.decodeSerializableValue(mapSerializer)
        // The map is presized to the decoded entry count and keeps the decoded key order.
        // toMutableList copies each decoded list into a mutable one, which the map's value type
        // requires.
        val map = LinkedHashMap<String, MutableList<InAppStatEvent>>(deserialized.size)
        for (entry in deserialized) {
            map[entry.key] = entry.value.toMutableList()
        }
        return CampaignStats(
            reasons = map
        )
    }

    override fun serialize(encoder: Encoder, value: CampaignStats) {
        val serialized = value.reasons
        encoder.encodeSerializableValue(mapSerializer, serialized)
    }
}
