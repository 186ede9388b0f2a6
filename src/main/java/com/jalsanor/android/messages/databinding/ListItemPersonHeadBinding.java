/*
 * Binds a person-head list item with plain view binding rather than data binding. bind looks up
 * eight child views by id under the given root and builds the holder only when all of them are
 * found; getRoot returns the ConstraintLayout root. There are no observables or dirty flags, only
 * final references fixed at construction. A missing id stops the lookup at the first failure and
 * throws a NullPointerException naming that resource.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanor.android.messages.fbmessenger.R;

/**
 * Final and built only from concrete views, so instances come from bind or a direct constructor
 * call.
 */
public final class ListItemPersonHeadBinding implements ViewBinding {
    /**
     * Root passed in at construction; getRoot returns it unchanged.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView countLabel;

    @NonNull
    public final FrameLayout headItemImageContainer;

    @NonNull
    public final ImageView headItemImageView;

    @NonNull
    public final TextView headItemLabelView;

    @NonNull
    public final ImageView headItemPlusView;

    /**
     * A ConstraintLayout Group applies visibility and elevation to all the views it references, so
     * hiding this group hides the badge views together.
     */
    @NonNull
    public final Group newBadgeGroup;

    @NonNull
    public final ImageView newBadgeImageView;

    @NonNull
    public final TextView newBadgeLabel;

    /**
     * Stores the arguments without checking them; the NonNull annotations are only hints, and null
     * checks happen in bind.
     */
    public ListItemPersonHeadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countLabel,
                                      @NonNull FrameLayout headItemImageContainer,
                                      @NonNull ImageView headItemImageView, @NonNull TextView headItemLabelView,
                                      @NonNull ImageView headItemPlusView, @NonNull Group newBadgeGroup,
                                      @NonNull ImageView newBadgeImageView, @NonNull TextView newBadgeLabel) {
        this.rootView = rootView;
        this.countLabel = countLabel;
        this.headItemImageContainer = headItemImageContainer;
        this.headItemImageView = headItemImageView;
        this.headItemLabelView = headItemLabelView;
        this.headItemPlusView = headItemPlusView;
        this.newBadgeGroup = newBadgeGroup;
        this.newBadgeImageView = newBadgeImageView;
        this.newBadgeLabel = newBadgeLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout type, narrower than the View the ViewBinding interface
        // declares, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ListItemPersonHeadBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error code after it can still read which
        // lookup failed.
        int id;
        // The labeled block is the single failure exit: each break skips the constructor call and
        // lands on the error code below.
        missingId: {
            id = R.id.countLabel;
            // findChildViewById searches the children of rootView, and a null result means the id
            // is absent from the inflated layout.
            TextView countLabel = ViewBindings.findChildViewById(rootView, id);
            if (countLabel == null) {
                break missingId;
            }

            id = R.id.headItemImageContainer;
            FrameLayout headItemImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (headItemImageContainer == null) {
                break missingId;
            }

            id = R.id.headItemImageView;
            ImageView headItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (headItemImageView == null) {
                break missingId;
            }

            id = R.id.headItemLabelView;
            TextView headItemLabelView = ViewBindings.findChildViewById(rootView, id);
            if (headItemLabelView == null) {
                break missingId;
            }

            // Example: if headItemPlusView is absent, id still holds R.id.headItemPlusView when
            // the break runs, so the message names that id and the three newBadge lookups never
            // run.
            id = R.id.headItemPlusView;
            ImageView headItemPlusView = ViewBindings.findChildViewById(rootView, id);
            if (headItemPlusView == null) {
                break missingId;
            }

            id = R.id.newBadgeGroup;
            // Group is a ConstraintHelper, yet it is found by id like any other child view.
            Group newBadgeGroup = ViewBindings.findChildViewById(rootView, id);
            if (newBadgeGroup == null) {
                break missingId;
            }

            id = R.id.newBadgeImageView;
            ImageView newBadgeImageView = ViewBindings.findChildViewById(rootView, id);
            if (newBadgeImageView == null) {
                break missingId;
            }

            id = R.id.newBadgeLabel;
            TextView newBadgeLabel = ViewBindings.findChildViewById(rootView, id);
            if (newBadgeLabel == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null, so every NonNull field
            // receives a real view.
            return new ListItemPersonHeadBinding((ConstraintLayout) rootView, countLabel,
                    headItemImageContainer, headItemImageView, headItemLabelView, headItemPlusView,
                    newBadgeGroup, newBadgeImageView, newBadgeLabel);
        }
        // getResourceName returns the full package:type/entry name and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException signals the missing view; the message is the fixed prefix joined
        // with the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
