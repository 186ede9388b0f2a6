/*
 * Implements several unrelated click actions in one OnClickListener, choosing one by classId and
 * keeping the objects it needs in two untyped slots. The constructors only store the id and the
 * two objects. onClick casts field0 and field1 back to the types the chosen case expects and runs
 * it, so the caller must pair each id with matching objects, or the casts fail at click time. The
 * actions include opening a person, publishing category, relation and retry events, passing search
 * terms to callbacks, and showing a nudge's media controller.
 */
package com.jalsanor.android.messages.ui.adapters.category;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.login.LoginLogger$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewHolder;
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewHolder;
import com.jalsanor.android.messages.managers.AccountManager$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.ui.adapters.categories.viewholders.CategoriesListItemViewHolder;
import com.jalsanor.android.messages.ui.adapters.categories.viewmodels.CategoriesListItemViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.ErrorViewHolder;
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewHolder;
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewItem;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.PersonViewHolder;
import com.jalsanor.android.messages.ui.adapters.useractivity.RecentSearchesAdapter;
import com.jalsanor.android.messages.ui.adapters.useractivity.SearchDefaultTermsAdapter;
import com.moengage.inapp.internal.engine.builder.nudges.ImageNudgeBuilder;
import com.moengage.inapp.internal.engine.builder.nudges.VideoNudgeBuilder;
import com.mparticle.MParticle$$ExternalSyntheticLambda3;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.PolymorphicSerializerKt;

public final class CategoryClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int classId;
    /**
     * What field0 and field1 hold depends entirely on classId; each case below states its own
     * pair.
     */
    public final Object field0;
    public final Object field1;

    /**
     * Always builds a case 6 listener, with the adapter in field0 and the holder in field1; the
     * int argument is not stored.
     */
    public CategoryClickListener(SearchDefaultTermsAdapter adapter,
                                 SearchDefaultTermsAdapter.DefaultTermViewHolder holder, int i) {
        this.classId = 6;
        this.field0 = adapter;
        this.field1 = holder;
    }

    /**
     * Does not check that classId matches the types of data0 and data1.
     */
    public CategoryClickListener(int classId, Object data0, Object data1) {
        this.classId = classId;
        this.field0 = data0;
        this.field1 = data1;
    }

    @Override
    public final void onClick(View it) {
        switch (this.classId) {
            case 0: {
                CategoryAdapter adapter = (CategoryAdapter) field0;
                PersonViewHolder holder = (PersonViewHolder) field1;
                // Passes the adapter's activity and the holder's current person, read at click
                // time.
                PolymorphicSerializerKt.launch(adapter.activity, holder.getPerson());
                break;
            }
            case 1: {
                CategoriesListItemViewHolder holder = (CategoriesListItemViewHolder) field0;
                CategoriesListItemViewItem item = (CategoriesListItemViewItem) field1;
                // Publishes on the holder's own subject, which is the stream CategoriesListAdapter
                // shares with all its holders.
                holder.clickSubject.onNext(new ContentClickEvent(new LoginLogger$$ExternalSyntheticLambda0(29,
                        holder, item)));
                break;
            }
            case 2: {
                CategoryAdapter adapter = (CategoryAdapter) field0;
                JalsaNorViewItem item = (JalsaNorViewItem) field1;
                // Goes to the same relation stream that CategoryAdapter publishes suggestion
                // clicks on.
                adapter.relationClickSubject.onNext(new RelationClickEvent(item));
                break;
            }
            case 3: {
                ErrorViewHolder holder = (ErrorViewHolder) field0;
                ErrorViewItem item = (ErrorViewItem) field1;
                // The error item's retry action becomes the event's action, so handling the event
                // reruns the retry.
                holder.clickSubject.onNext(new ContentClickEvent(item.onRetryAction));
                break;
            }
            case 4: {
                CategoryViewHolder holder = (CategoryViewHolder) field0;
                CategoryViewItem item = (CategoryViewItem) field1;
                holder.clickSubject.onNext(new ContentClickEvent(new MParticle$$ExternalSyntheticLambda3(2, holder,
                        item)));
                break;
            }
            case 5: {
                ((Function1) this.field0).invoke(((RecentSearchesAdapter.ViewHolder) field1).term);
                break;
            }
            case 6: {
                SearchDefaultTermsAdapter adapter = (SearchDefaultTermsAdapter) field0;
                SearchDefaultTermsAdapter.DefaultTermViewHolder holder = (SearchDefaultTermsAdapter.DefaultTermViewHolder) field1;
                AccountManager$$ExternalSyntheticLambda0 onItemClickListener = adapter.onItemClickListener;
                // The text is read from the row's TextView at click time, so it matches what the
                // row shows, and its string form is what the callback receives.
                CharSequence text = holder.textView.getText();
                Object target = onItemClickListener.f$0;
                // A value of 23 treats f$0 as a single-line holder; any other value treats it as a
                // two-column holder.
                switch (onItemClickListener.$r8$classId) {
                    case 23: {
                        ((SingleLineDefaultSearchesViewHolder) target).onClick.invoke(text.toString());
                        break;
                    }
                    default: {
                        ((TwoColumnDefaultSearchesViewHolder) target).onClick.invoke(text.toString());
                        break;
                    }
                }
                break;
            }
            case 7: {
                ((ImageNudgeBuilder) this.field0).showMediaController((FrameLayout) field1, true);
                break;
            }
            // Every classId outside 0 to 7, negatives included, lands here and casts field0 to
            // VideoNudgeBuilder.
            default: {
                ((VideoNudgeBuilder) this.field0).showMediaController((FrameLayout) field1, true);
                break;
            }
        }
    }
}
