/*
 * Receives click and long-click events for heads, people, suggestions and an add action; only
 * onSuggestionLongClick returns a result.
 */
package com.jalsanor.android.messages.ui.adapters.head;

import android.view.View;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;

public interface HeadsAdapterCallback {
    void onHeadClick(Head h);
    void onHeadLongClick(Head h, View view);
    void onPersonClick(Person p);
    boolean onSuggestionLongClick(Person p);
    void onAddClick();
    void onPersonLongClick(Person p, View view);
    void onSuggestionClick(Person p);
}
