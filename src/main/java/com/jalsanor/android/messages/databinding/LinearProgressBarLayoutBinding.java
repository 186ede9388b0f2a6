/*
 * Wraps a progress bar and its percentage label as final fields, and inflates the matching layout
 * into a typed binding through the data-binding base class.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearProgressBarLayoutBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView progressPercent;

    public LinearProgressBarLayoutBinding(DataBindingComponent bindingComponent,
            View root,
            ProgressBar progressBar,
            TextView progressPercent) {
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.progressPercent = progressPercent;
    }

    /**
     * Uses the default binding component; when attachToRoot is true the inflated view is added to
     * root, otherwise root only supplies layout parameters.
     */
    public static LinearProgressBarLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (LinearProgressBarLayoutBinding) inflateInternal(inflater, com.jalsanor.android.messages.fbmessenger.R.layout.linear_progress_bar_layout, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
