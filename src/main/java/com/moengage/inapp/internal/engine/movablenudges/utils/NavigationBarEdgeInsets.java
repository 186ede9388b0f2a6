/*
 * Value type holding three inset amounts. Equality, hashing and the text form all use every field,
 * so instances with the same left, right and bottom are interchangeable as map keys.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils;


/**
 * Navigation-bar insets on the left, right and bottom edges.
 */
public final class NavigationBarEdgeInsets {

    /** No inset on any edge. */
    public static final NavigationBarEdgeInsets ZERO = new NavigationBarEdgeInsets(0, 0, 0);

    public final int left;

    public final int right;

    public final int bottom;

    /**
     * Values are stored as given with no range check, so negative insets are kept.
     */
    public NavigationBarEdgeInsets(int left, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigationBarEdgeInsets)) {
            return false;
        }
        NavigationBarEdgeInsets insets = (NavigationBarEdgeInsets) o;
        if (left != insets.left) {
            return false;
        }
        if (right != insets.right) {
            return false;
        }
        return bottom == insets.bottom;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (1, 2, 3) hashes to (1*31 + 2)*31 + 3 =
        // 1026; large values wrap around silently in int arithmetic.
        int result = Integer.hashCode(left) * 31;
        result = (result + Integer.hashCode(right)) * 31;
        return Integer.hashCode(bottom) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("NavigationBarEdgeInsets(left=").append(left)
                .append(", right=").append(right).append(", bottom=").append(bottom).append(')').toString();
    }
}
