/*
 * Abstract binding for the add-faces layout that holds its coordinator, a detection placeholder
 * view and the found-faces widget as final fields set once by the constructor. inflate builds it
 * from activity_add_faces with no parent view, not attached, using the default binding component,
 * and casts the result to this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

public abstract class ActivityAddFacesBinding extends ViewDataBinding {
    
    public ActivityAddFacesBinding(DataBindingComponent _bindingComponent, View _root
        , CoordinatorLayout coordinatorLayout
        , View facesDetectionPlaceholderView
        , FacesFoundView facesFoundView) {
        super(0, _root, _bindingComponent);
        this.coordinatorLayout = coordinatorLayout;
        this.facesDetectionPlaceholderView = facesDetectionPlaceholderView;
        this.facesFoundView = facesFoundView;
    }
    public final CoordinatorLayout coordinatorLayout;
    public final View facesDetectionPlaceholderView;
    public final FacesFoundView facesFoundView;

    public static final int initMarker = 0;

    public static ActivityAddFacesBinding inflate(android.view.LayoutInflater inflater) {
        // Because the parent is null and attach is false, the returned root is detached and
        // whoever calls this must place it in a window or container.
        return (ActivityAddFacesBinding) inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_add_faces, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
