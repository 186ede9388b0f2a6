/*
 * Lists the kinds of rows a search category list can show, from section headers to sent and draft
 * items.
 */
package com.jalsanor.app.features.search.categories;

public enum SearchCategoryViewType {
    VIEW_TYPE_SECTION_HEADER,
    VIEW_TYPE_SINGLE_LINE_DEFAULT_TERMS,
    VIEW_TYPE_TWO_COLUMNS_DEFAULT_TERMS,
    VIEW_TYPE_RECENT_SEARCHES,
    VIEW_TYPE_DRAFT_ITEMS,
    VIEW_TYPE_SENT_GIF,
    VIEW_TYPE_SENT_GIF_STATIC,
    VIEW_TYPE_SENT_CARD,
    VIEW_TYPE_SENT_CARD_STATIC;
}
