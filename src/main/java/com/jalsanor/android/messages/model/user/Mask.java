/*
 * Lists the head shapes, each bundling four drawable resource ids (mask, overlay, normal-state and
 * selected-state images), a four-int array named maskRect and a Point for the jaw center. Each
 * constant's values are fixed and read through public final fields.
 */
package com.jalsanor.android.messages.model.user;

import android.graphics.Point;
import android.support.annotation.DrawableRes;

import com.jalsanor.android.messages.fbmessenger.R;

public enum Mask {
    /**
     * Constant names are lowercase and are used as is by name() and valueOf, so valueOf("cat")
     * works and valueOf("Cat") throws IllegalArgumentException; reordering constants changes
     * ordinal() and the order of values().
     */
    peanut(R.drawable.head_peanut_mask,
            R.drawable.head_peanut_overlay,
            R.drawable.head_peanut_state_normal,
            R.drawable.head_peanut_state_selected,
            new int[]{192, 87, 415, 625},
            new Point(208, 480)),

    bubbly(R.drawable.head_bubbly_mask,
            R.drawable.head_bubbly_overlay,
            R.drawable.head_bubbly_state_normal,
            R.drawable.head_bubbly_state_selected,
            new int[]{171, 87, 457, 624},
            new Point(229, 480)),

    bubbly2(R.drawable.head_bubbly2_mask,
            R.drawable.head_bubbly2_overlay,
            R.drawable.head_bubbly2_state_normal,
            R.drawable.head_bubbly2_state_selected,
            new int[]{176, 101, 447, 596},
            new Point(224, 466)),

    boy(R.drawable.head_boy_mask,
            R.drawable.head_boy_overlay,
            R.drawable.head_boy_state_normal,
            R.drawable.head_boy_state_selected,
            new int[]{192, 60, 415, 652},
            new Point(208, 507)),

    boy2(R.drawable.head_boy2_mask,
            R.drawable.head_boy2_overlay,
            R.drawable.head_boy2_state_normal,
            R.drawable.head_boy2_state_selected,
            new int[]{202, 80, 395, 617},
            new Point(198, 487)),

    lady1(R.drawable.head_lady1_mask,
            R.drawable.head_lady1_overlay,
            R.drawable.head_lady1_state_normal,
            R.drawable.head_lady1_state_selected,
            new int[]{185, 103, 432, 595},
            new Point(215, 464)),

    lady2(R.drawable.head_lady2_mask,
            R.drawable.head_lady2_overlay,
            R.drawable.head_lady2_state_normal,
            R.drawable.head_lady2_state_selected,
            new int[]{173, 102, 454, 595},
            new Point(227, 465)),

    alien(R.drawable.head_alien_mask,
            R.drawable.head_alien_overlay,
            R.drawable.head_alien_state_normal,
            R.drawable.head_alien_state_selected,
            new int[]{190, 88, 417, 624},
            new Point(210, 479)),

    benfrank(R.drawable.head_benfrank_mask,
            R.drawable.head_benfrank_overlay,
            R.drawable.head_benfrank_state_normal,
            R.drawable.head_benfrank_state_selected,
            new int[]{157, 88, 482, 626},
            new Point(243, 479)),

    benfrank2(R.drawable.head_benfrank2_mask,
            R.drawable.head_benfrank2_overlay,
            R.drawable.head_benfrank2_state_normal,
            R.drawable.head_benfrank2_state_selected,
            new int[]{171, 101, 457, 596},
            new Point(229, 466)),

    cat(R.drawable.head_cat_mask,
            R.drawable.head_cat_overlay,
            R.drawable.head_cat_state_normal,
            R.drawable.head_cat_state_selected,
            new int[]{191, 137, 417, 575},
            new Point(209, 430)),

    cat2(R.drawable.head_cat2_mask,
            R.drawable.head_cat2_overlay,
            R.drawable.head_cat2_state_normal,
            R.drawable.head_cat2_state_selected,
            new int[]{202, 144, 395, 553},
            new Point(198, 423));

    @DrawableRes
    public final int maskResId;
    @DrawableRes
    public final int overlayId;
    @DrawableRes
    public final int normalStateId;
    @DrawableRes
    public final int selectedStateId;
    /**
     * final fixes only the reference: the elements stay writable and each constant is one shared
     * instance, so treat the array as read-only.
     */
    public final int[] maskRect;
    /**
     * Point has public x and y fields, so the same read-only rule applies as for maskRect.
     */
    public final Point jawCenter;

    /**
     * Stores the array and the Point as given, without copying.
     */
    Mask(final int maskResId,
         final int overlayId,
         final int normalStateId,
         final int selectedStateId,
         final int[] maskRect,
         final Point jawCenter) {
        this.maskResId = maskResId;
        this.overlayId = overlayId;
        this.normalStateId = normalStateId;
        this.selectedStateId = selectedStateId;
        this.maskRect = maskRect;
        this.jawCenter = jawCenter;
    }

}
