/*
 * Builds the flat item list for a head grid: header items from the subclass, an add-head card,
 * person items, the default head, the other heads, then numbered placeholders that pad the list.
 * Person items come from suggestionsViewMapper when it yields any; otherwise they come from each
 * PersonViewMapper in ascending sortOrder, and each mapper falls back to its own suggestions.
 * Subclasses supply the headers and the add-button colour, and they may override how head and
 * placeholder items are created.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadPlaceholderViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanHeadViewItem
import com.jalsanor.android.messages.data.domain.Person

abstract class BaseHeadToViewItemMapper(private val relationsStore: RelationsStore,
                                        private val headsRepository: HeadsRepository,
                                        val suggestionsViewMapper: SuggestionsViewMapper,
                                        val personViewMappers: Set<PersonViewMapper>) : HeadToViewItemMapper {

    override fun mapHeadsOnViewItems(persons: List<Person>, heads: List<Head>): List<Any> {

        // Структура результата:
        // 1. Заголовки
        // 2. Карточка "+добавить пекрсонажа"
        // 3. Список Person' из модели
        // 4. HEAD по умолчанию (default)
        // 5. Остальные (не default) HEAD
        // 6. Placeholders, чтобы дополнить список до 12 карточек после заголовков, если требуется

        val result = mutableListOf<Any>()
        // The returned count must equal the number of items appended here, because it sets the
        // placeholder target below.
        val addHeaderViewCount = addHeaderViews(result)
        result.add(AddHeadViewItem(getAddButtonColor()))
        result.addAll(mapPeopleOnViewItem(persons))

        val defaultHead = mapDefaultHead(heads)
        // Only the first default head is shown; any further default heads are dropped, since the
        // filter below keeps non-default heads only.
        defaultHead?.let { result.add(createHighlightedHumanHeadViewItem(it)) }

        val simpleHead = heads
                .filter { !it.isDefault }
                .map { createHumanHeadViewItem(it) }

        result.addAll(simpleHead)

        // если в списке мало голов, добавляем в конец списка карточки-заглушки,
        // чтобы после заголовков было не меньше 12 карт
        var addedCount = result.size
        val addingPlaceholdersCount = addHeaderViewCount + 11

        // The post-increment test adds placeholders for positions addedCount through the target
        // inclusive, so the list ends with header count + 12 items. Example: 2 headers and 8 items
        // give target 13, so placeholders go at 8 to 13, six of them, for a size of 14. A list
        // already longer than the target gets none.
        if (addedCount <= addingPlaceholdersCount) {
            do {
                result.add(createHumanHeadPlaceholderViewItem(addedCount))
            } while (addedCount++ != addingPlaceholdersCount)
        }

        return result
    }

    abstract fun addHeaderViews(items: MutableList<Any>): Int

    abstract fun getAddButtonColor(): Int

    open fun createHumanHeadViewItem(head: Head) : HeadViewItem = SimpleHumanHeadViewItem(head)

    open fun createHighlightedHumanHeadViewItem(head: Head) : HeadViewItem = SimpleHumanHeadViewItem(head)

    /**
     * The argument is the list position the placeholder will occupy.
     */
    open fun createHumanHeadPlaceholderViewItem(addedCount: Int) : HeadViewItem = AddHeadPlaceholderViewItem(addedCount)

    open fun mapDefaultHead(heads: List<Head>): Head? {
        // поиск головы по умолчанию
        val filter = heads.filter { it.isDefault }
        return filter.firstOrNull()
    }

    open fun mapPeopleOnViewItem(persons: List<Person>) : List<Any> {
        // 1) в первую очередь добавляем из списка персон, привязанных к модели
        val suggestions = suggestionsViewMapper.mapPersonOnViewItem(persons, false)
        // 2) если подсказки не пришли, добавляем дефолтную подсказку
        if (!suggestions.isEmpty()) {
            return suggestions
        }

        // 3) список дефолтных подсказок
        val viewItems = mutableListOf<Any>()
        // Lower sortOrder runs first; each mapper contributes either its mapped persons or, when
        // it maps none, its suggestions.
        personViewMappers.sortedBy { it.sortOrder }.forEach {
            val items = it.mapPersonOnViewItem(persons, false)
            if (items.isEmpty()) {
                // попробовать найти подсказки
                viewItems.addAll(it.mapPersonOnSuggestion(false))
            } else {
                viewItems.addAll(items)
            }

        }
        return viewItems
    }

    companion object
}
