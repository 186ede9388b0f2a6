/*
 * Carries placement request data through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, using an int presence
 * flag before the attributes map and before each nullable nested object. fontTypefaces is never
 * written, so any instance rebuilt from a parcel has it null.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

internal data class PartnerDataInfo(
    val selectionId: String,
    val viewName: String,
    val attributes: Map<String, String>? = null,
    val timeStampedViewName: String? = null,
    val isOverlay: Boolean = false,
    val partnerAppConfigMode: PartnerAppConfigMode? = null,
    val partnerCacheConfig: PartnerCacheConfig? = null,
    val placementOptions: PlacementOptions? = null,
    val fullScreen: Boolean = false,
    // Live typefaces cannot be parcelled, so they do not cross into the modal activity.
    val fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectionId)
        dest.writeString(viewName)
        // The attributes map is written as a flag, then its size, then alternating key and value
        // strings; an empty map writes flag 1 and size 0, so it stays distinct from null.
        if (attributes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(attributes.size)
            for ((k, v) in attributes) {
                dest.writeString(k)
                dest.writeString(v)
            }
        }
        // Parcel.writeString accepts null and readString returns it, so timeStampedViewName needs
        // no separate presence flag.
        dest.writeString(timeStampedViewName)
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (isOverlay) 1 else 0)

        // Each nullable member is preceded by a presence flag
        if (partnerAppConfigMode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            partnerAppConfigMode.writeToParcel(dest, flags)
        }
        if (partnerCacheConfig == null) dest.writeInt(0) else {
            dest.writeInt(1)
            partnerCacheConfig.writeToParcel(dest, flags)
        }
        if (placementOptions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            placementOptions.writeToParcel(dest, flags)
        }
        // fullScreen is written last, so the reader must take it after placementOptions.
        dest.writeInt(if (fullScreen) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnerDataInfo> {
            override fun createFromParcel(source: Parcel): PartnerDataInfo {
                // The writer only ever stores non-null strings here, because both constructor
                // parameters are non-null; the !! assertions depend on that.
                val selectionId = source.readString()!!
                val viewName = source.readString()!!
                val attrsFlag = source.readInt()
                @Suppress("UNCHECKED_CAST")
                val attributes: Map<String, String>? = if (attrsFlag != 0) {
                    val size = source.readInt()
                    // Entries are read back in the order they were written, so LinkedHashMap keeps
                    // the sender's iteration order; the cast to non-null types is not checked at
                    // runtime.
                    LinkedHashMap<String?, String?>(size).apply {
                        repeat(size) {
                            val k = source.readString()
                            val v = source.readString()
                            put(k, v)
                        }
                    } as Map<String, String>
                } else null

                val ts = source.readString()
                val isOverlay = source.readInt() != 0

                // Each nested object is parsed only when its flag is non-zero, in the order the
                // writer used: config mode, then cache config, then placement options.
                val appCache = if (source.readInt() != 0) PartnerAppConfigMode.CREATOR.createFromParcel(source) else null
                val cacheCfg = if (source.readInt() != 0) PartnerCacheConfig.CREATOR.createFromParcel(source) else null
                val placementOptions = if (source.readInt() != 0) PlacementOptions.CREATOR.createFromParcel(source) else null
                val fullScreen = source.readInt() != 0

                // fontTypefaces is left out, so it falls back to its default of null.
                return PartnerDataInfo(
                    selectionId = selectionId,
                    viewName = viewName,
                    attributes = attributes,
                    timeStampedViewName = ts,
                    isOverlay = isOverlay,
                    partnerAppConfigMode = appCache,
                    partnerCacheConfig = cacheCfg,
                    placementOptions = placementOptions,
                    fullScreen = fullScreen,
                )
            }

            override fun newArray(size: Int): Array<PartnerDataInfo?> = arrayOfNulls(size)
        }
    }
}
