/*
 * Builds the list of add-person suggestion items, but only when the filter list is empty; any
 * other input gives an empty list. Mappers are taken in ascending sort order. A mapper is skipped
 * when the relations store's preferences mark its person's relation as hidden. Each remaining
 * mapper then updates its person's visibility status and builds a suggestion, and a null
 * suggestion is dropped.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class SuggestionsViewMapper {

    public final Set<PersonViewMapper> personViewMappers;

    public SuggestionsViewMapper(Set<PersonViewMapper> personViewMappers) {
        this.personViewMappers = personViewMappers;
    }

    public final List<AddPersonSuggestionViewItem> mapPersonOnViewItem(List<? extends Person> filterPeopleList, boolean skipAddVisibility) {
        // Suggestions appear only when no filtered people are present; a non-empty filter list
        // returns Kotlin's shared empty list.
        if (filterPeopleList.isEmpty()) {
            // The sort fixes the order of the suggestions, so a lower getSortOrder value places a
            // suggestion earlier.
            List<PersonViewMapper> sortedViewMappers = CollectionsKt.sortedWith(
                    personViewMappers,
                    Comparator.comparingInt(PersonViewMapper::getSortOrder)
            );
            List<PersonViewMapper> visibleViewMappers = new ArrayList<>();
            for (PersonViewMapper viewMapper : sortedViewMappers) {
                RelationsStore relationsStore = viewMapper.getRelationsStore();
                String relation = viewMapper.getPersonToMapOn().getRelation();
                // a relation is hidden when its "<relation>_is_hidden" flag is set
                if (!relationsStore.prefs.getBoolean(relation.concat("_is_hidden"), false)) {
                    visibleViewMappers.add(viewMapper);
                }
            }
            List<AddPersonSuggestionViewItem> suggestionItems = new ArrayList<>();
            for (PersonViewMapper viewMapper : visibleViewMappers) {
                // updatePersonVisibilityStatus runs for every visible mapper before its suggestion
                // is built, even when the suggestion then turns out null.
                AddPersonSuggestionViewItem item = viewMapper.createSuggestionViewModel(viewMapper.updatePersonVisibilityStatus());
                if (item != null) {
                    suggestionItems.add(item);
                }
            }
            return suggestionItems;
        } else {
            return CollectionsKt.emptyList();
        }
    }
}
