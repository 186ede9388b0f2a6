/*
 * Attaches a typed holder to an already inflated cast-faces fragment view and exposes its single
 * RecyclerView; both bind overloads end in ViewDataBinding.bind with this layout's resource id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class FragmentCastFacesBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public FragmentCastFacesBinding(Object _bindingComponent, View _root, int _localFieldCount,
          androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static FragmentCastFacesBinding bind(View view) {
        // Uses the default component, so both overloads reach the same cast-checked bind call.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCastFacesBinding bind(View view, Object component) {
        return (FragmentCastFacesBinding)bind(component, view, com.jalsanor.android.messages.fbmessenger.R.layout.fragment_cast_faces);
    }
}
