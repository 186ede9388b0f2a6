/*
 * Builds the list items for choosing parent heads from a list of Head objects. Only heads with no
 * person attached are shown. The first of those that HeadsRepository reports as default goes
 * first, wrapped as a highlighted item. Every other personless, non-default head follows as a
 * simple item, in input order. No header rows are added, and the add-button color is read once
 * from the Context at construction.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import android.content.Context

import androidx.core.content.ContextCompat

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HighlightedHeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.SimpleHumanHeadViewModel
import com.jalsanor.android.messages.utilities.Log

class ChooseParentsHeadToViewModelMapper(relationsStore: RelationsStore, val headsRepository: HeadsRepository, context: Context) : HeadToViewModelMapper {

    companion object {
        private val TAG = Log.getNormalizedTag(ChooseParentsHeadToViewModelMapper::class.java)
    }

    override val addButtonColor: Int = ContextCompat.getColor(context, R.color.secondary_navy)

    /**
     * Example: for heads A (default, no person), B (person set) and C (no person, not default),
     * the result is [Highlighted(A), Simple(C)], and B is dropped.
     */
    fun mapHeadsOnViewItems(heads: List<Head>): List<HeadViewModel> {
        val result = ArrayList<HeadViewModel>()

        val defaultHead = mapDefaultHead(heads)
        if (defaultHead != null) {
            result.add(HighlightedHeadViewModel(defaultHead))
        }

        // This drops every default head, not just the highlighted one. If two personless heads are
        // both default, only the first of them appears, as the highlighted item.
        val otherHeads = heads.filterNot { headsRepository.isHeadDefault(it) }
            .filter { it.person == null }
            .map { SimpleHumanHeadViewModel(it) }

        result.addAll(otherHeads)
        return result
    }

    /**
     * Adds no header rows, so it returns 0.
     */
    override fun addHeaderViews(result: MutableList<HeadViewModel>): Int = 0

    /**
     * Works in two passes: first it drops heads with a person attached, then it returns the first
     * remaining head the repository marks as default. It returns null when none is default, which
     * includes an empty list.
     */
    fun mapDefaultHead(heads: List<Head>): Head? {
        val filteredHeads = ArrayList<Head>()
        for (head: Head in heads) {
            if (head.person != null) {
                continue
            }
            filteredHeads.add(head)
        }
        for (head: Head in filteredHeads) {
            if (headsRepository.isHeadDefault(head)) {
                return head
            }
        }
        return null
    }
}
