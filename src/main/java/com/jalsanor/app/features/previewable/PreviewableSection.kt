/*
 * Models the rows of the previewable screen as a closed set: one featured item, or a named list of
 * previewables or of upcoming dates. Each list's name becomes its title, and the featured row's
 * title is empty.
 */
package com.jalsanor.app.features.previewable

import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel
import com.jalsanor.app.data.domain.Previewable

/**
 * Sealed class that represents the presentation sections of the previewables
 */
sealed class PreviewableSection(val title: String) {
    data class Featured(val previewable: Previewable) : PreviewableSection("")
    data class HorizontalList(val name: String, val previewables: List<Previewable>) : PreviewableSection(name)
    data class HeadList(val name: String, val upcomingDates: ArrayList<UpcomingDatesModel>) : PreviewableSection(name)
}
