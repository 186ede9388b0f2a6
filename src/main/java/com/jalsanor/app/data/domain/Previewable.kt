package com.jalsanor.app.data.domain

import android.os.Parcelable
import com.jalsanor.android.messages.api.model.messages.ContentType

/**
 * A template that can be previewed and cast from the home grid or the search results.
 */
interface Previewable : Parcelable {
    val id: String
    val name: String
    val shortName: String
    val previewURL: String?
    val type: ContentType
    val previewableType: PreviewableType
    val isSingleCast: Boolean
}
