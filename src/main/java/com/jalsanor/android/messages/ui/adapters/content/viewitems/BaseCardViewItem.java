/*
 * Combined contract for card rows: content view item plus searchable view model.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems;

public interface BaseCardViewItem
  extends
    BaseContentViewItem,
    SearchableViewModel {}
