/*
 * Base binding for the add-person confirm layout. It holds final references to the name, relation,
 * birthday and anniversary text inputs, the relation field layout, the anniversary row, the two
 * containers, the next button and the included single-line column binding. The constructor stores
 * each reference once, and callers read them directly. The static bind methods wrap an already
 * inflated view through the fragment_add_person_confirm layout id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddPersonConfirmBinding extends ViewDataBinding {
    /**
     * Four edit texts cover name, relation, birthday and anniversary, and of their field layouts
     * only the relation one is exposed.
     */
    public final com.google.android.material.textfield.TextInputEditText addPersonAnniversaryEditText;
    public final com.google.android.material.textfield.TextInputEditText addPersonBirthdayEditText;
    public final com.google.android.material.textfield.TextInputEditText addPersonNameEditText;
    public final com.google.android.material.textfield.TextInputEditText addPersonRelationEditText;
    public final com.google.android.material.textfield.TextInputLayout addPersonRelationTextField;
    /**
     * The whole anniversary row is exposed in addition to its edit text.
     */
    public final android.widget.LinearLayout confirmPersonAnniversaryLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout controlsContainer;
    /**
     * multilineColumn is a plain layout, while singleLineColumn below is an included binding with
     * its own dirty state.
     */
    public final android.widget.LinearLayout multilineColumn;
    public final android.widget.Button personNextButton;
    public final FragmentSingleLineColumnAddPersonConfirmBindingImpl singleLineColumn;
    /**
     * All ten views arrive already found and cast, and the constructor only stores them.
     */
    public FragmentAddPersonConfirmBinding(DataBindingComponent _bindingComponent, View _root
        , com.google.android.material.textfield.TextInputEditText addPersonAnniversaryEditText
        , com.google.android.material.textfield.TextInputEditText addPersonBirthdayEditText
        , com.google.android.material.textfield.TextInputEditText addPersonNameEditText
        , com.google.android.material.textfield.TextInputEditText addPersonRelationEditText
        , com.google.android.material.textfield.TextInputLayout addPersonRelationTextField
        , android.widget.LinearLayout confirmPersonAnniversaryLayout
        , androidx.constraintlayout.widget.ConstraintLayout controlsContainer
        , android.widget.LinearLayout multilineColumn
        , android.widget.Button personNextButton
        , FragmentSingleLineColumnAddPersonConfirmBindingImpl singleLineColumn
    ) {
        // The trailing 1 is the number of observed local fields, which here is the single-line
        // include.
        super(_bindingComponent, _root, 1);
        this.addPersonAnniversaryEditText = addPersonAnniversaryEditText;
        this.addPersonBirthdayEditText = addPersonBirthdayEditText;
        this.addPersonNameEditText = addPersonNameEditText;
        this.addPersonRelationEditText = addPersonRelationEditText;
        this.addPersonRelationTextField = addPersonRelationTextField;
        this.confirmPersonAnniversaryLayout = confirmPersonAnniversaryLayout;
        this.controlsContainer = controlsContainer;
        this.multilineColumn = multilineColumn;
        this.personNextButton = personNextButton;
        this.singleLineColumn = singleLineColumn;
    }

    /**
     * Passes the default component held by DataBindingUtil.
     */
    public static FragmentAddPersonConfirmBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding through the shared bind helper by this layout's id and casts it to this
     * type.
     */
    public static FragmentAddPersonConfirmBinding bind(View view, Object component) {
        return (FragmentAddPersonConfirmBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_add_person_confirm);
    }
}
