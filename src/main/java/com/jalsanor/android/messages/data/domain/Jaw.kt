/*
 * Parcelable jaw outline held as an SVG string with a center point.
 */
package com.jalsanor.android.messages.data.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Jaw(
    val id: Long = 0,
    val remoteId: String = "",
    val svg: String = "",
    val centerX: Int = 202,
    val centerY: Int = 467
) : Parcelable {

    companion object {
        /**
         * All defaults, so its svg is empty and Head.hasJawcut reports false for it.
         */
        val UNDEFINED = Jaw()
    }

}
