package com.jalsanor.android.messages.features.head.casting.mappers

import android.content.Context
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddCastProfilePlaceholderViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanProfileHeadViewItem

/**
 * Maps a person's heads to the cast picker's items: the person's own heads, then placeholders.
 */
class CastPersonAndHeadsToViewItemMapper(private val context: Context) : HeadToViewItemMapper {

    /**
     * Always returns an empty list; neither input is read.
     */
    override fun mapHeadsOnViewItems(
        persons: List<Person>,
        heads: List<Head>
    ): List<Any> {
        return emptyList()
    }

    /**
     * Non-default heads come first, newest first, then placeholders
     * numbered from 1 up to 11 items. Three heads give 8 placeholders numbered 1 to 8. More than
     * 11 heads give no placeholders and a longer list.
     */
    fun mapHeadsFromPersonViewItems(person: Person): List<Any> {
        val heads = person.heads.filterTo(ArrayList<Head>()) { !it.isDefault }
        // Sorting one item changes nothing, so it is skipped.
        if (heads.size > 1) {
            heads.sortByDescending { it.createdAt }
        }

        // Map heads to SimpleHumanProfileHeadViewItem
        val headViewItems = heads.map { SimpleHumanProfileHeadViewItem(person, it) }
        val list = mutableListOf<Any>()
        list.addAll(headViewItems)

        // Fill the remaining slots up to 11 with placeholders
        val remaining = 11 - list.size
        if (remaining > 0) {
            repeat(remaining) { index ->
                list.add(AddCastProfilePlaceholderViewItem(index + 1))
            }
        }
        return list
    }
}
