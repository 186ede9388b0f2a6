/*
 * Describes the inputs used to build a head image: the source and cropped image links, the camera
 * or gallery origin, the flow, the mask, the scale and the raw face-detection data. HeadFlow is a
 * plain class with hand-written value equality, so flows compare by content inside the data
 * class's generated equals.
 */
package com.jalsanor.android.messages.data.db.entities

import com.jalsanor.android.messages.api.model.head.Mask

import java.util.Date

data class HeadTemplateEntity(
    val id: Long,
    val sourceImageUrl: String,
    val headImageUrl: String,
    val imageSource: ImageSource,
    val flow: HeadFlow,
    val isFrontCamera: Boolean,
    val adjustmentScale: Float,
    val mask: Mask,
    val isCustomPosition: Boolean,
    val detectedFacesRaw: String?,
    val createdAt: Date,
) {
    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, toString
     * and copy, and it starts empty whatever detectedFacesRaw holds.
     */
    var detectedFaces: List<Any> = emptyList()

    /**
     * Builds a placeholder with id 0, empty image links, an Unknown source, scale 1f and no custom
     * position, leaving only flow, mask and createdAt to the caller.
     */
    constructor(flow: HeadFlow, mask: Mask, createdAt: Date) : this(
        id = 0L,
        sourceImageUrl = "",
        headImageUrl = "",
        imageSource = ImageSource.Unknown,
        flow = flow,
        isFrontCamera = false,
        adjustmentScale = 1f,
        mask = mask,
        isCustomPosition = false,
        detectedFacesRaw = "",
        createdAt = createdAt,
    )

    enum class ImageSource {
        Gallery,
        Camera,
        Unknown,
    }

    /**
     * Equality and hashing use main, secondary and personId, with a null personId hashed as 0.
     */
    class HeadFlow(
        val personId: Long?,
        val main: String,
        val secondary: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeadFlow) return false

            if (main != other.main) return false
            if (secondary != other.secondary) return false
            if (personId != other.personId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = main.hashCode()
            result = 31 * result + secondary.hashCode()
            result = 31 * result + (personId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HeadFlow(main=$main, secondary=$secondary, personId=$personId)"
        }
    }
}
