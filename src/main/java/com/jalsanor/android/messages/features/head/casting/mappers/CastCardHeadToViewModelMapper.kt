/*
 * Sets up the base head mapper for the cast card: it adds no header rows, and its add button color
 * is resolved once from a color resource when the mapper is built.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import android.content.Context
import androidx.core.content.ContextCompat
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel

class CastCardHeadToViewModelMapper(
    relationsStore: RelationsStore,
    headsRepository: HeadsRepository,
    context: Context
) : BaseHeadToViewModelMapper(relationsStore, headsRepository) {

    override val addButtonColor = ContextCompat.getColor(context, R.color.secondary_navy)

    /**
     * Returning 0 sets the base class's padding target at 11, so a padded list ends with 12 items.
     */
    override fun addHeaderViews(items: MutableList<HeadViewModel>) = 0


}
