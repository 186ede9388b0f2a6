/*
 * Routes a click from a search-landing holder to the adapter's eventListener, and the selector
 * fixed in onCreateViewHolder chooses the call. The argument is a String term for selectors 0, 1,
 * 12 and the default branch, and an ActivityItem for 2 to 11. Each branch first calls getClass on
 * the cast argument, so a null or wrongly typed argument throws before the listener is reached.
 * Every branch returns Unit.INSTANCE.
 */
package com.jalsanor.app.features.search.categories;

import com.jalsanor.android.messages.R;

import com.jalsanor.android.messages.features.search.Searchable;
import com.jalsanor.android.messages.features.useractivity.ActivityItem;
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchCategoriesClickAction implements Function1 {
    // Picks which click or long-click action this instance runs
    public final int selector;
    public final SearchCategoriesAdapter adapter;

    /**
     * The adapter is kept only to reach its eventListener when this action is invoked.
     */
    public SearchCategoriesClickAction(final SearchCategoriesAdapter adapter, int selector) {
        this.selector = selector;
        this.adapter = adapter;
    }

    public final Object invoke(final Object term) {
        switch (selector) {
            // Taps on default terms search with DEFAULT_TERM. Selector 12 and every unmatched
            // selector, including the 13 used for recent-search taps, search with RECENT_SEARCH
            // instead.
            case 0:
                ((String) term).getClass();
                adapter.eventListener.search((String) term, Searchable.SearchSource.DEFAULT_TERM);
                break;
            case 1:
                ((String) term).getClass();
                // Removal waits on confirm. The lambda captures the term and passes it to
                // removeRecentSearch, and 0 is passed as the message argument where the other
                // confirm calls pass a string resource.
                adapter.eventListener.confirm(
                        0,
                        R.string.clear_item,
                        () -> {
                            adapter.eventListener.removeRecentSearch((String) term);
                            return Unit.INSTANCE;
                        }
                );
                break;
            case 2:
                ((ActivityItem) term).getClass();
                // Only draft items open with Source.Draft; selectors 4, 6, 8 and 10 open with
                // Source.Sent.
                adapter.eventListener.onActivityItemClick((ActivityItem) term, Source.Draft);
                break;
            case 3:
                ((ActivityItem) term).getClass();
                // Removing a viewed item also goes through confirm, here with a
                // SearchCategoriesItemAction built on the listener's fragment, the item and
                // Kind.Viewed.
                adapter.eventListener.confirm(
                        0,
                        R.string.clear_item,
                        new SearchCategoriesItemAction(adapter.eventListener.fragment, (ActivityItem) term, SectionHeaderViewItem.Kind.Viewed)
                );
                break;
            case 4:
                ((ActivityItem) term).getClass();
                // The even selectors 4 to 10 open the item and the odd selectors 5 to 11 call
                // onShareLongClick, whether the holder is animated or static.
                adapter.eventListener.onActivityItemClick((ActivityItem) term, Source.Sent);
                break;
            case 5:
                ((ActivityItem) term).getClass();
                adapter.eventListener.onShareLongClick((ActivityItem) term);
                break;
            case 6:
                ((ActivityItem) term).getClass();
                adapter.eventListener.onActivityItemClick((ActivityItem) term, Source.Sent);
                // Returning here gives the same Unit.INSTANCE as a break followed by the final
                // return.
                return Unit.INSTANCE;
            case 7:
                ((ActivityItem) term).getClass();
                adapter.eventListener.onShareLongClick((ActivityItem) term);
                break;
            case 8:
                ((ActivityItem) term).getClass();
                adapter.eventListener.onActivityItemClick((ActivityItem) term, Source.Sent);
                return Unit.INSTANCE;
            case 9:
                ((ActivityItem) term).getClass();
                adapter.eventListener.onShareLongClick((ActivityItem) term);
                break;
            case 10:
                ((ActivityItem) term).getClass();
                adapter.eventListener.onActivityItemClick((ActivityItem) term, Source.Sent);
                break;
            case 11:
                ((ActivityItem) term).getClass();
                adapter.eventListener.onShareLongClick((ActivityItem) term);
                break;
            case 12:
                ((String) term).getClass();
                adapter.eventListener.search((String) term, Searchable.SearchSource.RECENT_SEARCH);
                break;
            default:
                ((String) term).getClass();
                adapter.eventListener.search((String) term, Searchable.SearchSource.RECENT_SEARCH);
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
