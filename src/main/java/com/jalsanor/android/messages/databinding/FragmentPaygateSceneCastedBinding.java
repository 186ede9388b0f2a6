/*
 * Keeps typed references to the two thumbnail image views of a paygate scene layout. There are no
 * bind or inflate helpers, so instances come only from a subclass calling the constructor.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPaygateSceneCastedBinding extends ViewDataBinding {
    public final ImageView thumbView1;
    public final ImageView thumbView2;

    public static final int classInitFlag = 0 ;


    public FragmentPaygateSceneCastedBinding(DataBindingComponent _bindingComponent,
            View _root, ImageView thumbView1, ImageView thumbView2) {
        super(_bindingComponent, _root, 0);
        this.thumbView1 = thumbView1;
        this.thumbView2 = thumbView2;
    }
}
