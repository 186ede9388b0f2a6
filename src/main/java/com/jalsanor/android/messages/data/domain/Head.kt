package com.jalsanor.android.messages.data.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class Head(
    val id: Long = 0,
    val remoteId: String? = null,
    val imageUrl: String,
    val isDeleted: Boolean = false,
    val jaw: Jaw = Jaw.UNDEFINED,
    val createdAt: Date,
    val isDefault: Boolean,
    val isDraft: Boolean,
    val personId: String? = null
) : Parcelable {

    /**
     * True only for non-blank SVG text, so Jaw.UNDEFINED never has a jawcut.
     */
    val hasJawcut
        get() = jaw.svg.isNotEmpty() && jaw.svg.isNotBlank()

    /**
     * True while the head is shown in the faces lists, that is until it is deleted.
     */
    val isInList
        get() = !isDeleted

    /**
     * True when remoteId is null, empty or whitespace only.
     */
    fun isLocalOnly(): Boolean = remoteId?.isBlank() != false

}
