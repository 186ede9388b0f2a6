/*
 * Wires a ShareCardActivity to the views of its layout: the coordinator layout, toolbar and title,
 * scroll view and container, video player wrapper, blocker, player and playback controls. The
 * constructor looks up each view in source; if a view is missing, Butter Knife throws. Clicks on
 * the change-cast button are routed to onChangeCast. unbind reverses this in the same order,
 * nulling each field and then removing the listener.
 */
package com.jalsanor.android.messages.features.cvp.card.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;

public class ShareCardActivity_ViewBinding implements Unbinder {
    public ShareCardActivity target;

    /**
     * Keeps the change-cast button so unbind can remove its click listener.
     */
    public View view7f0a00c4;

    public ShareCardActivity_ViewBinding(final ShareCardActivity target, View source) {
        this.target = target;

        View view;
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.mVideoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.video_player_view_wrapper, "field 'mVideoPlayerContainer'", ViewGroup.class);
        // The blocker and the scroll container are fetched as plain Views, so no type check is
        // made for them.
        target.mBlockerView = Utils.findRequiredView(source, R.id.blocker_view, "field 'mBlockerView'");
        target.mVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.playback_view, "field 'mVideoPlayerView'", VideoPlayerView.class);
        target.mPlaybackControlsView = Utils.findRequiredViewAsType(source, R.id.playback_controls, "field 'mPlaybackControlsView'", PlaybackControlsView.class);
        target.mScrollContainer = Utils.findRequiredView(source, R.id.scroll_container, "field 'mScrollContainer'");
        // The description names the handler method, so the error for a missing button points at
        // onChangeCast.
        view = Utils.findRequiredView(source, R.id.change_cast_button, "method 'onChangeCast'");
        view7f0a00c4 = view;
        // The debouncing listener drops clicks that follow each other too closely before they
        // reach onChangeCast.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCast();
            }
        });
    }

    @Override
    public void unbind() {
        ShareCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoordinatorLayout = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.scrollView = null;
        target.mVideoPlayerContainer = null;
        target.mBlockerView = null;
        target.mVideoPlayerView = null;
        target.mPlaybackControlsView = null;
        target.mScrollContainer = null;

        // The anonymous listener captures target, so removing it stops the button from keeping the
        // activity reachable after unbind.
        view7f0a00c4.setOnClickListener(null);
        view7f0a00c4 = null;
    }
}
