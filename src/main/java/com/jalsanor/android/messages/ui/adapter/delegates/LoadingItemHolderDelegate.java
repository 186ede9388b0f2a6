/*
 * Provides the footer row that a paginated list shows while more items load, or after loading
 * fails. The delegate holds the current state, error text and error icon, which are set through
 * setViewType. Its inner ViewHolder reads this shared state each time the row is bound and shows
 * either the loading view or the error container. Tapping the error container switches the shared
 * state back to LOADING, redraws the row and then runs the retry action.
 */
package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsanor.android.messages.fbmessenger.R;
import com.paginate.recycler.LoadingListItemCreator;

public class LoadingItemHolderDelegate implements LoadingListItemCreator {

    @DrawableRes
    private int mErrorIconId;
    private CharSequence mErrorMessage;
    private ViewType mViewType = ViewType.LOADING;

    private Runnable mOnRetryAction;

    public LoadingItemHolderDelegate(final Runnable onRetryClickListener) {
        mOnRetryAction = onRetryClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_loading, parent, false);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only in a staggered grid is the footer marked full span, so it stretches across every
        // column. Other layout managers keep the params as inflated.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
        }
        return new ViewHolder(view, mOnRetryAction);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int parentItemCount) {
        ((ViewHolder)holder).bind(mViewType);
    }

    /**
     * Stores the state but changes no view, so the row changes only when the holder is next bound.
     * The message and icon are shown only in ERROR state.
     */
    public void setViewType(final ViewType viewType, final CharSequence errorMessage, @DrawableRes final int errorIconId) {
        mViewType = viewType;
        mErrorMessage = errorMessage;
        mErrorIconId = errorIconId;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.loading_view)
        protected View mLoadingView;

        @BindView(R.id.error_container)
        protected LinearLayout mNetworkErrorView;

        @BindView(R.id.error_icon)
        protected ImageView mErrorIconView;

        @BindView(R.id.error_text)
        protected TextView mErrorTextView;

        private final Runnable mOnRetryAction;

        public ViewHolder(View itemView, Runnable onRetryAction) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Orientation is set in code, so the icon and text are always laid out side by side,
            // whatever the layout file declares.
            mNetworkErrorView.setOrientation(LinearLayout.HORIZONTAL);
            mOnRetryAction = onRetryAction;
        }

        public void bind(ViewType viewType) {
            switch (viewType) {
                case ERROR:
                    mErrorTextView.setText(mErrorMessage);
                    mErrorIconView.setImageResource(mErrorIconId);
                    mLoadingView.setVisibility(View.GONE);
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                    break;
                case LOADING:
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNetworkErrorView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @OnClick({R.id.error_container})
        protected void onRetryClick() {
            // Changes the delegate's state, not just this holder's, so later binds also show
            // loading until setViewType reports something else. The row is redrawn before the
            // retry action runs, and a null action is skipped.
            mViewType = ViewType.LOADING;
            bind(mViewType);
            if (null != mOnRetryAction) {
                mOnRetryAction.run();
            }
        }
    }

    public enum ViewType {
        LOADING,
        ERROR,
    }
}
