/*
 * Comparator over heads that places flagged heads ahead of unflagged ones.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.data.domain.Head;

import java.util.Comparator;

// Orders default heads before the others
public final class DefaultHeadFirstComparator implements Comparator<Head> {
    @Override
    public int compare(Head headA, Head headB) {
        // Swapping the operands reverses Boolean order, so true sorts before false, and two equal
        // flags return zero.
        return Boolean.valueOf(headB.isDefault()).compareTo(headA.isDefault());
    }
}
