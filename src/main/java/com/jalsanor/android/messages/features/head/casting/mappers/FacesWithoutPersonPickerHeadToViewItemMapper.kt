package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanHeadViewItem
import com.jalsanor.android.messages.utilities.JJLog

class FacesWithoutPersonPickerHeadToViewItemMapper : HeadToViewItemMapper {

    /**
     * Each head that none of the persons holds becomes one SimpleHumanHeadViewItem in input order,
     * and an empty heads list gives an empty list.
     */
    override fun mapHeadsOnViewItems(persons: List<Person>, heads: List<Head>): List<Any> {
        val mappedHeads = ArrayList<Any>()
        val mapPersonsOnViewItems = heads.filter { head -> persons.none { person -> person.heads.any { it.id == head.id } } }.map { SimpleHumanHeadViewItem(it) }
        mappedHeads.addAll(mapPersonsOnViewItems)
        return mappedHeads
    }

    companion object {
        private val tag = JJLog.getNormalizedTag(FacesWithoutPersonPickerHeadToViewItemMapper::class.java.simpleName)
    }
}
