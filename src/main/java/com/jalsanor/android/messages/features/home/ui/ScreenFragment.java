/*
 * Immutable value describing one pager tab: its position id, a string resource for the title, and
 * a no-argument factory that builds the tab's fragment on demand.
 */
package com.jalsanor.android.messages.features.home.ui;

import kotlin.jvm.functions.Function0;

public final class ScreenFragment {
    public final int itemId;
    public final int title;
    public final Function0 createFragment;

    public ScreenFragment(int itemId, int title, Function0 createFragment) {
        super();
        this.itemId = itemId;
        this.title = title;
        this.createFragment = createFragment;
    }

    @Override
    public final String toString() {
        return "ScreenFragment(itemId=" + this.itemId + ", title=" + this.title + ", createFragment=" + this.createFragment + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields that equals compares, so equal screens hash equally.
        return (Integer.hashCode(this.itemId) * 31 + Integer.hashCode(this.title)) * 31 + this.createFragment.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Factory equality is whatever the Function0 object reports, so two screens built with
        // separately created lambdas may compare unequal even when ids and titles match.
        if (this != other) {
            if (other instanceof ScreenFragment) {
                ScreenFragment that = (ScreenFragment) other;
                if (this.itemId == that.itemId && this.title == that.title && this.createFragment.equals(that.createFragment)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }
}
