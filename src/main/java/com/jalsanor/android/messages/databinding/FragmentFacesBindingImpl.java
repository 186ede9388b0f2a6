/*
 * Tracks whether a rebind is pending for one of several layouts, chosen by an integer class id,
 * and observes no fields. The two-argument constructor maps the inflated views, clears the binding
 * tags data binding placed on them, sets the dirty flag to 1 and asks for a rebind.
 * executeBindings later resets the flag to 0, and hasPendingBindings tests that flag. For class id
 * 2 it also checks that a nested layout holds every required child view, and it throws if one is
 * missing.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFacesBindingImpl extends ViewDataBinding {

    /**
     * Set once at construction, and every switch in the class branches on it. Each branch of
     * executeBindings, hasPendingBindings and onFieldChange does the same thing.
     */
    public final int classId;
    /**
     * Zero means no rebind is pending. Outside the constructor it is read and written only while
     * holding the instance lock.
     */
    public long mDirtyFlags;

    /**
     * Nothing is written to any view. Running the rebind only clears the flags, so
     * hasPendingBindings turns false afterwards.
     */
    public final void executeBindings() {
        switch (this.classId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags = 0L;
                }
                return;
            case 1:
                synchronized (this) {
                    this.mDirtyFlags = 0L;
                }
                return;
            case 2:
                synchronized (this) {
                    this.mDirtyFlags = 0L;
                }
                return;
            default:
                synchronized (this) {
                    this.mDirtyFlags = 0L;
                }
                return;
        }
    }

    /**
     * True from construction until the rebind requested there has run, whatever the class id.
     */
    public final boolean hasPendingBindings() {
        switch (this.classId) {
            case 0:
                synchronized (this) {
                    if (this.mDirtyFlags != 0L) {
                        return true;
                    }
                    return false;
                }
            case 1:
                synchronized (this) {
                    if (this.mDirtyFlags != 0L) {
                        return true;
                    }
                    return false;
                }
            case 2:
                synchronized (this) {
                    if (this.mDirtyFlags != 0L) {
                        return true;
                    }
                    return false;
                }
            default:
                synchronized (this) {
                    if (this.mDirtyFlags != 0L) {
                        return true;
                    }
                    return false;
                }
        }
    }

    /**
     * No observable fields are tracked, so a change never leads to a rebind.
     */
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (this.classId) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            default:
                return false;
        }
    }

    public FragmentFacesBindingImpl(int i, View view) {
        super(0, view, null);
        this.classId = i;
        // Id 1, and any id not listed (including 0), map one view. Id 2 maps two.
        switch (i) {
            case 1:
                // With a count of 1 and no id table, only the tagged root fills slot 0, and that
                // slot is cast to RecyclerView.
                Object[] objArrMapBindings = mapBindings(view, 1, null, null);
                // -1 marks every flag as set while the views are wired up. It is replaced by 1
                // just before requestRebind schedules executeBindings.
                this.mDirtyFlags = -1L;
                ((RecyclerView) objArrMapBindings[0]).setTag(null);
                setRootTag(view);
                synchronized (this) {
                    this.mDirtyFlags = 1L;
                }
                requestRebind();
                break;
            case 2:
                Object[] objArrMapBindings2 = mapBindings(view, 2, null, null);
                this.mDirtyFlags = -1L;
                // Slot 1 holds a nested layout. When it is absent, the child checks are skipped
                // and only the FrameLayout root in slot 0 is set up.
                Object obj = objArrMapBindings2[1];
                if (obj != null) {
                    View root = (View) obj;
                    // Each required child view is checked in turn; the id of the first missing one is reported
                    int id = R.id.countLabel;
                    if (((TextView) ViewBindings.findChildViewById(root, id)) == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                    }
                    id = R.id.headItemImageContainer;
                    if (((FrameLayout) ViewBindings.findChildViewById(root, id)) == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                    }
                    id = R.id.headItemImageView;
                    // Each later condition assigns id before its lookup, so short-circuit
                    // evaluation stops with id naming the view that failed. For example, if
                    // headItemLabelView is missing, the message names that id even though
                    // headItemImageView was found.
                    if (((ImageView) ViewBindings.findChildViewById(root, id)) == null
                            || ((TextView) ViewBindings.findChildViewById(root, id = R.id.headItemLabelView)) == null
                            || ((ImageView) ViewBindings.findChildViewById(root, id = R.id.headItemPlusView)) == null
                            || ((Group) ViewBindings.findChildViewById(root, id = R.id.newBadgeGroup)) == null
                            || ((ImageView) ViewBindings.findChildViewById(root, id = R.id.newBadgeImageView)) == null
                            || ((TextView) ViewBindings.findChildViewById(root, id = R.id.newBadgeLabel)) == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                    }
                    ConstraintLayout constraintLayout = (ConstraintLayout) root;
                }
                ((FrameLayout) objArrMapBindings2[0]).setTag(null);
                setRootTag(view);
                synchronized (this) {
                    this.mDirtyFlags = 1L;
                }
                requestRebind();
                break;
            default:
                // Same wiring as id 1, reached for id 0 and for any id other than 1 or 2.
                Object[] objArrMapBindings3 = mapBindings(view, 1, null, null);
                this.mDirtyFlags = -1L;
                ((RecyclerView) objArrMapBindings3[0]).setTag(null);
                setRootTag(view);
                synchronized (this) {
                    this.mDirtyFlags = 1L;
                }
                requestRebind();
                break;
        }
    }

    public FragmentFacesBindingImpl(int i, View view, Object o) {
        // No views are mapped and mDirtyFlags keeps its default of 0, so hasPendingBindings is
        // false. Class id 3 sends every switch to its default branch.
        super(i, view, o);
        this.classId = 3;
    }
}
