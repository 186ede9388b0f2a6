package com.jalsanor.app.data.domain

import com.jalsanor.android.messages.api.model.messages.ContentType

/**
 * Kind of a previewable template, read from its template group type name. The order is used as
 * the view type of PreviewableItemAdapter: clips and GIFs play in a video scene, e-cards in a
 * thumbnail scene.
 */
enum class PreviewableType(val templateGroupTypeName: String) {
    CLIP("Starring You Clip"),
    ECARD("Starring You Ecard"),
    GIF("Starring You Gif"),
    UNKNOWN("");

    fun contentType(): ContentType = when (this) {
        CLIP -> ContentType.SY_CLIP
        ECARD -> ContentType.SY_ECARD
        GIF -> ContentType.SY_GIF
        UNKNOWN -> ContentType.UNKNOWN
    }

    companion object {
        @JvmStatic
        fun get(templateGroupTypeName: String): PreviewableType =
            entries.firstOrNull { it != UNKNOWN && it.templateGroupTypeName == templateGroupTypeName } ?: UNKNOWN
    }
}
