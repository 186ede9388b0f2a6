package com.jalsanor.android.messages.utilities;

import com.paginate.Paginate;

public final class PaginateHelper implements Paginate.Callbacks {
  public static final String TAG = JJLog.getNormalizedTag("PaginateHelper");

  public boolean mLoading;
  public boolean mLoadedAllItems;
  public boolean mError;
  public int mNextPage = 1;

  public OnLoadMore mOnLoadMore;

  public interface OnLoadMore {
    void onLoadNextPage();
  }

  public PaginateHelper setOnLoadMore(OnLoadMore onLoadMore) {
    mOnLoadMore = onLoadMore;
    return this;
  }

  /**
   * Starts paging over from page 1, for a list whose source changed.
   */
  public void reset() {
    mNextPage = 1;
    mLoading = false;
    mLoadedAllItems = false;
    mError = false;
  }

  @Override
  public void onLoadMore() {
    JJLog.d(TAG, "onLoadMore " + mLoading + "; " + mError);
    // Loading is set before the callback runs, so isLoading reports true during it; only reset()
    // in this class clears it.
    mLoading = true;
    // mOnLoadMore must be assigned before the first load, or this call throws.
    mOnLoadMore.onLoadNextPage();
  }

  @Override
  public boolean isLoading() {
    JJLog.d(TAG, "isLoading");
    return mLoading;
  }

  @Override
  public boolean hasLoadedAllItems() {
    return mLoadedAllItems;
  }

  public boolean hasError() {
    JJLog.d(TAG, "hasError");
    return mError;
  }
}
