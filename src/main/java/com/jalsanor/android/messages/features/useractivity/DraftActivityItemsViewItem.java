/*
 * Groups draft activity items into a single full-span row. Its id is fixed, so list diffing always
 * matches one instance with another. The row counts as changed when the ordered list of child ids
 * differs. equals and hashCode follow the items list itself.
 */
package com.jalsanor.android.messages.features.useractivity;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.useractivity.UserActivityItemViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class DraftActivityItemsViewItem implements UserActivityItemViewItem {
  public final ArrayList<ActivityItemViewItem> items;

  public DraftActivityItemsViewItem(@NonNull final ArrayList<ActivityItemViewItem> items) {
    this.items = items;
  }

  @Override
  public final boolean isFullSpan() {
    return true;
  }

  @NonNull
  @Override
  public final String getId() {
    // Constant id: any two instances are treated as the same row, so at most one such row can be
    // told apart in a list.
    return "DraftActivityItems";
  }

  @Override
  public final boolean areContentTheSame(@NonNull final JalsaNorViewItem jalsaNorViewItem) {
    // Order matters. For example, ids ["a","b"] against ["b","a"] are unequal, and a non-matching
    // type gives null, which never equals a list.
    final List<String> ids =
        items.stream()
            .map(ActivityItemViewItem::getId)
            .collect(Collectors.toList());
    final List<String> bIds =
        (jalsaNorViewItem instanceof DraftActivityItemsViewItem items)
            ? items
            .items
            .stream()
            .map(ActivityItemViewItem::getId)
            .collect(Collectors.toList())
            : null;
    return ids.equals(bIds);
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof DraftActivityItemsViewItem) {
      // ArrayList.equals compares element by element, using each item's own equals.
      return items.equals(((DraftActivityItemsViewItem) o).items);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return items.hashCode();
  }

  @Override
  public final String toString() {
    return "DraftActivityItemsViewItem(items=" + items + ")";
  }
}
