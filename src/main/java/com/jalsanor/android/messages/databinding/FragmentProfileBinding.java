/*
 * Exposes the profile layout's views: text inputs for name, relation, birthday and anniversary, a
 * relation menu container, a face image, a recycler view, title and subtitle text, and a delete
 * label, all inside a constraint-layout container. Only binding of an existing view is offered.
 * The one-argument bind supplies the default component to the two-argument form, which calls the
 * base bind for this layout.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentProfileBinding extends ViewDataBinding {

    public final TextInputEditText anniversaryProfile;

    public final TextInputEditText birthDayProfile;

    public final TextView deletePerson;

    public final ImageView personFelectedFace;

    public final ConstraintLayout profileContainer;

    public final TextInputEditText profilePersonName;

    public final TextInputLayout profileRelationMenuContainer;

    public final RecyclerView recyclerView;

    public final TextInputEditText relationName;

    public final TextView subTitlePerson;

    public final TextView titlePerson;

    public static final int classInitFlag = 0 ;


    public FragmentProfileBinding(DataBindingComponent _bindingComponent, View _root,
            TextInputEditText anniversaryProfile, TextInputEditText birthDayProfile,
            TextView deletePerson, ImageView personFelectedFace, ConstraintLayout profileContainer,
            TextInputEditText profilePersonName, TextInputLayout profileRelationMenuContainer,
            RecyclerView recyclerView, TextInputEditText relationName, TextView subTitlePerson,
            TextView titlePerson) {
        // The zero count leaves the base binding with no observable fields to watch. All eleven
        // views are stored exactly as passed, with no null checks.
        super(_bindingComponent, _root, 0);
        this.anniversaryProfile = anniversaryProfile;
        this.birthDayProfile = birthDayProfile;
        this.deletePerson = deletePerson;
        this.personFelectedFace = personFelectedFace;
        this.profileContainer = profileContainer;
        this.profilePersonName = profilePersonName;
        this.profileRelationMenuContainer = profileRelationMenuContainer;
        this.recyclerView = recyclerView;
        this.relationName = relationName;
        this.subTitlePerson = subTitlePerson;
        this.titlePerson = titlePerson;
    }

    public static FragmentProfileBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is typed Object to match the base bind signature. The result is cast to this
     * type, relying on the library creating this binding for the fragment_profile layout id.
     */
    public static FragmentProfileBinding bind(View view, Object component) {
        return (FragmentProfileBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_profile);
    }
}
