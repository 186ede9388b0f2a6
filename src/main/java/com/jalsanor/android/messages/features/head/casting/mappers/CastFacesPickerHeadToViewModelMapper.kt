/*
 * Turns heads into list items for the cast-faces picker, using BaseHeadToViewModelMapper for the
 * mapping itself. This class only fixes the add-button color, read once from the Context when it
 * is built, and puts a single helper-text row at the top.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import android.content.Context

import androidx.core.content.ContextCompat

import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HelperTextViewModel

class CastFacesPickerHeadToViewModelMapper(
    relationsStore: RelationsStore,
    headsRepository: HeadsRepository,
    context: Context
) : BaseHeadToViewModelMapper(relationsStore, headsRepository) {

    override val addButtonColor: Int = ContextCompat.getColor(context, R.color.secondary_navy)

    /**
     * Appends one HelperTextViewModel to the end of the list given and returns 1, the number of
     * header rows it added.
     */
    override fun addHeaderViews(items: MutableList<HeadViewModel>): Int {
        items.add(HelperTextViewModel)
        return 1
    }

    fun setSelectedHeadId(headId: Long) {
    }
}
