/*
 * Runs when a section header's clear button is tapped and asks the adapter's eventListener to
 * confirm, with a message for that section and a clear-all label. The section goes to confirm
 * inside a SearchCategoriesClearAllAction built on the listener's fragment, so the clearing itself
 * is left to that action.
 */
package com.jalsanor.app.features.search.categories;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchCategoriesClearAction implements Function0 {
    // 0: recent searches, 1: recent views, otherwise recent shares
    public final int selector;
    public final SearchCategoriesAdapter adapter;

    /**
     * onBindViewHolder builds one of these on each click, with the header kind ordinal, 0 to 2, as
     * the selector.
     */
    public SearchCategoriesClearAction(SearchCategoriesAdapter adapter, int selector) {
        this.selector = selector;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        // The selector matches the header kind ordinal. Any value other than 0 or 1 is treated as
        // recent shares.
        switch (selector) {
            case 0:
                this.adapter.eventListener.confirm(
                        R.string.user_activity_confirm_clear_recent_searches,
                        R.string.clear_all,
                        new SearchCategoriesClearAllAction(this.adapter.eventListener.fragment, SectionHeaderViewItem.Kind.RecentSearches)
                );
                // Unit.INSTANCE is the required result of a Kotlin Function0 that yields nothing.
                return Unit.INSTANCE;
            case 1:
                this.adapter.eventListener.confirm(
                        R.string.user_activity_confirm_clear_recent_views,
                        R.string.clear_all,
                        new SearchCategoriesClearAllAction(this.adapter.eventListener.fragment, SectionHeaderViewItem.Kind.Viewed)
                );
                return Unit.INSTANCE;
            default:
                this.adapter.eventListener.confirm(
                        R.string.user_activity_confirm_clear_recent_shares,
                        R.string.clear_all,
                        new SearchCategoriesClearAllAction(this.adapter.eventListener.fragment, SectionHeaderViewItem.Kind.Shared)
                );
                return Unit.INSTANCE;
        }
    }
}
