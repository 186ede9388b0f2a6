/*
 * Declares the typed view fields for the take-photo screen and the static entry points that create
 * a binding for its layout. The bind overloads attach a binding to an existing view, and the
 * inflate overloads first build the view tree from activity_take_photo. The one-argument bind and
 * inflate fill in DataBindingUtil's default component and delegate to their two-argument forms.
 * The constructor takes every view ready-made and stores it in a final field.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

public abstract class ActivityTakePhotoBinding extends ViewDataBinding {
    @NonNull
    public final AppBarTransparentBindingImpl appBarTransparent;
    @NonNull
    public final CoordinatorLayout container;
    @NonNull
    public final ConstraintLayout controlsContainer;
    @NonNull
    public final View facesDetectionPlaceholderView;
    @NonNull
    public final FacesFoundView facesFoundView;
    @NonNull
    public final FloatingActionButton icOpenGallery;
    @NonNull
    public final FloatingActionButton switchCameraButton;
    @NonNull
    public final FloatingActionButton takePhotoButton;
    public ActivityTakePhotoBinding(DataBindingComponent bindingComponent, View root
        , AppBarTransparentBindingImpl appBarTransparent, CoordinatorLayout container, ConstraintLayout controlsContainer
        , View facesDetectionPlaceholderView, FacesFoundView facesFoundView, FloatingActionButton icOpenGallery
        , FloatingActionButton switchCameraButton, FloatingActionButton takePhotoButton
    ) {
        // Must run first. It hands the root view and the component to ViewDataBinding before the
        // fields are assigned.
        super(1, root, bindingComponent);
        this.appBarTransparent = appBarTransparent;
        this.container = container;
        this.controlsContainer = controlsContainer;
        this.facesDetectionPlaceholderView = facesDetectionPlaceholderView;
        this.facesFoundView = facesFoundView;
        this.icOpenGallery = icOpenGallery;
        this.switchCameraButton = switchCameraButton;
        this.takePhotoButton = takePhotoButton;
    }

    public static ActivityTakePhotoBinding bind(android.view.View view) {
        // Supplies the default component, so callers without one get the same path as the
        // two-argument form.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTakePhotoBinding bind(android.view.View view, Object component) {
        // Passes this layout's id so the base class can create the binding that matches the
        // layout, then casts the result to this type.
        return (ActivityTakePhotoBinding) bind(component, view, com.jalsanor.android.messages.R.layout.activity_take_photo);
    }

    public static ActivityTakePhotoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTakePhotoBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root view is not added
        // to any ViewGroup.
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_take_photo, null, false, component);
    }

    public static ActivityTakePhotoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When a parent is given, the inflated root takes that parent's layout parameters.
        // attachToRoot decides whether it is also added as a child.
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_take_photo, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
