package com.googlecode.mp4parser.util;

import android.content.Context;
import android.os.Build;

/**
 * Casts from long to int...
 */
public abstract class CastUtils {
    /**
     * A valid element index is 0 to size - 1, so index == size throws here.
     */
    public static final void checkElementIndex$kotlinx_collections_immutable(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
    }

    /**
     * A position index may equal size, which marks the slot just past the last element.
     */
    public static final void checkPositionIndex$kotlinx_collections_immutable(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
    }

    /**
     * Bounds are checked first: an out-of-range index throws IndexOutOfBoundsException even when
     * fromIndex > toIndex, while in-range but reversed indexes throw IllegalArgumentException.
     */
    public static final void checkRangeIndexes$kotlinx_collections_immutable(int fromIndex, int toIndex, int size) {
        if (fromIndex >= 0 && toIndex <= size) {
            if (fromIndex <= toIndex) {
                return;
            }
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
        throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
    }

    /**
     * Returns the font weight adjustment of the current configuration, or 0 when it is unavailable or undefined.
     */
    public static final int getFontWeightAdjustment(Context context) {
        // fontWeightAdjustment exists only from API 31; Integer.MAX_VALUE is the platform's
        // undefined marker, so it falls back to 0.
        if (context != null && Build.VERSION.SDK_INT >= 31
                && context.getResources().getConfiguration().fontWeightAdjustment != Integer.MAX_VALUE) {
            return context.getResources().getConfiguration().fontWeightAdjustment;
        }
        return 0;
    }

    /**
     * Checked cast from long to int.
     *
     * @param l the long value that fits into an int
     * @return an int as described above
     */
    public static int l2i(long l) {
        // The bounds are Integer.MAX_VALUE and Integer.MIN_VALUE as long literals; 2147483648L
        // throws, while -2147483648L passes unchanged.
        if (l > 0x7fffffffL || l < 0xffffffff80000000L) {
            throw new RuntimeException("A cast to int has gone wrong. Please contact the mp4parser discussion group (" + l + ")");
        }
        return (int) l;

    }
}
