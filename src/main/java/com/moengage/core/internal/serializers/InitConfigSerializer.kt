/*
 * Converts InitConfig to and from a structured serial form by hand with kotlinx.serialization. The
 * descriptor lists sixteen elements, and their positions are the indices that serialize writes and
 * deserialize reads, so all three must stay in step. serialize writes every element in index order
 * and hands each nested config to its own generated serializer. deserialize starts from a default
 * InitConfig and overwrites only the elements the input actually holds. The data center travels
 * wrapped in a DataCenter object and is read back as its plain value.
 */
package com.moengage.core.internal.serializers

import com.moengage.core.DataCenter
import com.moengage.core.DataCenterSerializer
import com.moengage.core.config.CardConfig
import com.moengage.core.config.DataSyncConfig
import com.moengage.core.config.InAppConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.MoEngageEnvironmentConfig
import com.moengage.core.config.NetworkRequestConfig
import com.moengage.core.config.ProjectConfig
import com.moengage.core.config.PushConfig
import com.moengage.core.config.RttConfig
import com.moengage.core.config.StorageSecurityConfig
import com.moengage.core.config.TrackingOptOutConfig
import com.moengage.core.config.UserRegistrationConfig
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.model.initialisation.InitialisationConfigSource
import com.moengage.core.model.IntegrationPartner
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Has no mutable state; its descriptor is built once per instance and then only read.
 */
internal class InitConfigSerializer : KSerializer<InitConfig> {

