package com.jalsanor.android.messages.utilities;

import com.google.android.material.search.SearchView$1$$ExternalSyntheticLambda0;
import com.paginate.Paginate;

public final class PaginateHelper implements Paginate.Callbacks {
  public static final String TAG = JJLog.getNormalizedTag("PaginateHelper");

  public boolean mLoading;
  public boolean mLoadedAllItems;
  public boolean mError;
  public int mNextPage;

  public SearchView$1$$ExternalSyntheticLambda0 mOnLoadMore;

  @Override
  public void onLoadMore() {
    JJLog.d(TAG, "onLoadMore " + mLoading + "; " + mError);
    // Loading is set before the callback runs, so isLoading reports true during it; no code in
    // this class clears it.
    mLoading = true;
    // mOnLoadMore must be assigned before the first load, or this call throws.
    mOnLoadMore.run();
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
