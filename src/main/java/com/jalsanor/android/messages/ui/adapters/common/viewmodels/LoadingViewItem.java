/*
 * Marks the loading placeholder row: one shared instance with a fixed id, whose content matches
 * only that same instance.
 */
package com.jalsanor.android.messages.ui.adapters.common.viewmodels;

public final class LoadingViewItem implements JalsaNorViewItem {
  public static final LoadingViewItem INSTANCE = new LoadingViewItem();

  @Override
  public String getId() {
    return "Loading_View_Model";
  }

  @Override
  public boolean areContentTheSame(JalsaNorViewItem otherItem) {
    return this == otherItem;
  }
}
