/*
 * Holds the view references for the bottom-sheet dialog layout, whose only captured child is a
 * RecyclerView, and inflates that layout with no parent through the ViewDataBinding machinery.
 */
package com.jalsanor.android.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class DialogBottomsheetBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public DialogBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
          androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static DialogBottomsheetBinding inflate(
          LayoutInflater inflater) {
        // Falls back to the process-wide default component from DataBindingUtil, so callers that
        // never set one still reach the same inflation path.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogBottomsheetBinding inflate(
          LayoutInflater inflater, Object component) {
        // The null parent and attachToRoot of false return a detached root, so the layout
        // attributes on its root element apply only once the caller adds it to a container.
        return (DialogBottomsheetBinding)inflateInternal(inflater, com.jalsanor.android.messages.fbmessenger.R.layout.dialog_bottomsheet, null, false, component);
    }
}
