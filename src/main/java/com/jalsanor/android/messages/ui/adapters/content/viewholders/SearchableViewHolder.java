/*
 * Lets a row holder choose what a tap does from its view model. The holder supplies its main click
 * behavior, and makeClickRunnable either returns that behavior or builds a runnable that starts a
 * tile-sourced search on the home activity.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.search.Searchable;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.OverriddenBehavior;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.SearchableViewModel;


public interface SearchableViewHolder {

    @NonNull Runnable mainClickBehavior();

    /**
     * An overridden behavior applies only inside RevampedHomeScreenActivity, where it searches for
     * its term. Elsewhere the main click behavior runs.
     */
    default Runnable makeClickRunnable(SearchableViewModel baseVM, Context context) {
        OverriddenBehavior overriddenBehavior = baseVM.getOverriddenBehavior();
        if (overriddenBehavior != null) {
            if (context instanceof RevampedHomeScreenActivity) {
                RevampedHomeScreenActivity activity = (RevampedHomeScreenActivity) context;
                String term = overriddenBehavior.getSearchTerm();
                // The term is read when the runnable is built, not when it runs, and is passed
                // twice, filling both text slots of the search.
                return () -> activity.search(new Searchable.Search(term, term, Searchable.SearchSource.TILE));
            } else {
                return mainClickBehavior();
            }
        } else {
            return mainClickBehavior();
        }
    }
}
