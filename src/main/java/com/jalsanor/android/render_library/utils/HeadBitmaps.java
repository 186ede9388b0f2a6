/*
 * Holds three related head bitmaps, each null until assigned.
 */
package com.jalsanor.android.render_library.utils;

import android.graphics.Bitmap;

public final class HeadBitmaps {
    public Bitmap fullHeadBitmap = null;
    public Bitmap headWithoutJawBitmap = null;
    public Bitmap jawBitmap = null;

    /**
     * True only when all three bitmaps are set.
     */
    public final boolean isAllHeadsPresent() {
        return this.fullHeadBitmap != null && this.jawBitmap != null && this.headWithoutJawBitmap != null;
    }
}
