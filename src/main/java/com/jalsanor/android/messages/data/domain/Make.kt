/*
 * Parcelable make holding a string id, a template reference and a status, the only field
 * reassignable after construction.
 */
package com.jalsanor.android.messages.data.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Make(
    val id: String,
    var status: Status,
    val template: Template
) : Parcelable {

    enum class Status {
        DRAFT,
        LIVE,
        INACTIVE,
        UNKNOWN
    }

    @Parcelize
    data class Template(
        val id: String,
        val templateGroupSlug: String
    ) : Parcelable

}
