/*
 * Immutable set of four inset amounts: one status-bar top and three navigation-bar edges.
 * Equality, hashing and the text form each cover all four fields, so instances with the same
 * numbers are interchangeable.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils;


/**
 * Status-bar top inset and navigation-bar left, right and bottom insets.
 */
public final class ResolvedBarInsets {
    public final int statusBarTop;
    public final int navBarLeft;
    public final int navBarRight;
    public final int navBarBottom;

    /**
     * Values are stored as given with no range check.
     */
    public ResolvedBarInsets(final int statusBarTop,
                             final int navBarLeft,
                             final int navBarRight,
                             final int navBarBottom) {
        this.statusBarTop = statusBarTop;
        this.navBarLeft = navBarLeft;
        this.navBarRight = navBarRight;
        this.navBarBottom = navBarBottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResolvedBarInsets)) {
            return false;
        }
        ResolvedBarInsets insets = (ResolvedBarInsets) o;
        // Each field is checked in turn, and the first mismatch returns false.
        if (statusBarTop != insets.statusBarTop) {
            return false;
        }
        if (navBarLeft != insets.navBarLeft) {
            return false;
        }
        if (navBarRight != insets.navBarRight) {
            return false;
        }
        return navBarBottom == insets.navBarBottom;
    }

    @Override
    public final int hashCode() {
        // Using the times-31 fold, (10, 0, 0, 20) gives 310, then 9610, then 297910, and adding 20
        // returns 297930.
        int result = Integer.hashCode(statusBarTop) * 31;
        result = (result + Integer.hashCode(navBarLeft)) * 31;
        result = (result + Integer.hashCode(navBarRight)) * 31;
        return Integer.hashCode(navBarBottom) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ResolvedBarInsets(statusBarTop=")
                .append(statusBarTop).append(", navBarLeft=").append(navBarLeft).append(", navBarRight=")
                .append(navBarRight).append(", navBarBottom=").append(navBarBottom).append(')').toString();
    }
}
