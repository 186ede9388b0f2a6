/*
 * Parcelable holder of a long value and a string-to-long map. It is written as the long, then the
 * entry count, then each key and value in iteration order, and createFromParcel reads everything
 * back in that same order.
 */
package com.raltetia.roktsdk

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

class PlacementOptions(val jointSdkSelectPlacements: Long, val dynamicPerformanceMarkers: Map<String, Long>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(jointSdkSelectPlacements)
        dest.writeInt(dynamicPerformanceMarkers.size)
        for ((k, v) in dynamicPerformanceMarkers) {
            dest.writeString(k)
            dest.writeLong(v)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlacementOptions> {
            override fun createFromParcel(source: Parcel): PlacementOptions {
                val jsp = source.readLong()
                val size = source.readInt()
                // The map is pre-sized to the entry count and keeps insertion order, so entries
                // return in the sender's order; an empty map writes only a count of 0.
                val map = LinkedHashMap<String?, Long>(size)
                repeat(size) {
                    val k = source.readString()
                    val v = source.readLong()
                    map[k] = v
                }
                @Suppress("UNCHECKED_CAST")
                return PlacementOptions(jsp, map as Map<String, Long>)
            }

            override fun newArray(size: Int): Array<PlacementOptions?> = arrayOfNulls(size)
        }
    }
}
