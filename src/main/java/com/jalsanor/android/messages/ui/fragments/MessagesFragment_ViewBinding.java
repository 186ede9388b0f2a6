/*
 * Assigns the fragment's view fields from a layout root and routes clicks on the error container
 * to retryViewClick. Each lookup throws if the view is missing or has the wrong type, with a
 * message naming the field. The error container is kept in its own field so that unbind can remove
 * its click listener. unbind clears every field, and calling it a second time throws
 * IllegalStateException.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public class MessagesFragment_ViewBinding<T extends MessagesFragment> implements Unbinder
{
    /**
     * Nulled by unbind, which marks the binding as already cleared.
     */
    protected T target;

    private View loadingErrorView;

    @UiThread
    public MessagesFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
                "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.progress_view, "field 'mProgressView'");
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyResultView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.error_container, "field 'mLoadingErrorView' and method 'retryViewClick'");
        target.mLoadingErrorView = view;
        loadingErrorView = view;
        // The debouncing listener ignores rapid repeated clicks, so one tap triggers a single
        // retry.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.retryViewClick();
            }
        });
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorTextView'", TextView.class);
        target.mErrorIconView = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'mErrorIconView'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind finds target null and fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mProgressView = null;
        target.mEmptyView = null;
        target.mLoadingErrorView = null;
        target.mErrorTextView = null;
        target.mErrorIconView = null;

        // Removing the listener stops it from holding the fragment after unbind.
        loadingErrorView.setOnClickListener(null);
        loadingErrorView = null;

        this.target = null;
    }
}
