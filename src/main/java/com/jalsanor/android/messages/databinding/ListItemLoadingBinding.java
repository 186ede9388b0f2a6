/*
 * Holds the container and ProgressBar of a list loading row; the abstract class only stores the
 * two views it receives.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ListItemLoadingBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.FrameLayout loadingContainer;
    public final android.widget.ProgressBar loadingView;
    /**
     * Arguments are FrameLayout then ProgressBar; they differ in type, so a swap fails to compile.
     */
    public ListItemLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
          android.widget.FrameLayout loadingContainer, android.widget.ProgressBar loadingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingContainer = loadingContainer;
        this.loadingView = loadingView;
    }
}
