/*
 * Abstract binding for the create-person screen. It exposes the transparent app bar binding, the
 * root coordinator, a face detection placeholder and the found-faces widget as final fields set
 * once by the constructor. inflate builds it from activity_create_person through
 * DataBindingUtil.inflate, with no parent and no attachment.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

public abstract class ActivityCreatePersonBinding extends ViewDataBinding {
    
    public ActivityCreatePersonBinding(DataBindingComponent _bindingComponent, View _root
        , AppBarTransparentBindingImpl appBarTransparent
        , CoordinatorLayout coordinatorLayout
        , View facesDetectionPlaceholderView
        , FacesFoundView facesFoundView) {
        super(1, _root, _bindingComponent);
        this.appBarTransparent = appBarTransparent;
        this.coordinatorLayout = coordinatorLayout;
        this.facesDetectionPlaceholderView = facesDetectionPlaceholderView;
        this.facesFoundView = facesFoundView;
    }
    public final AppBarTransparentBindingImpl appBarTransparent;
    public final CoordinatorLayout coordinatorLayout;
    public final View facesDetectionPlaceholderView;
    public final FacesFoundView facesFoundView;

    public static final int initMarker = 0;

  public static ActivityCreatePersonBinding inflate(android.view.LayoutInflater inflater) {
    // DataBindingUtil.inflate looks up the binding for this layout itself and returns it typed to
    // the caller's expected type, so no explicit cast or component argument is needed here.
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.jalsanor.android.messages.R.layout.activity_create_person, null, false);
  }
}
