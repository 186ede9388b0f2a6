/*
 * Common shape for user activity entries: an id, a date and a content comparison.
 */
package com.jalsanor.android.messages.features.useractivity

import androidx.annotation.Keep

import java.util.Date

@Keep
interface ActivityItem {
    val id: String
    val date: Date

    fun sameContent(other: ActivityItem): Boolean
}
