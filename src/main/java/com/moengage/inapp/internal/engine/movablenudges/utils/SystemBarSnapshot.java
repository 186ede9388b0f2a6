/*
 * Captures, at one moment, whether the status and navigation bars show, the navigation-bar size on
 * three edges, and the content area's height and width. As an immutable value type with full-field
 * equality, two snapshots compare equal only when all seven values match. Comparing a new snapshot
 * with the previous one can therefore show whether any bar or size changed.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils;


/**
 * Immutable snapshot of system-bar visibility, navigation-bar sizes and content size, in pixels.
 */
public final class SystemBarSnapshot {
    public final boolean statusBarVisible;
    public final boolean navBarVisible;

    public final int contentStackHeightPx;

    public final int contentStackWidthPx;

    public final int navBarLeftPx;

    public final int navBarRightPx;

    public final int navBarBottomPx;

    /**
     * The parameter order differs from the field order: the three navigation-bar sizes come before
     * the content height and width, so callers passing positional ints must follow this list, not
     * the declarations.
     */
    public SystemBarSnapshot(final boolean statusBarVisible,
                             final boolean navBarVisible,
                             final int navBarLeftPx,
                             final int navBarRightPx,
                             final int navBarBottomPx,
                             final int contentStackHeightPx,
                             final int contentStackWidthPx) {
        this.statusBarVisible = statusBarVisible;
        this.navBarVisible = navBarVisible;
        this.navBarLeftPx = navBarLeftPx;
        this.navBarRightPx = navBarRightPx;
        this.navBarBottomPx = navBarBottomPx;
        this.contentStackHeightPx = contentStackHeightPx;
        this.contentStackWidthPx = contentStackWidthPx;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SystemBarSnapshot)) {
            return false;
        }
        SystemBarSnapshot snapshot = (SystemBarSnapshot) o;
        // Visibility flags are checked first, then sizes in constructor order; the first mismatch
        // returns false.
        if (statusBarVisible != snapshot.statusBarVisible) {
            return false;
        }
        if (navBarVisible != snapshot.navBarVisible) {
            return false;
        }
        if (navBarLeftPx != snapshot.navBarLeftPx) {
            return false;
        }
        if (navBarRightPx != snapshot.navBarRightPx) {
            return false;
        }
        if (navBarBottomPx != snapshot.navBarBottomPx) {
            return false;
        }
        if (contentStackHeightPx != snapshot.contentStackHeightPx) {
            return false;
        }
        return contentStackWidthPx == snapshot.contentStackWidthPx;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two flags seed the fold
        // before the five ints are added with the same times-31 step; int overflow wraps silently.
        int result = (Boolean.hashCode(statusBarVisible) * 31 + Boolean.hashCode(navBarVisible)) * 31;
        result = (result + Integer.hashCode(navBarLeftPx)) * 31;
        result = (result + Integer.hashCode(navBarRightPx)) * 31;
        result = (result + Integer.hashCode(navBarBottomPx)) * 31;
        result = (result + Integer.hashCode(contentStackHeightPx)) * 31;
        return Integer.hashCode(contentStackWidthPx) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SystemBarSnapshot(statusBarVisible=")
                .append(statusBarVisible).append(", navBarVisible=").append(navBarVisible).append(", navBarLeftPx=")
                .append(navBarLeftPx).append(", navBarRightPx=").append(navBarRightPx).append(", navBarBottomPx=")
                .append(navBarBottomPx).append(", contentStackHeightPx=").append(contentStackHeightPx)
                .append(", contentStackWidthPx=").append(contentStackWidthPx).append(')').toString();
    }

}
