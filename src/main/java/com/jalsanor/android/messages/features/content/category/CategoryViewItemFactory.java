/*
 * Builds the view items for a content category and, for four occasion categories, puts a
 * relative's picture on every card. The constructor reduces the category string to four flags
 * once. createContentItemViewModels takes the parent factory's list and, if a flag is set, passes
 * it to putPersonHead with the matching relation. putPersonHead looks the person up in
 * personsRepository. Header and footer creation only check their argument and add nothing.
 */
package com.jalsanor.android.messages.features.content.category;

import android.content.Context;

import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.content.ContentViewState;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewItemFactory extends ContentViewItemFactory {
    /**
     * Set by exact string match in the constructor, so at most one flag is true. An unknown
     * category leaves all four false, and the parent's items pass through unchanged.
     */
    public final boolean isAnniversaryCategory;
    public final boolean isDadsDayCategory;
    public final boolean isMomsDayCategory;
    public final boolean isValentinesDayCategory;

    public final PersonsRepository personsRepository;

    public CategoryViewItemFactory(final String category, RelationsStore relationsStore, HeadsRepository headsRepository, PersonsRepository personsRepository, Context context, JalsaNorRemoteSearchQueriesConfig jalsaNorRemoteConfig, Runnable queriesChangeListener) {
        super(context, jalsaNorRemoteConfig, queriesChangeListener);
        // relationsStore is only null-checked and not kept. headsRepository is neither checked nor
        // kept.
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(relationsStore, "relationsStore");
        Intrinsics.checkNotNullParameter(personsRepository, "personsRepository");
        this.personsRepository = personsRepository;
        this.isMomsDayCategory = Intrinsics.areEqual(category, "mothers_day");
        this.isDadsDayCategory = Intrinsics.areEqual(category, "fathers_day");
        this.isAnniversaryCategory = Intrinsics.areEqual(category, "anniversary");
        this.isValentinesDayCategory = Intrinsics.areEqual(category, "valentines_day");
    }

    @Override
    public final List createContentItemViewModels(ContentViewState viewState) {
        Intrinsics.checkNotNullParameter(viewState, "viewState");
        // The parent's list is cast to ArrayList for putPersonHead, so any other List type throws
        // ClassCastException whenever a flag is set.
        List createContentItemViewModels = super.createContentItemViewModels(viewState);
        // Checked in a fixed order: mothers_day maps to Mom and fathers_day to Dad, while
        // anniversary and valentines_day both map to Partner.
        if (this.isMomsDayCategory) {
            return putPersonHead(Person.Mom.getRelation(), (ArrayList) createContentItemViewModels);
        }
        if (this.isDadsDayCategory) {
            return putPersonHead(Person.Dad.getRelation(), (ArrayList) createContentItemViewModels);
        }
        if (this.isAnniversaryCategory) {
            return putPersonHead(Person.Partner.getRelation(), (ArrayList) createContentItemViewModels);
        }
        return this.isValentinesDayCategory ? putPersonHead(Person.Partner.getRelation(), (ArrayList) createContentItemViewModels) : createContentItemViewModels;
    }

    @Override
    public final void createFooterItemViewModels(ContentViewState contentViewState) {
        // Adds no footer or header items for categories; only the null check remains, here and in
        // createHeaderItemViewModels.
        Intrinsics.checkNotNullParameter(contentViewState, "viewState");
    }

    @Override
    public final void createHeaderItemViewModels(ContentViewState contentViewState) {
        Intrinsics.checkNotNullParameter(contentViewState, "viewState");
    }

    /** Replaces the actor of every card with the first head of the person with the given relation, if any. */
    public final List putPersonHead(String relation, ArrayList items) {
        // Only the first person with this relation is used. No match, a null head list or an empty
        // head list all leave head null, and then the input list is returned as is.
        Person person = (Person) CollectionsKt.firstOrNull(this.personsRepository.findByRelation(relation));
        Head head = (person != null && person.getHeads() != null) ? (Head) CollectionsKt.firstOrNull(person.getHeads()) : null;
        if (head == null) {
            return items;
        }
        // Otherwise a new list sized to items is built, so the input list is left untouched.
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Object obj : items) {
            JalsaNorViewItem jalsaNorViewItem = (JalsaNorViewItem) obj;
            // Only cards are rebuilt, with the head as a single-head actor. Item, background
            // color, overridden behavior and autocast are copied from the old card. Other items
            // keep their position unchanged; for example [X, card A, card B] becomes [X, A', B'],
            // where A' and B' show the head.
            if (jalsaNorViewItem instanceof CardViewItem) {
                CardViewItem cardViewItem = (CardViewItem) jalsaNorViewItem;
                jalsaNorViewItem = new CardViewItem(cardViewItem.getItem(), new BaseContentViewItem.Actors.SingleHead(head), cardViewItem.getBackgroundColor(), cardViewItem.getOverriddenBehavior(), cardViewItem.getAutocast());
            }
            result.add(jalsaNorViewItem);
        }
        return result;
    }
}
