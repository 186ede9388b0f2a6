/*
 * Supplies an extra row for a list that holds no item data: a single change-cast button whose
 * clicks are forwarded to the Action0 given at construction. onCreateExtraViewHolder inflates the
 * button layout without attaching it to the parent and wraps it in a ViewHolder that ButterKnife
 * binds. Binding needs no per-position data.
 */
package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsanor.android.messages.fbmessenger.R;

import rx.functions.Action0;

public class ChangeCastHolderDelegate implements ExtraViewHolderDelegate {

    private final Action0 mOnChangeCastListener;

    public ChangeCastHolderDelegate(@NonNull final Action0 onChangeCastListener) {
        mOnChangeCastListener = onChangeCastListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateExtraViewHolder(ViewGroup root) {
        View v = LayoutInflater.from(root.getContext()).inflate(R.layout.widget_change_cast_button, root, false);
        v.getLayoutParams();
        return new ViewHolder(v);
    }

    @Override
    public void onBindExtraViewHolder(RecyclerView.ViewHolder holder) {
        // nothing to bind
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick ({R.id.change_cast_button})
        void onChangeCastButtonClick() {
            // The action belongs to the outer delegate, so every holder this delegate creates
            // calls the same listener on each click that gets past debouncing.
            mOnChangeCastListener.call();
        }
    }

}
