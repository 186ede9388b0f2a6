/*
 * Wraps the controls panel used alongside head positioning: apply and skip buttons, save and skip
 * labels, a face-number label, a make-your-own label and a recycler view of masks inside a
 * constraint-layout container. Callers get an instance by binding an existing view or by inflating
 * the layout. Overloads without a component delegate to the ones that take one, passing the
 * default component.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentPositionHeadControlsBinding extends ViewDataBinding {

    public final FloatingActionButton applyButton;
    public final ConstraintLayout controlsContainer;
    public final TextView currentFaceNumberLabel;
    public final TextView makeYourOwnLabel;
    public final RecyclerView masksRecyclerView;
    public final TextView saveLabel;
    public final FloatingActionButton skipButton;
    public final TextView skipLabel;

    public static final int classInitFlag = 0 ;


    public FragmentPositionHeadControlsBinding(DataBindingComponent _bindingComponent, View _root,
            FloatingActionButton applyButton, ConstraintLayout controlsContainer,
            TextView currentFaceNumberLabel, TextView makeYourOwnLabel,
            RecyclerView masksRecyclerView, TextView saveLabel, FloatingActionButton skipButton,
            TextView skipLabel) {
        super(_bindingComponent, _root, 0);
        this.applyButton = applyButton;
        this.controlsContainer = controlsContainer;
        this.currentFaceNumberLabel = currentFaceNumberLabel;
        this.makeYourOwnLabel = makeYourOwnLabel;
        this.masksRecyclerView = masksRecyclerView;
        this.saveLabel = saveLabel;
        this.skipButton = skipButton;
        this.skipLabel = skipLabel;
    }

    public static FragmentPositionHeadControlsBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the base class's bind with this layout's id and casts the result. The cast
     * depends on the library mapping that id to this binding type.
     */
    public static FragmentPositionHeadControlsBinding bind(android.view.View view, Object component) {
        return (FragmentPositionHeadControlsBinding) bind(component, view, com.jalsanor.android.messages.R.layout.fragment_position_head_controls);
    }

    public static FragmentPositionHeadControlsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Detached inflation: the view is created without a parent and is not added anywhere, so the
     * caller is responsible for placing the returned root.
     */
    public static FragmentPositionHeadControlsBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_position_head_controls, null, false, component);
    }

    /**
     * Here root supplies layout parameters for the inflated root view, and when attachToRoot is
     * true the inflater also adds the view to root.
     */
    public static FragmentPositionHeadControlsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_position_head_controls, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
