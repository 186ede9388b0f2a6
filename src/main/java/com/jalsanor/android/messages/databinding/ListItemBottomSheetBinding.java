/*
 * Inflates the bottom-sheet list row and holds its one Button. Both inflate overloads end in
 * inflateInternal with list_item_bottom_sheet, the caller's parent and attach flag.
 */
package com.jalsanor.android.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public abstract class ListItemBottomSheetBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The row's only captured view is a Button, so the whole row responds to clicks through it.
     */
    public final android.widget.Button bottomSheetTextItem;
    public ListItemBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
          android.widget.Button bottomSheetTextItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheetTextItem = bottomSheetTextItem;
    }

    public static ListItemBottomSheetBinding inflate(
          LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so both overloads share one inflation path.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBottomSheetBinding inflate(
          LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the row is added to root at once; for RecyclerView rows pass
        // false, because RecyclerView attaches item views itself and rejects views that already
        // have a parent.
        return (ListItemBottomSheetBinding)inflateInternal(inflater, com.jalsanor.android.messages.fbmessenger.R.layout.list_item_bottom_sheet, root, attachToRoot, component);
    }
}
