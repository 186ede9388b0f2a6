/*
 * Holds a snapshot of the device: the caller supplies API level, carrier, screen density and size,
 * advertising id, ad-tracking flag and Android id, while the OS version and build identifiers are
 * read from android.os.Build as each instance is created. equals, hashCode and toString cover all
 * thirteen values, so two instances built on the same device compare equal exactly when their
 * constructor arguments match.
 */
package com.moengage.core.internal.model.data

import android.os.Build

/**
 * Complete device info.
 */
internal class DeviceInfo constructor(
    val osApiLevel: Int,
    val carrier: String?,
    val densityDpi: Int?,
    val width: Int?,
    val height: Int?,
    val gaid: String?,
    val isLimitedAdTracking: Int?,
    val androidId: String?
) {
    /**
     * Read from Build.VERSION.RELEASE at construction rather than passed in, so callers cannot set
     * it, yet it still takes part in equality and hashing.
     */
    val osVersion: String = Build.VERSION.RELEASE

    // build fields
    val name: String = Build.DEVICE
    val model: String = Build.MODEL
    val product: String = Build.PRODUCT
    val manufacturer: String = Build.MANUFACTURER

    override fun toString(): String {
        return "DeviceInfo(osVersion=$osVersion, " +
            "osApiLevel=$osApiLevel, " +
            "name=$name, " +
            "model=$model, " +
            "product=$product, " +
            "manufacturer=$manufacturer, " +
            "carrier=$carrier, " +
            "densityDpi=$densityDpi, " +
            "width=$width, " +
            "height=$height, " +
            "gaid=$gaid, " +
            "isLimitedAdTracking=$isLimitedAdTracking, " +
            "androidId=$androidId" +
            ")"
    }

    /**
     * Compares all thirteen fields, including the Build-derived ones; nullable fields match when
     * both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false
        if (osVersion != other.osVersion) return false
        if (osApiLevel != other.osApiLevel) return false
        if (name != other.name) return false
        if (model != other.model) return false
        if (product != other.product) return false
        if (manufacturer != other.manufacturer) return false
        if (carrier != other.carrier) return false
        if (densityDpi != other.densityDpi) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (gaid != other.gaid) return false
        if (isLimitedAdTracking != other.isLimitedAdTracking) return false
        if (androidId != other.androidId) return false
        return true
    }

    /**
     * Folds the same fields in the same order with multiplier 31, a null field adding 0 and
     * osApiLevel added as its own Int value, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = osVersion.hashCode()
        result = 31 * result + osApiLevel
        result = 31 * result + name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + product.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + (carrier?.hashCode() ?: 0)
        result = 31 * result + (densityDpi?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (gaid?.hashCode() ?: 0)
        result = 31 * result + (isLimitedAdTracking?.hashCode() ?: 0)
        result = 31 * result + (androidId?.hashCode() ?: 0)
        return result
    }

}
