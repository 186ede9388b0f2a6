package com.raltetia.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * How long a placement's response is cached, in seconds, and the attributes its cache key is
 * made from (the request's attributes when empty).
 */
class PartnerCacheConfig(val cacheDurationInSeconds: Long, val cacheAttributes: Map<String, String>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(cacheDurationInSeconds)
        dest.writeInt(cacheAttributes.size)
        for ((k, v) in cacheAttributes) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnerCacheConfig> {
            override fun createFromParcel(source: Parcel): PartnerCacheConfig {
                val duration = source.readLong()
                val size = source.readInt()
                val map = LinkedHashMap<String, String>(size)
                repeat(size) {
                    map[source.readString().orEmpty()] = source.readString().orEmpty()
                }
                return PartnerCacheConfig(duration, map)
            }

            override fun newArray(size: Int): Array<PartnerCacheConfig?> = arrayOfNulls(size)
        }
    }
}
