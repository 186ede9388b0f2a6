/*
 * Shows a paginated, staggered grid of content items that a subclass supplies as an Observable,
 * with pull-to-refresh, retry on error and an empty-result view. loadNextPage requests pages. It
 * is driven by PaginateHelper and by the Paginate footer, which are attached when the first
 * non-empty result builds the adapter. refresh either loads the first page or reloads, in one
 * request, as many items as are already shown. Results go to updateViews and failures to
 * handleLoadingError, which switch between the progress, error, empty and grid states. The root
 * view and its setup are kept when the view is recreated, unless saved state is being restored.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.event.HeadSelectedEvent;
import com.jalsanor.android.messages.networking.RetrofitException;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.activities.HeadRevealCallback;
import com.jalsanor.android.messages.ui.activities.HomeActivity;
import com.jalsanor.android.messages.ui.adapter.ThumbnailsAdapter;
import com.jalsanor.android.messages.ui.adapter.delegates.LoadingItemHolderDelegate;
import com.jalsanor.android.messages.ui.adapter.delegates.SearchTagsHeaderCreator;
import com.jalsanor.android.messages.ui.adapter.viewholders.tiles.GridSceneViewHolder;
import com.jalsanor.android.messages.ui.decorations.SideSpacingItemDecoration;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.MathUtils;
import com.jalsanor.android.messages.utilities.PaginateHelper;
import com.jalsanor.android.messages.utilities.SearchPresenter;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.render_library.v2.RLDirector;
import com.lapism.searchview.SearchItem;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Subclasses supply the item source, the header colour and the analytics path. onViewCreated casts
 * the host activity to HomeActivity, so only that activity can host this fragment.
 */
