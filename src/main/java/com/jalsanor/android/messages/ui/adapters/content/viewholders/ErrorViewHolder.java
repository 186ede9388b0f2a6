/*
 * Shows an error row in a list and reports taps on it. The constructor looks up the spinner, error
 * container, text and icon views once, and stretches the row across every column of a staggered
 * grid. bind switches the row from loading to error, fills it from the given item and forwards
 * taps to the shared subject.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem;

import io.reactivex.subjects.PublishSubject;

public final class ErrorViewHolder
        extends RecyclerView.ViewHolder
        implements RecycleableSceneViewHolder {

    public final ProgressBar loadingView;
    public final ViewGroup errorContainer;
    public final TextView           errorText;

    public final ImageView        errorIcon;
    public final PublishSubject clickSubject;

    public ErrorViewHolder(@NonNull final View itemView, final PublishSubject clickSubject) {
        super(itemView);
        this.clickSubject = clickSubject;

        loadingView = itemView.findViewById(R.id.loading_view);
        errorContainer = itemView.findViewById(R.id.error_container);
        errorText = itemView.findViewById(R.id.error_text);

        errorIcon = itemView.findViewById(R.id.error_icon);

        // The params are the staggered grid type only when that manager lays the row out; under
        // any other manager nothing changes.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
        }
    }

    public void bind(@NonNull final ErrorViewItem viewItem) {
        loadingView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorText.setText(viewItem.getErrorMessage());
        errorIcon.setImageResource(viewItem.getErrorIconId());
        // The listener is replaced on each bind, so a reused holder emits only the item it last
        // showed.
        itemView.setOnClickListener(v -> clickSubject.onNext(viewItem));
    }

    @Override
    public void recycle() {
        // right now there is not much to do here
    }
}
