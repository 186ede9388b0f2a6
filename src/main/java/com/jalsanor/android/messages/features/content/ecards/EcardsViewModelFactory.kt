/*
 * Turns an EcardsViewState into the flat list of view items for the e-cards screen: a categories
 * strip, one section per loaded category, and optional loading and error rows. Each card in a
 * mother's, father's, anniversary or Valentine's category is cast to a head that headToCast picks
 * from the persons repository, falling back to the state's default head. These day categories also
 * get leading rows from setActiveHeadOnEcardsSection listing the matching persons, or an
 * add-person suggestion when the state has no head for that relation.
 */
package com.jalsanor.android.messages.features.content.ecards

import android.content.Context
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.categories.viewmodels.CategoriesListItemViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors.SingleHead
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem
import com.jalsanor.android.messages.ui.adapters.ecards.CategoriesListViewItem
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem.AddAnniversaryPartnerSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem.AddDadSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem.AddMomSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem.AddValentinesDayPartnerSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem.DadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem.MomViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem.PartnerViewItem
import com.jalsanor.android.messages.utilities.JJLog
import timber.log.Timber

/**
 * Uses the context for color resources, the relations store to flag suggested relations as new,
 * and the repository for persons and their heads.
 */
class EcardsViewModelFactory(
        val context: Context,
        val relationsStore: RelationsStore,
        val personsRepository: PersonsRepository
        ) {
    val TAG = JJLog.getNormalizedTag("EcardsViewModelFactory")
    /**
     * Builds the list in a fixed order: categories strip, category sections, root loading row,
     * error row; onErrorTryAgain is only handed to that error row.
     */
    fun createViewModel(state: EcardsViewState, onErrorTryAgain: Runnable): List<Any> {

        // One strip item wraps every category in state.categories, using each category's short
        // name as its id.
        val categoriesListItem = listOf(CategoriesListViewItem(
                ArrayList(state.categories.map {
                    CategoriesListItemViewItem(
                            id = it.category.shortName, title = it.category.name, thumbnail = it.category.getThumbnail(), category = it.category)
                })))

        // Each entry of categoriesWithItems becomes one CategoryViewItem that keeps its flags and
        // error.
        val catItems = state.categoriesWithItems.map { categoryState ->
            val itemBackgroundColors = context.resources.getIntArray(R.array.bg_grid_colors)

            // Only Card items are kept; other items, and cards with no head to cast, map to null
            // and are dropped.
            val items = categoryState.items.mapIndexedNotNull { i, item ->
                if (item is Card) {
                    // Colors cycle by position in the unfiltered list, so with four colors the
                    // item at index 5 gets color 1, and dropped items still use up a color.
                    val bgColor = itemBackgroundColors[i % itemBackgroundColors.size]
                    val head: Head? = categoryState.category.let { category ->
                    // cast a head of the person the category is for, else the active head
                        when {
                            // Every call passes true, so headToCast takes its relation from the
                            // first day check the category passes.
                            category.isMothersDay() -> (headToCast(category.isMothersDay(), categoryState, state))
                            category.isFathersDay() -> (headToCast(category.isFathersDay(), categoryState, state))
                            category.isAnniversaryDay() -> (headToCast(category.isAnniversaryDay(), categoryState, state))
                            category.isValentinesDay() -> (headToCast(category.isValentinesDay(), categoryState, state))
                            else -> state.defaultHead
                        }
                    }
                    // autocast is true only when the state already holds a head for the category's
                    // relation, e.g. a mother's day card while momHead is set; && binds tighter
                    // than ||, so the ungrouped last clause still pairs Valentine's day with
                    // partnerHead.
                    val newHeadSelected = (categoryState.category.isMothersDay() && state.momHead != null) ||
                                            (categoryState.category.isFathersDay() && state.dadHead != null) ||
                                            (categoryState.category.isAnniversaryDay() && state.partnerHead != null) ||
                                            categoryState.category.isValentinesDay() && state.partnerHead != null
                    // Skips the card if no related person has a head and state.head is also null.
                    if (head == null) {
                        Timber.tag(TAG).w("No head to cast for $item")
                        return@mapIndexedNotNull null
                    }
                    CardViewItem(item, SingleHead(head),
                            backgroundColor = bgColor, autocast = newHeadSelected)
                }
                else {
                    // Non-card content is logged and left out of the section.
                    Timber.tag(TAG).w("createContentItemViewModels for $item")
                    null
                }

            }
            Timber.tag("EcardsViewModelFactory").d("Category: ${categoryState.category.shortName}")

            // Despite the name, these rows go before the cards: an add suggestion when the state's
            // head for the relation is null, otherwise one row per existing person of that
            // relation.
            val categoryFooters =
                    if(categoryState.category.isMothersDay()) {
                        if(state.momHead == null) {
                            // Copies the template person, taking isNew from the relations store
                            // for its relation.
                            val momRelation = Person.Mom.let { it.copy(isNew = relationsStore.isNew(it.relation))}
                            Timber.tag("EcardsViewModelFactory").d("Relation mom isNew: ${momRelation.isNew}")
                            listOf(AddMomSuggestionViewItem(momRelation))
                        } else { setActiveHeadOnEcardsSection("mother") } }
                    else if(categoryState.category.isFathersDay()) { // only set active head for the category
                        if(state.dadHead == null) {
                            // no dad selected
                            val dadRelation = Person.Dad.let { it.copy(isNew = relationsStore.isNew(it.relation))}
                            Timber.tag("EcardsViewModelFactory").d("Relation dad isNew: ${dadRelation.isNew}")
                            listOf(AddDadSuggestionViewItem(dadRelation))
                        } else { setActiveHeadOnEcardsSection("father") } }
                    else if(categoryState.category.isAnniversaryDay()) { // only set active head for the category
                        if(state.partnerHead == null) {
                            // no partner selected
                            val partnerRelation = Person.Partner.let { it.copy(isNew = relationsStore.isNew(it.relation))}
                            Timber.tag("EcardsViewModelFactory").d("Relation partner anniversary isNew: ${partnerRelation.isNew}")
                            listOf(AddAnniversaryPartnerSuggestionViewItem(partnerRelation))
                        } else { setActiveHeadOnEcardsSection("partner") } }
                    else if(categoryState.category.isValentinesDay()) { // only set active head for the category
                        if(state.partnerHead == null) {
                            // no partner selected
                            val partnerRelation = Person.Partner.let { it.copy(isNew = relationsStore.isNew(it.relation))}
                            Timber.tag("EcardsViewModelFactory").d("Relation partner valentine isNew: ${partnerRelation.isNew}")
                            listOf(AddValentinesDayPartnerSuggestionViewItem(partnerRelation))
                        } else { setActiveHeadOnEcardsSection("partner")}
                    }
                    else {
                        emptyList()
                    }


            // A loading row is appended only while a section that already has items and no error
            // is still loading; an empty section gets no row here, only its inProgress flag.
            val footers = if(categoryState.items.isNotEmpty() && categoryState.inProgress && categoryState.error == null)
                listOf(LoadingViewItem)
            else
                emptyList()

            val itemViewModels =
                categoryFooters + items + footers

            CategoryViewItem(
                    category = categoryState.category,
                    inProgress = categoryState.inProgress,
                    hasMoreItems = categoryState.hasMoreItems,
                    reloaded = categoryState.reloaded,

                    items = itemViewModels,
                    error = categoryState.error
            )
        }

        // Same rule at root level: a loading row only when sections exist, loading is ongoing and
        // there is no error.
        val rootFooters = if(state.categoriesWithItems.isNotEmpty() && state.inProgress && state.error == null)
            listOf(LoadingViewItem)
        else
            emptyList()

        val errorViewState = state.error
        // The error row appears only alongside existing sections; with no sections or no error
        // nothing is added.
        val errorView =
            if (state.categoriesWithItems.isEmpty() || errorViewState == null) emptyList()
            else listOf(
                ErrorViewItem(
                    errorViewState.errorMessage,
                    errorViewState.errorDrawable,
                    onErrorTryAgain
                )
            )

        return categoriesListItem + catItems + rootFooters + errorView
    }

    /**
     * Returns the default-flagged head among all heads of persons whose relation matches the
     * category, else the one with the largest id, else the state's default head. It reads every
     * person on each call, so it runs once per card in day categories.
     */
    fun headToCast(isDay: Boolean, categoryState: CategoryViewState, ecardsState: EcardsViewState): Head? {
        val persons: List<Person> = personsRepository.findAll()
        val actor: Head? = categoryState.category.run {
            // when(isDay) takes the first branch whose check equals isDay; these relation strings
            // must match Person.relation values and those passed to setActiveHeadOnEcardsSection.
            val relation: String? = when (isDay) {
                isMothersDay() -> "mother"
                isFathersDay() -> "father"
                isAnniversaryDay() -> "partner"
                isValentinesDay() -> "partner"
                else -> null
            }
            if (relation == null) {
                null
            } else {
                val relatedPersons = persons.filter { person ->
                    person.relation == relation
                }
                // Heads of every person with the relation are pooled, so heads of several partners
                // compete together.
                val headsOfTheFather: List<Head> = relatedPersons.flatMap { it.heads }

                if (headsOfTheFather.isEmpty()) {
                    null
                } else {
                    // With heads of ids 3 and 7 and neither default, head 7 is chosen; if several
                    // are default, the first in pool order wins.
                    headsOfTheFather.find { it.isDefault } ?: headsOfTheFather.sortedByDescending { head -> head.id }.first()
                }
            }
        }

        // Null only when no related head exists and the state's default head is null, which makes
        // the caller drop the card.
        val actorOrHead = actor ?: ecardsState.defaultHead
        return actorOrHead
    }

    /**
     * Returns one row per person with the given relation, typed by that relation; any other
     * relation string yields an empty list.
     */
    fun setActiveHeadOnEcardsSection(relation: String): ArrayList<Any> {
        val dadsWidgets = ArrayList<Any>()
        Timber.tag("EcardsViewModelFactory").d("Set Active head: ${relation}}")
        val personsList = personsRepository.findAll()

        // Descending on the flag puts persons whose default head, or first head when none is set,
        // is marked default first; the sort is stable, so ties keep repository order.
        val relationListSortedByDefaultHead = personsList
                .filter { it.relation == relation }
                .sortedByDescending { it.defaultHead?.isDefault ?: it.heads.first().isDefault }
        relationListSortedByDefaultHead.forEach { person ->
            when (relation) {
                "father" -> dadsWidgets.add(DadViewItem(person))
                "mother" -> dadsWidgets.add(MomViewItem(person))
                "partner" -> dadsWidgets.add(PartnerViewItem(person))
            }
        }

        return dadsWidgets
    }
}
