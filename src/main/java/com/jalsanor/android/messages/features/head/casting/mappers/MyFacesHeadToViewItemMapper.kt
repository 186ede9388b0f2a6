package com.jalsanor.android.messages.features.head.casting.mappers

import android.content.Context
import androidx.core.content.ContextCompat
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HelperTextViewItem

/**
 * Faces list of my faces (classId 0), of the cast card screen (1) and of the cast faces picker
 * (2). The cast card list has no header; the others start with the helper text.
 */
class MyFacesHeadToViewItemMapper(
    relationsStore: RelationsStore,
    headsRepository: HeadsRepository,
    context: Context,
    suggestionsViewMapper: SuggestionsViewMapper,
    personViewMappers: Set<PersonViewMapper>,
    private val classId: Int
) : BaseHeadToViewItemMapper(relationsStore, headsRepository, suggestionsViewMapper, personViewMappers) {

    /**
     * The color is resolved once, at construction.
     */
    private val addButtonColor = ContextCompat.getColor(context, R.color.secondary_navy)

    override fun getAddButtonColor() = addButtonColor

    override fun addHeaderViews(items: MutableList<Any>): Int {
        if (classId == 1) {
            return 0
        }
        items.add(HelperTextViewItem.INSTANCE)
        return 1
    }
}
