/*
 * Builds the ordered item list for a head picker grid. The list holds subclass header rows, an add
 * button, the default head in a highlighted slot, mom and dad rows or suggestions, and the
 * remaining plain heads, then is padded with numbered placeholders to a minimum length. Subclasses
 * supply the header rows and the add button color. headsRepository decides which head is the
 * default, and relationsStore decides whether mom and dad suggestions are marked new or hidden.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddHeadPlaceholderViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddHeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddPersonSuggestionViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HighlightedHeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.PersonViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.SimpleHumanHeadViewModel
import com.jalsanor.android.messages.utilities.Log

abstract class BaseHeadToViewModelMapper(
    private val relationsStore: RelationsStore,
    private val headsRepository: HeadsRepository
) : HeadToViewModelMapper {

    protected abstract fun getAddButtonColor(): Int
    /**
     * Implementations append their header rows to items and return how many they added. That count
     * moves the padding target.
     */
    protected abstract fun addHeaderViews(items: MutableList<HeadViewModel>) : Int

    override fun mapHeadsOnViewItems(heads: List<Head>): List<HeadViewModel> {

        val items = ArrayList<HeadViewModel>()

        val headerSize = addHeaderViews(items)

        items.add(AddHeadViewModel(getAddButtonColor()))

        // This is a copy, so removing the highlighted head never changes the caller's list.
        val headsWithoutHighlighted = ArrayList(heads)

        // If we have a default head, show it in the "highlighted" position
        val defaultHead = mapDefaultHead(heads)
        // A default mom or dad head is removed from the copy so the family rows don't repeat it. A
        // default head with no person stays in the copy, but the non-default filter below drops
        // it. A default head whose person is neither mom nor dad adds no highlighted item at all.
        if (defaultHead != null) {
            if (defaultHead.person == null) {
                items.add(HighlightedHeadViewModel(defaultHead))
            } else if (defaultHead.person?.relation == Person.mom.relation) {
                items.add(PersonViewModel.MomViewModel(defaultHead))
                headsWithoutHighlighted.remove(defaultHead)
            } else if (defaultHead.person?.relation == Person.dad.relation) {
                items.add(PersonViewModel.DadViewModel(defaultHead))
                headsWithoutHighlighted.remove(defaultHead)
            }
        }

        // Show any heads from the caster in the "family" module
        items.addAll(mapPeopleOnViewItem(heads, headsWithoutHighlighted))

        // Now add any non-callout heads
        var simpleHumanForHeads = headsWithoutHighlighted
            .filter { head -> !headsRepository.isHeadDefault(head) }
            .filter { head -> head.person == null }
            .map { head -> SimpleHumanHeadViewModel(head) }

        // Plain heads are those that are neither default nor linked to a person.
        items.addAll(simpleHumanForHeads)

        // Pad the grid with placeholders up to a fixed position after the header
        var remainHeader = headerSize + 11

        // With 0 header rows the target is 11. A list already longer than that is returned without
        // placeholders.
        if (items.size > remainHeader) {
            return items
        }

        // Placeholders take positions from items.size up to remainHeader inclusive. For example,
        // with 0 header rows and 4 items, placeholders 4 through 11 are added, giving 12 items.
        // Any list that gets padded ends with headerSize + 12 items.
        var count = items.size
        while(true) {
            items.add(AddHeadPlaceholderViewModel(count))
            if (count == remainHeader) {
                break
            }
            ++count
        }

        return items
    }

    // region Heads handling

    protected open fun mapDefaultHead(heads: List<Head>): Head? {
        // Returns the first head the repository reports as default, or null when none is default
        // or the list is empty.
        for (head in heads) {
            if (headsRepository.isHeadDefault(head)) {
                return head
            }
        }
        return null
    }

    /**
     * Mom and dad are handled separately. Each gets either rows for its existing heads or an add
     * suggestion, and a suggestion is shown only when its relation is not hidden.
     */
    protected fun mapPeopleOnViewItem(
        heads: List<Head>,
        headsWithoutHighlighted: List<Head>
    ): List<HeadViewModel> {

        val items = ArrayList<HeadViewModel>()

        // When no head has a person, both suggestions are offered. Their new and hidden flags are
        // copied from relationsStore.
        if (!heads.any { head -> head.person != null }) {
            // If not person assigned to heads show suggested person in head
            val newMom = Person.mom.copy(isNew = relationsStore.isNew(Person.mom.relation),
                isHidden = relationsStore.isHidden(Person.mom.relation))
            val newDad = Person.dad.copy(isNew = relationsStore.isNew(Person.dad.relation),
                isHidden = relationsStore.isHidden(Person.dad.relation))

            if (!relationsStore.isHidden(Person.mom.relation)) {
                items.add(AddPersonSuggestionViewModel.AddMomSuggestionViewModel(newMom))
            }
            if (!relationsStore.isHidden(Person.dad.relation)) {
                items.add(AddPersonSuggestionViewModel.AddDadSuggestionViewModel(newDad))
            }
            return items
        }

        // Whether a mom head exists is checked against all heads, but rows come from
        // headsWithoutHighlighted. So a mom head already shown as the default gets neither a
        // second row nor a suggestion. Several mom heads are listed by person id, highest first.
        val momPersonHead = heads.filter { h -> h.person != null }
        if (momPersonHead.any { it.person?.relation == Person.mom.relation }) {
            items.addAll(headsWithoutHighlighted.filter { h -> h.person != null }
                .filter { head -> head.person?.relation == Person.mom.relation }
                .sortedByDescending { head -> head.person?.id }
                .map { head -> PersonViewModel.MomViewModel(head) })
        } else {
            // No head has the mom relation here, so an add-mom suggestion is offered instead.
            val newMom = Person.mom.copy(isNew = relationsStore.isNew(Person.mom.relation),
                isHidden = relationsStore.isHidden(Person.mom.relation))
            if (!relationsStore.isHidden(Person.mom.relation)) {
                items.add(AddPersonSuggestionViewModel.AddMomSuggestionViewModel(newMom))
            }
        }

        val dadPersonHead = heads.filter { h -> h.person != null }
        // This mirrors the mom branch: existing dad heads not already highlighted, by descending
        // person id, or else an add-dad suggestion.
        if (dadPersonHead.any { it.person?.relation == Person.dad.relation }) {
            items.addAll(headsWithoutHighlighted.filter { h -> h.person != null }
                .filter { head -> head.person?.relation == Person.dad.relation }
                .sortedByDescending { head -> head.person?.id }
                .map { head -> PersonViewModel.DadViewModel(head) })
        } else {
            val newDad = Person.dad.copy(isNew = relationsStore.isNew(Person.dad.relation),
                isHidden = relationsStore.isHidden(Person.dad.relation))
            if (!relationsStore.isHidden(Person.dad.relation)) {
                items.add(AddPersonSuggestionViewModel.AddDadSuggestionViewModel(newDad))
            }
        }

        return items
    }

    companion object {
        private val TAG = Log.getNormalizedTag(BaseHeadToViewModelMapper::class.java)
    }

}
