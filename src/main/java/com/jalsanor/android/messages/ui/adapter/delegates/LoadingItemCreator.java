/*
 * Supplies the footer row that a paginated RecyclerView shows while more items load, or an error
 * with a tap-to-retry area when loading failed. One shared state (mViewType, mErrorMessage and
 * mErrorIconId) lives in the creator. setViewType writes that state, and every ViewHolder, as an
 * inner class, reads it when bound. Tapping the error area sets the state back to LOADING, redraws
 * that holder and then runs the retry action given at construction.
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

/**
 * Creates the item shown while loading more items, or an error with retry on failure
 * {@link LoadingListItemCreator}
 */
public class LoadingItemCreator implements LoadingListItemCreator {

  /**
   * Starts as LOADING, so rows bound before any setViewType call show the progress view.
   */
  private ViewType mViewType = ViewType.LOADING;
  private CharSequence mErrorMessage;
  @DrawableRes
  private int mErrorIconId;

  /**
   * May be null; onRetryClick checks for that before running it.
   */
  private Runnable mOnRetryAction;

  /**
   * Create loading item creator
   *
   * @param onRetryAction    action to be executed on retry after failure
   */
  public LoadingItemCreator(final Runnable onRetryAction) {
    mOnRetryAction = onRetryAction;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.grid_item_loading, parent, false);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    // Inside a staggered grid the row is made full-span so it stretches across every column; other
    // layout params are left as they are.
    if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
      ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
    }

    return new ViewHolder(view, mOnRetryAction);
  }

  /**
   * The cast holds only for holders made by onCreateViewHolder above; the row is drawn from the
   * creator's current state.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ((ViewHolder) viewHolder).bind(mViewType);
  }

  /**
   * Only stores the state; rows already on screen change when they are next bound. The message and
   * icon are shown only while the type is ERROR.
   */
  public void setViewType(ViewType viewType, CharSequence errorMessage, @DrawableRes int errorIconId) {
    mViewType = viewType;
    mErrorMessage = errorMessage;
    mErrorIconId = errorIconId;
  }

  /**
   * ViewHolder implementation for the loading item
   */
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
      // Binding must come before the next line, which would otherwise dereference a null
      // mNetworkErrorView.
      ButterKnife.bind(this, itemView);
      mNetworkErrorView.setOrientation(LinearLayout.HORIZONTAL);
      mOnRetryAction = onRetryAction;
    }

    /**
     * A null viewType makes the enum switch throw a NullPointerException.
     */
    public void bind(ViewType viewType) {
      switch (viewType) {
        case LOADING: {
          mLoadingView.setVisibility(View.VISIBLE);
          mNetworkErrorView.setVisibility(View.GONE);
          break;
        }

        case ERROR: {
          mErrorTextView.setText(mErrorMessage);
          mErrorIconView.setImageResource(mErrorIconId);
          mLoadingView.setVisibility(View.GONE);
          mNetworkErrorView.setVisibility(View.VISIBLE);
          break;
        }
      }
    }

    @OnClick(R.id.error_container)
    protected void onRetryClick() {
      // Writing the shared field, not only redrawing, keeps later binds of this row showing
      // LOADING instead of the old error.
      mViewType = ViewType.LOADING;
      bind(mViewType);
      // With a null retry action, the tap only switches the row back to the loading view.
      if (mOnRetryAction != null) {
        mOnRetryAction.run();
      }
    }
  }

  public enum ViewType {
    LOADING, ERROR
  }
}
