/*
 * Defines a fixed set of head shapes, each pairing three drawable resource ids (mask, overlay and
 * shape selector) with a rectangle and a point given in pixel coordinates. The constructor turns
 * each width-and-height array into an Android Rect with absolute right and bottom edges. All
 * values are public final fields that callers read directly.
 */
package com.jalsanor.android.messages.api.model.head;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;

import com.jalsanor.android.messages.fbmessenger.R;

/**
 * Constant order sets ordinal() and the order of values(), so inserting or reordering constants
 * changes both.
 */
public enum Mask {
    /**
     * In each constant the point's x lies near half the rect width (for peanut, 208 against 415 /
     * 2 = 207.5), and its y falls within the rect height.
     */
    peanut(R.drawable.head_peanut_mask, R.drawable.head_peanut_overlay, R.drawable.head_peanut_shape_selector,
            new int[]{192, 87, 415, 625}, new Point(208, 480)),
    bubbly(R.drawable.head_bubbly_mask, R.drawable.head_bubbly_overlay, R.drawable.head_bubbly_shape_selector,
            new int[]{171, 87, 457, 624}, new Point(229, 480)),
    bubbly2(R.drawable.head_bubbly2_mask, R.drawable.head_bubbly2_overlay, R.drawable.head_bubbly2_shape_selector,
            new int[]{176, 101, 447, 596}, new Point(224, 466)),
    boy(R.drawable.head_boy_mask, R.drawable.head_boy_overlay, R.drawable.head_boy_shape_selector,
            new int[]{192, 60, 415, 652}, new Point(208, 507)),
    boy2(R.drawable.head_boy2_mask, R.drawable.head_boy2_overlay, R.drawable.head_boy2_shape_selector,
            new int[]{202, 80, 395, 617}, new Point(198, 487)),
    lady1(R.drawable.head_lady1_mask, R.drawable.head_lady1_overlay, R.drawable.head_lady1_shape_selector,
            new int[]{185, 103, 432, 595}, new Point(215, 464)),
    lady2(R.drawable.head_lady2_mask, R.drawable.head_lady2_overlay, R.drawable.head_lady2_shape_selector,
            new int[]{173, 102, 454, 595}, new Point(227, 465)),
    alien(R.drawable.head_alien_mask, R.drawable.head_alien_overlay, R.drawable.head_alien_shape_selector,
            new int[]{190, 88, 417, 624}, new Point(210, 479)),
    benfrank(R.drawable.head_benfrank_mask, R.drawable.head_benfrank_overlay, R.drawable.head_benfrank_shape_selector,
            new int[]{157, 88, 482, 626}, new Point(243, 479)),
    benfrank2(R.drawable.head_benfrank2_mask, R.drawable.head_benfrank2_overlay, R.drawable.head_benfrank2_shape_selector,
            new int[]{171, 101, 457, 596}, new Point(229, 466)),
    cat(R.drawable.head_cat_mask, R.drawable.head_cat_overlay, R.drawable.head_cat_shape_selector,
            new int[]{191, 137, 417, 575}, new Point(209, 430)),
    cat2(R.drawable.head_cat2_mask, R.drawable.head_cat2_overlay, R.drawable.head_cat2_shape_selector,
            new int[]{202, 144, 395, 553}, new Point(198, 423));

    /**
     * The three drawable ids and the geometry are fixed per head shape; every constant must supply
     * all five arguments in this order.
     */
    public final @DrawableRes int maskResId;
    public final @DrawableRes int overlayId;
    public final @DrawableRes int shapeId;
    /**
     * Right and bottom are exclusive in Rect, so width() and height() give back the third and
     * fourth array values.
     */
    public final Rect maskRect;
    /**
     * Stored as given, without being offset by maskRect.
     */
    public final Point jawCenter;


    // rect is given as {left, top, width, height}
    Mask(@DrawableRes int resId, @DrawableRes int overlay, @DrawableRes int shape,
         int[] rect, Point jawCenter) {
        this.maskResId = resId;
        this.overlayId = overlay;
        this.shapeId = shape;
        // The int array must hold at least four values, read as {left, top, width, height}. For
        // peanut, {192, 87, 415, 625} becomes Rect(192, 87, 607, 712).
        this.maskRect = new Rect(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
        // Point and Rect are mutable, so writing to their x, y or edges changes the values seen
        // everywhere this constant is used.
        this.jawCenter = jawCenter;
    }
}
