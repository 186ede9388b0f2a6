package com.jalsanor.android.messages.features.head.casting.mappers

import android.content.Context
import androidx.core.content.ContextCompat
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HelperTextViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanProfileHeadViewItem

/**
 * Faces list of my faces (classId 0), of the cast card screen (1), of the cast faces picker (2)
 * and of a person's profile (3). The cast card list has no header; the others start with the
 * helper text.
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

    /**
     * One face of [person] as the profile's faces list shows it.
     */
    fun mapToDomain(person: Person, head: Head, selected: Boolean): HeadViewItem =
        SimpleHumanProfileHeadViewItem(person, head)

    override fun addHeaderViews(items: MutableList<Any>): Int {
        if (classId == 1) {
            return 0
        }
        items.add(HelperTextViewItem.INSTANCE)
        return 1
    }
}