public abstract class MessagesFragment extends BaseFragment implements SearchPresenter.SearchTagsDisplayer
{
    private final static String TAG = Log.getNormalizedTag(MessagesFragment.class);

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.progress_view)
    protected View mProgressView;

    @BindView(R.id.empty_view)
    protected EmptyResultView mEmptyView;

    @BindView(R.id.error_container)
    protected View mLoadingErrorView;

    @BindView(R.id.error_text)
    protected TextView mErrorTextView;

    @BindView(R.id.error_icon)
    protected ImageView mErrorIconView;

    private ThumbnailsAdapter mAdapter;
    /**
     * The list the adapter was last given. updateViews replaces it only when a result is
     * non-empty, so an empty reload leaves the previous items here.
     */
    private ArrayList<ContentItem> mItems = new ArrayList<>();
    private SearchTagsHeaderCreator mHeaderCreator;
    /**
     * Reset by every refresh and passed unchanged to later page requests, so all pages fetched
     * after one refresh share the same value.
     */
    private Date mLastQueryChangeTime = new Date();
    private int mColumnsCount;
    private PaginateHelper mPaginateHelper;
    /**
     * Renders the Paginate footer row and is given loadNextPage as its callback. It is switched to
     * ERROR after a failed page and back to LOADING after a successful one.
     */
    private LoadingItemHolderDelegate mLoadingItemHolderDelegate = new LoadingItemHolderDelegate(this::loadNextPage);
    private HeadRevealCallback mHeadRevealCallback;
    private Head mHead;
    private StaggeredGridLayoutManager mLayoutManager;
    private View mRootView;
    /**
     * Together with the retained mRootView, this limits the full view setup to the first creation,
     * or to a creation that restores saved state.
     */
    private boolean mViewCreated;
    private Subscription mLoadNextPageSubscription;
    private Subscription mReloadSubscription;
    private SearchPresenter mSearchPresenter;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // The layout manager returns one last-visible position per column. The largest one is
            // compared with the adapter's last index. For example, 30 items give index 29, so a
            // visible position 30 hides the head; positions inside the list show it again if any
            // items are loaded.
            int[] visibleItemPositions = mLayoutManager.findLastVisibleItemPositions(null);
            int lastVisibleItemPosition = mAdapter != null ? mAdapter.getItemCount() - 1 : mItems.size() - 1;
            if (MathUtils.max(visibleItemPositions) > lastVisibleItemPosition)
            {
                hideCurrentHead();
            }
            else if (!mItems.isEmpty())
            {
                showCurrentHead();
            }
        }
    };

    public MessagesFragment()
    {
    }

    /**
     * Hook called once the first page arrives, with whether that page held any items. Empty by
     * default.
     */
    protected void onFirstPageLoaded(boolean elementsFound)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof HeadRevealCallback)
        {
            mHeadRevealCallback = (HeadRevealCallback) context;
        }
        // The header creator exists only for Searchable hosts. decorateAdapter and showSearchTags
        // use it without a null check.
        if (context instanceof SearchPresenter.Searchable)
        {
            SearchPresenter.Searchable searchable = (SearchPresenter.Searchable) context;
            mHeaderCreator = new SearchTagsHeaderCreator(getPrimaryColor(), searchable);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mHeadRevealCallback = null;
        mSearchPresenter.detach();
        // Pending loads are cancelled so that their callbacks cannot touch the views or the
        // adapter after detach.
        if (mLoadNextPageSubscription != null && !mLoadNextPageSubscription.isUnsubscribed())
        {
            mLoadNextPageSubscription.unsubscribe();
        }
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed())
        {
            mReloadSubscription.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The same root view is returned on recreation unless state is being restored.
        // onDestroyView detaches it from its old parent so it can be added to a new container.
        if (savedInstanceState != null || mRootView == null)
        {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // On a plain recreation the layout manager, decorations and listeners are already attached
        // to the retained root, so only the search presenter's event subscription is renewed.
        if (savedInstanceState != null || !mViewCreated)
        {
            HomeActivity activity = (HomeActivity) getActivity();
            mSearchPresenter = new SearchPresenter(savedInstanceState, activity.getSearchView(), activity, this);

            // The column count comes from a resource, so it can differ by configuration. It also
            // sets the span of the Paginate footer.
            mColumnsCount = getResources().getInteger(com.jalsanor.android.messages.fbmessenger.R.integer.cards_column_count);
            mLayoutManager = new StaggeredGridLayoutManager(mColumnsCount, StaggeredGridLayoutManager.VERTICAL);
            mLayoutManager.setItemPrefetchEnabled(false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.addItemDecoration(new SideSpacingItemDecoration(getResources().getDimensionPixelSize(com.jalsanor.android.messages.fbmessenger.R.dimen.grid_item_margin), mColumnsCount));
            mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener()
            {
                @Override
                public void onViewRecycled(RecyclerView.ViewHolder holder)
                {
                    Log.d(TAG, "!!!!!!!!!!!!!!!!!!!onViewRecycled");
                    // Only grid scene holders are told to recycle; other holder types are left as
                    // they are.
                    if (holder instanceof GridSceneViewHolder)
                    {
                        ((GridSceneViewHolder) holder).recycle();
                    }
                }
            });

            // The helper outlives view recreation. Only the first setup creates it and starts the
            // initial load, so a restored instance that still has its helper does not reload.
            if (mPaginateHelper == null)
            {
                mPaginateHelper = new PaginateHelper(this::loadNextPage);
                refresh();
            }
            mSwipeRefreshLayout.setOnRefreshListener(this::refresh);

            mRecyclerView.addOnScrollListener(mOnScrollListener);

            mViewCreated = true;
        }
        else
        {
            mSearchPresenter.subscribeEvents();
        }

    }

    @Override
    public void onDestroyView()
    {
        // Android refuses to add a view that still has a parent. Detaching here lets onCreateView
        // hand the same root to a new container.
        if (mRootView != null && mRootView.getParent() != null)
        {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mSearchPresenter.saveState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        RLDirector.resume(getActivity());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        RLDirector.pause(getActivity());
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @OnClick(R.id.error_container)
    protected void retryViewClick()
    {
        // Retries both the item list and the search presenter's data.
        refresh();
        mSearchPresenter.loadAndShow(true);
    }

    private void refresh()
    {
        mLastQueryChangeTime = new Date();
        // With nothing shown, the first page is loaded normally. Otherwise reload replaces the
        // shown items without clearing them first.
        if (mItems.isEmpty())
        {
            loadNextPage();
        }
        else
        {
            reload();
        }
    }

    private void loadNextPage()
    {
        // The page number comes from the helper. Page 1 also records the analytics discovery path
        // before the request.
        int nextPage = mPaginateHelper.getNextPage();
        if (nextPage == 1)
        {
            mAnalyticsHelper.setTemplateDiscoveryPath(getTemplateDiscoveryPath());
        }
        // Requests 30 items per page. onStartLoading runs only once the request is subscribed.
        mLoadNextPageSubscription = getItems(30, nextPage, mLastQueryChangeTime)
                .doOnSubscribe(this::onStartLoading)
                .subscribe(items -> onLoadNextPageComplete(nextPage, items), this::handleLoadingError);
    }

    private void onStartLoading()
    {
        mPaginateHelper.setLoading(true);
        setLoadingErrorVisibility(false);
        // The full-screen progress view appears only when the grid is empty and the swipe spinner
        // is not already showing.
        setProgressViewVisibility(mItems.isEmpty() && !mSwipeRefreshLayout.isRefreshing());
    }

    private void reload()
    {
        // Cancels an in-flight page so that it cannot append to the list that is about to be
        // replaced.
        if (mLoadNextPageSubscription != null)
        {
            mLoadNextPageSubscription.unsubscribe();
            mLoadNextPageSubscription = null;
        }

        mPaginateHelper.setLoading(true);
        // Asks for page 1 sized to the current item count. For example, after three pages there
        // are 90 items, so the call is getItems(90, 1, t) and the list keeps its length in one
        // call.
        mReloadSubscription = getItems(mItems.size(), 1, mLastQueryChangeTime)
                .doOnSubscribe(this::onStartLoading)
                .subscribe(this::onReloadComplete, this::handleLoadingError);
    }

    private void onLoadNextPageComplete(int nextPage, List<ContentItem> items)
    {
        mSwipeRefreshLayout.setRefreshing(false);
        if (nextPage == 1)
        {
            onFirstPageLoaded(!items.isEmpty());
        }
        // A new list is built instead of appending to mItems. The adapter gets a fresh list, and
        // mItems is replaced inside updateViews.
        ArrayList<ContentItem> concatenatedItems = new ArrayList<>(mItems);
        concatenatedItems.addAll(items);
        updateViews(concatenatedItems, false);
        // Resets the footer to its loading state in case an earlier page had failed.
        mLoadingItemHolderDelegate.setViewType(LoadingItemHolderDelegate.ViewType.LOADING, null, 0);
        // The helper receives the size of this page.
        mPaginateHelper.onLoadingFinished(items.size());
    }

    private void onReloadComplete(List<ContentItem> items)
    {
        mSwipeRefreshLayout.setRefreshing(false);
        updateViews(new ArrayList<>(items), false);
        // A reload clears only the loading flag. It reports no page size to the helper.
        mPaginateHelper.setLoading(false);
    }

    /**
     * Both callers pass false for showLoadingView. The progress view is therefore hidden, and the
     * empty view shows whenever the list is empty.
     */
    private void updateViews(ArrayList<ContentItem> items, boolean showLoadingView)
    {
        setProgressViewVisibility(showLoadingView);
        if (!items.isEmpty())
        {
            if (mAdapter == null)
            {
                // The first non-empty result builds the adapter and pagination. Until then, empty
                // results leave the RecyclerView without an adapter.
                mAdapter = initAdapterAndPagination(items);
            }
            else
            {
                mAdapter.updateItems(items);
            }
            mItems = items;
            showCurrentHead();
        }
        else
        {
            hideCurrentHead();
        }
        setEmptyResultVisibility(items.isEmpty() && !showLoadingView);
    }

    /**
     * Builds the adapter with the selected head, or with the default head if none was selected. It
     * then installs the adapter, a scroll listener and Paginate. It runs only while mAdapter is
     * null, so these are added once.
     */
    private ThumbnailsAdapter initAdapterAndPagination(List<ContentItem> items)
    {
        mHead = mHead != null ? mHead : Head.getDefaultHead();
        ThumbnailsAdapter adapter = createAdapter(items, mHead);
        decorateAdapter(adapter);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Scenes animate only while the grid is not scrolling.
                RLDirector.setShouldAnimate(getContext(), newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        // The loading footer spans every column, so it fills a full row.
        Paginate paginate = Paginate.with(mRecyclerView, mPaginateHelper)
                .setLoadingListItemSpanSizeLookup(() -> mColumnsCount)
                .setLoadingListItemCreator(mLoadingItemHolderDelegate)
                .build();
        mPaginateHelper.setPaginate(paginate);
        return adapter;
    }

    /**
     * Subclasses may override this to change the header. The header starts visible only if search
     * tags already exist.
     */
    protected void decorateAdapter(ThumbnailsAdapter adapter)
    {
        adapter.setHeaderCreator(mHeaderCreator);
        adapter.setDisplayHeader(!mHeaderCreator.getSearchTags().isEmpty());
    }

    @NonNull
    protected ThumbnailsAdapter createAdapter(List<ContentItem> items, Head head)
    {
        return new ThumbnailsAdapter(getContext(), items, CardContentSource.EVERYTHING, head);
    }

    private void handleLoadingError(Throwable throwable)
    {
        // The refreshing state is read before it is cleared, because showLoadingError uses it to
        // choose a dialog over the inline error.
        boolean isRefreshing = mSwipeRefreshLayout.isRefreshing();
        mSwipeRefreshLayout.setRefreshing(false);
        mPaginateHelper.setLoading(false);
        // Three outcomes: a network error shows the no-connection text with a retry icon. An HTTP
        // RetrofitException puts the response status code (for example 500) into the message.
        // Anything else gets the generic message.
        if (Utils.isNetworkError(throwable))
        {
            showLoadingError(isRefreshing, getString(com.jalsanor.android.messages.fbmessenger.R.string.no_internet_connection),
                    com.jalsanor.android.messages.fbmessenger.R.drawable.ic_retry);
        }
        else
        {
            // Errors that are neither network errors nor HTTP failures are logged and reported
            // without a status code.
            Log.c("loading_messages", "failed", throwable);
            if (throwable instanceof RetrofitException && ((RetrofitException) throwable).getKind() == RetrofitException.Kind.HTTP)
            {
                RetrofitException retrofitException = (RetrofitException) throwable;
                CharSequence message = getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_something_went_wrong_with_code,
                        retrofitException.getResponse().code());
                showLoadingError(isRefreshing, message, com.jalsanor.android.messages.fbmessenger.R.drawable.ic_exclamation_mark);
            }
            else
            {
                showLoadingError(isRefreshing, getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_something_went_wrong),
                        com.jalsanor.android.messages.fbmessenger.R.drawable.ic_exclamation_mark);
            }
        }
    }

    /**
     * Picks where the error appears. During a swipe refresh it appears in a dialog whose Retry
     * restarts the spinner and refreshes. With an empty grid it appears in the full-screen error
     * view, which retries when tapped. Otherwise it appears in the pagination footer.
     */
    private void showLoadingError(boolean isRefreshing, CharSequence message, @DrawableRes int errorIconRes)
    {
        if (isRefreshing)
        {
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.retry, (dialog, which) ->
                    {
                        mSwipeRefreshLayout.setRefreshing(true);
                        refresh();
                    })
                    .show();
        }
        else if (mItems.isEmpty())
        {
            mErrorTextView.setText(message);
            mErrorIconView.setImageResource(errorIconRes);
            setLoadingErrorVisibility(true);
            setProgressViewVisibility(false);
        }
        else
        {
            mLoadingItemHolderDelegate.setViewType(LoadingItemHolderDelegate.ViewType.ERROR, message, errorIconRes);
            // getItemCount() is one past the adapter's last item, which is the footer row that
            // Paginate appends.
            mAdapter.notifyItemChanged(mAdapter.getItemCount());
        }
    }

    private void setLoadingErrorVisibility(boolean isVisible)
    {
        mLoadingErrorView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setProgressViewVisibility(boolean isVisible)
    {
        mProgressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setEmptyResultVisibility(boolean isVisible)
    {
        if (isVisible)
        {
            mEmptyView.display();
        }
        else
        {
            mEmptyView.hide();
        }
    }

    /**
     * Stores the chosen head, so an adapter created later also uses it, and rebinds the existing
     * adapter.
     */
    public void onEventMainThread(HeadSelectedEvent event)
    {
        Log.d(TAG, "onHeadSelected: ");
        mHead = event.getHead();
        updateAdapter(mHead);
    }

    private void updateAdapter(Head head)
    {
        if (mAdapter != null)
        {
            mAdapter.setHead(head);
            // Every row is rebound because the head applies to all tiles.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSearchTags(List<SearchItem> searchTagsList)
    {
        // Stores the tags in the header creator, then shows the header only if there is at least
        // one tag.
        mHeaderCreator.setSearchTags(searchTagsList);
        displayHeader(!searchTagsList.isEmpty());
    }

    private void displayHeader(boolean displayHeader)
    {
        if (mAdapter != null)
        {
            mAdapter.setDisplayHeader(displayHeader);
            // After 200 ms, scrolls to the top only if the header is displayed and the smallest
            // first-fully-visible position across columns is 1, meaning the grid sits just below
            // the header.
            mRecyclerView.postDelayed(() ->
            {
                if (displayHeader && shouldScrollToHeader())
                {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }, 200l);
        }
    }

    private boolean shouldScrollToHeader()
    {
        return MathUtils.min(mLayoutManager.findFirstCompletelyVisibleItemPositions(null)) == 1;
    }

    private void showCurrentHead()
    {
        if (mHeadRevealCallback != null)
        {
            mHeadRevealCallback.revealCurrentHead();
        }
    }

    private void hideCurrentHead()
    {
        if (mHeadRevealCallback != null)
        {
            mHeadRevealCallback.hideCurrentHead();
        }
    }

    /**
     * If items are already shown, the new callback is asked at once to reveal the head.
     */
    public void setHeadRevealCallback(HeadRevealCallback headRevealCallback)
    {
        mHeadRevealCallback = headRevealCallback;
        if (mHeadRevealCallback != null && !mItems.isEmpty())
        {
            mHeadRevealCallback.revealCurrentHead();
        }
    }

    public void actualizeSearchControls(String searchText)
    {
        // Depends on onViewCreated having created the presenter.
        mSearchPresenter.reset(searchText);
    }

    @Override
    public int getContentViewId()
    {
        return com.jalsanor.android.messages.fbmessenger.R.layout.frag_messages;
    }

    /**
     * Must emit one list per request. Page 1 is treated as the first page. For a reload,
     * perPageItemsCount is the number of items currently shown.
     */
    protected abstract Observable<List<ContentItem>> getItems(int perPageItemsCount, int page, Date lastCategoryUpdatesTime);

    /**
     * Read in onAttach to colour the search-tags header.
     */
    @ColorInt
    protected abstract int getPrimaryColor();

    /**
     * Recorded in analytics each time page 1 is requested.
     */
    protected abstract TemplateDiscoveryPath getTemplateDiscoveryPath();
}
