/*
 * Maps a list of people into view items for a person picker and adds no header views.
 * mapHeadsOnViewItems ignores the filter list and returns only the people items.
 * mapPeopleOnViewItem drops draft people, runs every registered PersonViewMapper in ascending sort
 * order over the remaining people, and joins their results into one list. The add button colour is
 * resolved once from resources when the mapper is constructed.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

public final class PersonPickerHeadToViewItemMapper extends BaseHeadToViewItemMapper {

    private static final String TAG = JJLog.getNormalizedTag("PersonPickerHeadToViewItemMapper");

    public final int addButtonColor;

    public PersonPickerHeadToViewItemMapper(
            RelationsStore relationsStore,
            HeadsRepository headsRepository,
            Context context,
            SuggestionsViewMapper suggestionsViewMapper,
            Set<PersonViewMapper> personViewMappers) {
        super(
                relationsStore,
                headsRepository,
                suggestionsViewMapper,
                personViewMappers
        );
        // Resolving the colour here lets getAddButtonColor return a fixed int without keeping the
        // context.
        addButtonColor = context.getColor(R.color.secondary_navy);
    }

    @Override
    public final List mapHeadsOnViewItems(List peopleList, List filterPeopleList) {
        // Only people are shown in the picker
        final List viewItemsList = new ArrayList<>();
        final List peopleViewItems = mapPeopleOnViewItem(peopleList);
        viewItemsList.addAll(peopleViewItems);
        return viewItemsList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final List mapPeopleOnViewItem(List peopleList) {
        // Draft people are removed before any mapper sees the list; the unchecked cast requires
        // the raw list to hold only Person elements.
        List<Person> filteredPeopleList = ((List<Person>) peopleList).stream()
                .filter(person -> !person.isDraft())
                .collect(Collectors.toList());
        Set<PersonViewMapper> personViewMappers = this.getPersonViewMappers();
        // Sorting the set by getSortOrder fixes the output order, e.g. mappers with sort orders 2,
        // 0 and 1 run as 0, 1, 2, and their items appear in that order.
        List<PersonViewMapper> sortedViewMappers = CollectionsKt.sortedWith(
                personViewMappers,
                Comparator.comparingInt(PersonViewMapper::getSortOrder)
        );
        List headViewItemsList = new ArrayList<>();
        for (PersonViewMapper viewMapper : sortedViewMappers) {
            CollectionsKt.addAll(
                    headViewItemsList,
                    viewMapper.mapPersonOnViewItem(filteredPeopleList, false)
            );
        }
        return headViewItemsList;
    }

    @Override
    public final int addHeaderViews(List result) {
        // Returning 0 adds no header items to the result.
        return 0;
    }

    @Override
    public final int getAddButtonColor() {
        return this.addButtonColor;
    }
}
