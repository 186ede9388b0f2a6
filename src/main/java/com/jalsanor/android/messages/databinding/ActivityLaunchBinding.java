/*
 * Exposes the launch screen's views as final typed fields: image views, buttons, text labels,
 * layout containers, a video scene view and the binding of an included app bar. A subclass finds
 * the views in the inflated tree and passes them to the constructor. The constructor only stores
 * them, so the fields never change after construction. The included app bar binding is the one
 * child the base class is told to observe for changes.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.LoopImageView;
import com.jalsanor.android.render_library.widgets.TestCodecVideoSceneView;

public abstract class ActivityLaunchBinding extends ViewDataBinding {

    /**
     * Holds the binding of an included layout rather than a plain view. It carries its own dirty
     * state and is rebound together with this binding.
     */
    @NonNull
    public final AppBarLightFlatBindingImpl appBarLightFlat;

    @NonNull
    public final LoopImageView backgroundImageView;

    @NonNull
    public final View backgroundWhite;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView createAccountLabel;

    @NonNull
    public final Button emailButton;

    @NonNull
    public final Button facebookButton;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final Button googlePlusButton;

    @NonNull
    public final FrameLayout joinImageContainer;

    @NonNull
    public final TextView joinLabel;

    @NonNull
    public final ConstraintLayout launchButtonsContainer;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LinearLayoutCompat photoContainer;

    @NonNull
    public final TextView saveYourFacesLabel;

    @NonNull
    public final Button signInButton;

    @NonNull
    public final Button signInButtonLight;

    @NonNull
    public final TestCodecVideoSceneView testCodecSceneView;

    @NonNull
    public final TextView titleTextView;

    public ActivityLaunchBinding(DataBindingComponent _bindingComponent, View _root,
        AppBarLightFlatBindingImpl appBarLightFlat, LoopImageView backgroundImageView,
        View backgroundWhite, ImageView closeButton, ConstraintLayout container,
        TextView createAccountLabel, Button emailButton, Button facebookButton,
        FrameLayout fragmentContainer, Button googlePlusButton, FrameLayout joinImageContainer,
        TextView joinLabel, ConstraintLayout launchButtonsContainer, ImageView logo,
        LinearLayoutCompat photoContainer, TextView saveYourFacesLabel, Button signInButton,
        Button signInButtonLight, TestCodecVideoSceneView testCodecSceneView,
        TextView titleTextView) {
        // The 1 reserves one observed local field slot, which the implementation uses as id 0 to
        // watch the included app bar binding. The binding component is passed through as given,
        // including null.
        super(1, _root, _bindingComponent);
        this.appBarLightFlat = appBarLightFlat;
        this.backgroundImageView = backgroundImageView;
        this.backgroundWhite = backgroundWhite;
        this.closeButton = closeButton;
        this.container = container;
        this.createAccountLabel = createAccountLabel;
        this.emailButton = emailButton;
        this.facebookButton = facebookButton;
        this.fragmentContainer = fragmentContainer;
        this.googlePlusButton = googlePlusButton;
        this.joinImageContainer = joinImageContainer;
        this.joinLabel = joinLabel;
        this.launchButtonsContainer = launchButtonsContainer;
        this.logo = logo;
        this.photoContainer = photoContainer;
        this.saveYourFacesLabel = saveYourFacesLabel;
        this.signInButton = signInButton;
        this.signInButtonLight = signInButtonLight;
        this.testCodecSceneView = testCodecSceneView;
        this.titleTextView = titleTextView;
    }
}
