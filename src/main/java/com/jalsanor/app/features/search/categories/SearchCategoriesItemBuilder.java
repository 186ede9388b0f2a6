package com.jalsanor.app.features.search.categories;

import com.jalsanor.android.messages.features.useractivity.UserActivityViewState;

import java.util.List;

/**
 * Builds the search landing page's state: the default terms, then the recent searches, the
 * recently viewed items (shown as drafts) and the shares (shown as sent items).
 */
public final class SearchCategoriesItemBuilder {
    public final UserActivityViewState build(List defaultTerms, List recentSearches, List recentViews, List shares) {
        return new UserActivityViewState(defaultTerms, recentSearches, recentViews, shares);
    }
}
