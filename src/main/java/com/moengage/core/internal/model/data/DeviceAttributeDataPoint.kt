package com.moengage.core.internal.model.data

import com.moengage.core.internal.model.DataTypes
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Represents a single device attribute
 *
 * @property attributeName name of the attribute
 * @property attributeValue value of the attribute
 * @property attributeType type of the attribute
 * @property attributeDataType
 * Represents the data type of the incoming attribute, not serialized.
 * @property trackedTime time at which the attribute was tracked
 */
@Serializable
internal class DeviceAttributeDataPoint constructor(
    @SerialName(NAME) val attributeName: String,
    @SerialName(VALUE) @Contextual val attributeValue: Any,
    @SerialName(TYPE) val attributeType: DeviceAttributeType? = null,
    @Transient val attributeDataType: DataTypes = DataTypes.STRING,
    @SerialName(GMT_TIME_STAMP) val trackedTime: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceAttributeDataPoint) return false
        if (attributeName != other.attributeName) return false
        // attributeValue is typed Any, so this uses the runtime value's own equals: an Int 1 and a
        // Long 1 are not equal.
        if (attributeValue != other.attributeValue) return false
        if (attributeType != other.attributeType) return false
        // attributeDataType is @Transient, so two points that serialize to the same JSON can still
        // be unequal here.
        if (attributeDataType != other.attributeDataType) return false
        if (trackedTime != other.trackedTime) return false
        return true
    }

    /**
     * Hashes the same five fields that equals compares, so both must change together. A null
     * attributeType adds 0.
     */
    override fun hashCode(): Int {
        var result = attributeName.hashCode()
        result = 31 * result + attributeValue.hashCode()
        result = 31 * result + (attributeType?.hashCode() ?: 0)
        result = 31 * result + attributeDataType.hashCode()
        result = 31 * result + trackedTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceAttributeDataPoint(" +
            "attributeName=$attributeName, " +
            "attributeValue=$attributeValue, " +
            "attributeType=$attributeType, " +
            "attributeDataType=$attributeDataType, " +
            "trackedTime=$trackedTime" +
            ")"
    }

    companion object {
        /**
         * These strings are the JSON keys on the wire; renaming one changes the serialized
         * payload.
         */
        private const val NAME = "name"
        private const val VALUE = "value"
        private const val TYPE = "type"
        private const val GMT_TIME_STAMP = "gmt_ts"
    }
}
