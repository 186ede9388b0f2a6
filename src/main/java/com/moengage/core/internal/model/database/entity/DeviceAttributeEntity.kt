/*
 * Holds one device attribute with its value, data type, tracked time and sync status, and
 * overrides equality, hashing and text form over all five fields.
 */
package com.moengage.core.internal.model.database.entity

/**
 * Model class for device attributes
 */
internal data class DeviceAttributeEntity(val syncStatus: Int, val trackedTime: Long, val attributeName: String, val attributeValue: String, val attributeDataType: String) {

    /**
     * Entities are equal only when all five fields match, so the same attribute with another time
     * or sync status counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceAttributeEntity) return false

        if (attributeName != other.attributeName) return false
        if (attributeValue != other.attributeValue) return false
        if (attributeDataType != other.attributeDataType) return false
        if (trackedTime != other.trackedTime) return false
        if (syncStatus != other.syncStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields with factor 31, so equal entities hash alike.
        var result = attributeName.hashCode()
        result = 31 * result + attributeValue.hashCode()
        result = 31 * result + attributeDataType.hashCode()
        result = 31 * result + trackedTime.hashCode()
        result = 31 * result + syncStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceAttributeEntity(attributeName=$attributeName, attributeValue=$attributeValue, attributeDataType=$attributeDataType, trackedTime=$trackedTime, syncStatus=$syncStatus)"
    }
}
