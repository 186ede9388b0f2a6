package com.jalsanor.android.messages.ui.adapters.content.viewholders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.OverriddenBehavior;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.SearchableViewModel;

import java.util.Collections;

public interface SearchableViewHolder {

    @NonNull Runnable mainClickBehavior();

    /**
     * An overridden behavior applies only inside RevampedHomeScreenActivity, where it switches to
     * content filtered by its category and single tag. Elsewhere the main click behavior runs.
     */
    default Runnable makeClickRunnable(SearchableViewModel<?, ?> baseVM, Context context) {
        OverriddenBehavior overriddenBehavior = baseVM.getOverriddenBehavior();
        if (overriddenBehavior != null) {
            if (context instanceof RevampedHomeScreenActivity) {
                RevampedHomeScreenActivity activity = (RevampedHomeScreenActivity) context;
                return () -> {
                    activity.switchTabToFilteredContent(overriddenBehavior.getCategory(), Collections.singletonList(overriddenBehavior.getTag()), null, null);
                };
            } else {
                return mainClickBehavior();
            }
        } else {
            return mainClickBehavior();
        }
    }
}
