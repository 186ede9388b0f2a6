/*
 * Wraps one Head as a head list item. Equality and hash code both come only from the wrapped head,
 * so two instances holding equal heads count as the same value. Equality checks three cases in
 * turn: same reference, wrong type, then head equality.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.data.domain.Head;

public final class HighlightedCastHeadViewItem implements HumanHeadViewItem {
    public final Head head;

    public HighlightedCastHeadViewItem(Head head) {
        super();
        this.head = head;
    }

    /**
     * The same reference returns true at once. Another type returns false. Otherwise the result is
     * the heads' own equals.
     */
    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof HighlightedCastHeadViewItem))
                return false;
            else if(!this.head.equals(((HighlightedCastHeadViewItem) o).head))
                return false;
        }

        return true;
    }

    public Head getHead() {
        return this.head;
    }

    public int hashCode() {
        int hash = this.getHead().hashCode();
        return hash;
    }

    public String toString() {
        return "HighlightedCastHeadViewItem(head=" + this.getHead() + ')';
    }
}
