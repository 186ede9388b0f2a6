/*
 * List row for the e-cards category strip. Its id is a constant, so the strip keeps one identity
 * across updates. Equality and hashing depend only on the categories list, which makes a changed
 * list count as changed content.
 */
package com.jalsanor.android.messages.ui.adapters.ecards;

import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.utilities.JJLog;

import java.util.ArrayList;

public final class CategoriesListViewItem
  implements JalsaNorViewItem
{
  public final ArrayList categories;
  public final String id;

  public CategoriesListViewItem(ArrayList categories) {
    this.categories = categories;
    JJLog.getNormalizedTag("CategoriesListViewItem");
    // The id is a fixed string, so any two of these rows are treated as the same row.
    this.id = "CATEGORIES_LIST_VIEW_MODEL";
  }



  public final boolean areContentTheSame(JalsaNorViewItem jalsaNorViewItem) {
    return equals(jalsaNorViewItem);
  }

  /**
   * Compares only the categories lists; the id is the same for every instance anyway.
   */
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof CategoriesListViewItem)) return false;
    return this.categories.equals(((CategoriesListViewItem) obj).categories);
  }

  public final String getId() {
    return this.id;
  }

  public final int hashCode() {
    return this.categories.hashCode();
  }

  public final String toString() {
    return "CategoriesListViewItem(categories=" + this.categories + ")";
  }
}
