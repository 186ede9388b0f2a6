/*
 * Carries the same template fields as Template, but immutable; kotlinx.serialization maps them
 * from the hyphenated JSON keys, and Parcelize lets Android pass it between components.
 */
package com.jalsanor.app.data.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SearchResultTemplate(
    val name: String,
    @SerialName("cast-num")
    val castNumber: Int,
    @SerialName("casting-card-thumb")
    val castingCardThumb: String,
    @SerialName("mobile-mp4-video")
    val mobileMp4Video: String,
    @SerialName("template-group-slug")
    val templateGroupSlug: String,
    @SerialName("template-group-name")
    val templateGroupName: String
) : Parcelable
