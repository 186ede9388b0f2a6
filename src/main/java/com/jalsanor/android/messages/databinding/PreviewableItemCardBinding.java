/*
 * Keeps a card's background view, RatioFrameLayout container, image view and ThumbnailSceneView as
 * final fields. The two inflate overloads differ only in the binding component: the three-argument
 * form fetches the default component from DataBindingUtil and passes it to the four-argument form,
 * which inflates the card layout through the base class and casts the result.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

public abstract class PreviewableItemCardBinding extends ViewDataBinding {
    public final View background;
    public final RatioFrameLayout container;
    public final ImageView imageView;
    public final ThumbnailSceneView sceneView;

    public PreviewableItemCardBinding(DataBindingComponent bindingComponent,
            View root,
            View background,
            RatioFrameLayout container,
            ImageView imageView,
            ThumbnailSceneView sceneView) {
        // Zero observable fields are registered with the base class.
        super(bindingComponent, root, 0);
        this.background = background;
        this.container = container;
        this.imageView = imageView;
        this.sceneView = sceneView;
    }

  public static PreviewableItemCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // Delegating keeps one inflation path, so both overloads use the same layout and cast.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PreviewableItemCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, Object component) {
    return (PreviewableItemCardBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.previewable_item_card, root, attachToRoot, component);
  }
}