    /**
     * The order of elements here fixes the indices 0 to 15 used below. Inserting or moving an
     * element shifts every later index, so serialize, deserialize and any data already stored in
     * the old order would no longer agree.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("InitConfig") {
        element("appId", PrimitiveSerialDescriptor("appId", PrimitiveKind.STRING))
        // The data center is described as a DataCenter structure rather than a plain string,
        // matching the wrapper that serialize writes and deserialize unwraps.
        element("dataCenter", DataCenterSerializer.descriptor)
        element("cardConfig", CardConfig.serializer().descriptor)
        element("push", PushConfig.serializer().descriptor)
        element("log", LogConfig.serializer().descriptor)
        element("trackingOptOut", TrackingOptOutConfig.serializer().descriptor)
        element("rtt", RttConfig.serializer().descriptor)
        element("inApp", InAppConfig.serializer().descriptor)
        element("dataSync", DataSyncConfig.serializer().descriptor)
        // This element is marked optional and its serializer is nullable. The input may leave it
        // out, in which case the field keeps whatever InitConfig's constructor set, or it may
        // carry an explicit null.
        element(
            "integrationPartner",
            IntegrationPartner.serializer().nullable.descriptor,
            isOptional = true
        )
        element("storageSecurityConfig", StorageSecurityConfig.serializer().descriptor)
        element("networkRequestConfig", NetworkRequestConfig.serializer().descriptor)
        element("userRegistrationConfig", UserRegistrationConfig.serializer().descriptor)
        element("environmentConfig", MoEngageEnvironmentConfig.serializer().descriptor)
        element("source", InitialisationConfigSource.serializer().descriptor)
        element("projectConfig", ProjectConfig.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: InitConfig) {
        // This is only an alias; every element below is read straight from the InitConfig that was
        // passed in.
        val data = value
        encoder.encodeStructure(descriptor) {
            // Every element is written each time and in index order. integrationPartner is
            // included even when it is null, because its nullable serializer encodes the null
            // itself.
            encodeStringElement(descriptor, 0, data.appId)
            // The stored String is wrapped before encoding, so a data center of "dc1" is written
            // as DataCenter("dc1"). deserialize takes it back out through value.
            encodeSerializableElement(
                descriptor,
                1,
                DataCenter.serializer(),
                DataCenter(data.dataCenter)
            )
            encodeSerializableElement(
                descriptor,
                2,
                CardConfig.serializer(),
                data.cardConfig
            )
            encodeSerializableElement(
                descriptor,
                3,
                PushConfig.serializer(),
                data.push
            )
            encodeSerializableElement(
                descriptor,
                4,
                LogConfig.serializer(),
                data.log
            )
            encodeSerializableElement(
                descriptor,
                5,
                TrackingOptOutConfig.serializer(),
                data.trackingOptOut
            )
            encodeSerializableElement(
                descriptor,
                6,
                RttConfig.serializer(),
                data.rtt
            )
            encodeSerializableElement(
                descriptor,
                7,
                InAppConfig.serializer(),
                data.inApp
            )
            encodeSerializableElement(
                descriptor,
                8,
                DataSyncConfig.serializer(),
                data.dataSync
            )
            // A nullable serializer is needed here because integrationPartner is the only element
            // that may hold null.
            encodeSerializableElement(
                descriptor,
                9,
                IntegrationPartner.serializer().nullable,
                data.integrationPartner
            )
            encodeSerializableElement(
                descriptor,
                10,
                StorageSecurityConfig.serializer(),
                data.storageSecurityConfig
            )
            encodeSerializableElement(
                descriptor,
                11,
                NetworkRequestConfig.serializer(),
                data.networkRequestConfig
            )
            encodeSerializableElement(
                descriptor,
                12,
                UserRegistrationConfig.serializer(),
                data.userRegistrationConfig
            )
            encodeSerializableElement(
                descriptor,
                13,
                MoEngageEnvironmentConfig.serializer(),
                data.environmentConfig
            )
            encodeSerializableElement(
                descriptor,
                14,
                InitialisationConfigSource.serializer(),
                data.source
            )
            encodeSerializableElement(
                descriptor,
                15,
                ProjectConfig.serializer(),
                data.projectConfig
            )
        }
    }

    override fun deserialize(decoder: Decoder): InitConfig {
        // The decoder returns element indices in the order they appear in the input, which need
        // not be 0 to 15. Each branch therefore sets one field on a mutable InitConfig.
        return decoder.decodeStructure(descriptor) {
            // Starts from an empty app id on the default data center "dc1"
            val initConfig = InitConfig("", "dc1")
            // The loop runs until the decoder reports DECODE_DONE. An element that appears twice
            // overwrites its earlier value, and an element that never appears keeps the
            // constructor default.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> initConfig.appId = decodeStringElement(descriptor, index)
                    // The element is read through DataCenterSerializer and unwrapped with value,
                    // so the field gets back the plain data center that serialize wrapped.
                    1 -> initConfig.dataCenter = decodeSerializableElement(
                        descriptor,
                        index,
                        DataCenterSerializer
                    ).value
                    2 -> initConfig.cardConfig = decodeSerializableElement(
                        descriptor,
                        index,
                        CardConfig.serializer()
                    )
                    3 -> initConfig.push = decodeSerializableElement(
                        descriptor,
                        index,
                        PushConfig.serializer()
                    )
                    4 -> initConfig.log = decodeSerializableElement(
                        descriptor,
                        index,
                        LogConfig.serializer()
                    )
                    5 -> initConfig.trackingOptOut = decodeSerializableElement(
                        descriptor,
                        index,
                        TrackingOptOutConfig.serializer()
                    )
                    6 -> initConfig.rtt = decodeSerializableElement(
                        descriptor,
                        index,
                        RttConfig.serializer()
                    )
                    7 -> initConfig.inApp = decodeSerializableElement(
                        descriptor,
                        index,
                        InAppConfig.serializer()
                    )
                    8 -> initConfig.dataSync = decodeSerializableElement(
                        descriptor,
                        index,
                        DataSyncConfig.serializer()
                    )
                    // An explicit null in the input sets the field to null instead of leaving the
                    // constructor default.
                    9 -> initConfig.integrationPartner = decodeSerializableElement(
                        descriptor,
                        index,
                        IntegrationPartner.serializer().nullable
                    )
                    10 -> initConfig.storageSecurityConfig = decodeSerializableElement(
                        descriptor,
                        index,
                        StorageSecurityConfig.serializer()
                    )
                    11 -> initConfig.networkRequestConfig = decodeSerializableElement(
                        descriptor,
                        index,
                        NetworkRequestConfig.serializer()
                    )
                    12 -> initConfig.userRegistrationConfig = decodeSerializableElement(
                        descriptor,
                        index,
                        UserRegistrationConfig.serializer()
                    )
                    13 -> initConfig.environmentConfig = decodeSerializableElement(
                        descriptor,
                        index,
                        MoEngageEnvironmentConfig.serializer()
                    )
                    14 -> initConfig.source = decodeSerializableElement(
                        descriptor,
                        index,
                        InitialisationConfigSource.serializer()
                    )
                    // The last index the descriptor declares; any higher index would mean the
                    // element list had grown without a branch added here.
                    15 -> initConfig.projectConfig = decodeSerializableElement(
                        descriptor,
                        index,
                        ProjectConfig.serializer()
                    )
                    // This is the loop's only normal exit; otherwise the loop ends only when the
                    // decoder throws.
                    CompositeDecoder.DECODE_DONE -> break
                }
            }

            // This is a labeled return from the decodeStructure lambda, and decodeStructure then
            // ends the structure and returns this InitConfig.
            return@decodeStructure initConfig
        }
    }
}
