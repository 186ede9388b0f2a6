/*
 * Base binding for the video player widget. It keeps seven view references, each set once in the
 * constructor. The static inflate inflates widget_video_player_view and returns the binding the
 * data binding library builds for that layout. Subclasses supply the views, so a null passed for
 * any of them stays null in its final field.
 */
package com.jalsanor.android.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public abstract class WidgetVideoPlayerViewBinding extends ViewDataBinding {
    // views
    public final View background;
    public final LinearLayout blockerView;
    public final Button joinButton;
    public final ImageView placeholderImageView;
    public final PlaybackControlsView playbackControls;
    public final Button replayVideoButton;
    public final VideoSceneView textureView;

    public WidgetVideoPlayerViewBinding(DataBindingComponent _bindingComponent, View _root, View background,
        LinearLayout blockerView, Button joinButton,
        ImageView placeholderImageView,
        PlaybackControlsView playbackControls,
        Button replayVideoButton,
        VideoSceneView textureView) {
        // Zero local observable fields, so this base tracks no field changes.
        super(0, _root, _bindingComponent);
        this.background = background;
        this.blockerView = blockerView;
        this.joinButton = joinButton;
        this.placeholderImageView = placeholderImageView;
        this.playbackControls = playbackControls;
        this.replayVideoButton = replayVideoButton;
        this.textureView = textureView;
    }

    @NonNull
    public static WidgetVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The null last argument means no DataBindingComponent. root and attachToRoot behave as in
        // LayoutInflater.inflate, so with attachToRoot false the root only supplies layout
        // parameters.
        return ViewDataBinding.<WidgetVideoPlayerViewBinding>inflateInternal(inflater, R.layout.widget_video_player_view, root, attachToRoot, null);
    }
}
