/*
 * Abstract binding for the casting card screen. It exposes the light app bar binding, the casting
 * thumbnail view, a casting dropdown built from a material card background, a text input layout
 * and an autocomplete field, the make button, and an instruction overlay with its scrim. Every
 * field is final and is set once by the constructor, which a concrete subclass calls with views
 * already mapped from the layout. inflate builds the binding from activity_cast_card with no
 * parent and no attachment, using the default binding component. It then casts the result to this
 * type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView;
import com.jalsanor.android.messages.ui.widgets.JalsaNorAutoCompleteTextView;

public abstract class ActivityCastCardBinding extends ViewDataBinding {
    
    public ActivityCastCardBinding(DataBindingComponent _bindingComponent, View _root
        , AppBarLightBindingImpl appBarLight
        , MaterialCardView castSpinnerBackground
        , TextInputLayout castingSpinner
        , JalsaNorAutoCompleteTextView castingSpinnerDropdown
        , ConstraintLayout container
        , CoordinatorLayout coordinatorLayout
        , LinearLayout instructionOverlay
        , View instructionOverlayScrim1
        , Button makeButton
        , CastingCardView thumbView) {
        // The dropdown parts are kept as three separate fields, so callers reach the background,
        // the input layout and the text field each directly.
        super(1, _root, _bindingComponent);
        this.appBarLight = appBarLight;
        this.castSpinnerBackground = castSpinnerBackground;
        this.castingSpinner = castingSpinner;
        this.castingSpinnerDropdown = castingSpinnerDropdown;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.instructionOverlay = instructionOverlay;
        this.instructionOverlayScrim1 = instructionOverlayScrim1;
        this.makeButton = makeButton;
        this.thumbView = thumbView;
    }
    public final AppBarLightBindingImpl appBarLight;
    public final MaterialCardView castSpinnerBackground;
    public final TextInputLayout castingSpinner;
    public final JalsaNorAutoCompleteTextView castingSpinnerDropdown;
    public final ConstraintLayout container;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout instructionOverlay;
    public final View instructionOverlayScrim1;
    public final Button makeButton;
    public final CastingCardView thumbView;

    public static final int initMarker = 0;

    public static ActivityCastCardBinding inflate(android.view.LayoutInflater inflater) {
        // Inflating with a null parent means layout params from a parent are not applied until the
        // root is added somewhere.
        return (ActivityCastCardBinding) inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_cast_card, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
