package com.jalsanor.app.features.search.categories;

/**
 * Has no members, so there is nothing to construct or call.
 */
public final class SearchCategoriesItemBuilder {
}
