/*
 * Abstract base for a paged, pull-to-refresh grid of content items, where subclasses supply the
 * page fetch, the view-item factory, a fragment name and an analytics screen. Fetch results and
 * errors are mapped into an immutable ContentViewState, and updateViewState applies that state to
 * the views, the adapter and the PaginateHelper flags. The state outlives view and fragment
 * recreation through a saved parcelable plus ContentItemStore. Lifecycle and scroll changes are
 * forwarded to RLDirectorManager. When the activity's head changes, the list is cleared and paging
 * restarts. onCreate must run before onViewCreated, because the repositories and contentViewState
 * are set there.
 */
package com.jalsanor.android.messages.features.content

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.databinding.FragmentContentBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel
import com.jalsanor.android.messages.store.ContentItemStore
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.Scrollable
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.StaticContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory
import com.jalsanor.android.messages.ui.decorations.SideSpacingItemDecoration
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.PaginateHelper
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.app.util.viewBinding
import com.paginate.Paginate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.max

/**
 * Subclasses must implement createViewModelFactory, fetchPageItems, fragmentName and screen, and
 * the host should be a BaseFloatingHeadActivity to get shared clicks and head reveal or hide.
 */
abstract class BaseContentFragment : BaseFragment(R.layout.fragment_content), Scrollable {

    protected val TAG = JJLog.getNormalizedTag("BaseContentFragment")

    /**
     * Bundle key under which onSaveInstanceState stores the state parcelable and onCreate reads it
     * back.
     */
    private val VIEW_STATE = "Content_view_state"

    private val defaultHeadViewModel: DefaultHeadViewModel by activityViewModels { viewModelProviderFactory }

    /**
     * Held weakly so the fragment does not keep its activity alive; it stays empty for other
     * hosts, and every head reveal or hide step is then skipped.
     */
    private var headRevealCallback: WeakReference<BaseFloatingHeadActivity?> = WeakReference(null)

    protected val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)

    lateinit var rlDirectorManager: RLDirectorManager

    lateinit var contentItemStore: ContentItemStore

    lateinit var mJalsaNorRemoteConfig: JalsaNorRemoteSearchQueriesConfig

    lateinit var headsRepository: HeadsRepository

    lateinit var personsRepository: PersonsRepository

    /**
     * Set by refresh; it is disposed in onDestroyView and on a head change.
     */
    protected var mReloadDisposable: Disposable? = null
    /**
     * Set by loadNextPage; refresh disposes it before a reload so a late page cannot append to the
     * reloaded list.
     */
    private var mLoadNextPageDisposable: Disposable? = null
    /**
     * Created in onViewCreated; loadNextPage reads mNextPage without a view check, so it must not
     * run before the first view exists.
     */
    private lateinit var mPaginateHelper: PaginateHelper

    /**
     * onAttach replaces it with the activity's subject, so item clicks from the adapter reach the
     * activity.
     */
    protected var mClickSubject: PublishSubject<Any> = PublishSubject.create()

    protected var mAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Head the current list was loaded for, compared by HeadLiveDataObserver to detect a real
     * change.
     */
    private var mHead: Head? = null
    lateinit var mViewItemFactory: ContentViewItemFactory
    lateinit var contentViewState: ContentViewState
    /**
     * Integer resource giving the grid's column count; subclasses may override it.
     */
    open val columnsCountResId: Int = R.integer.cards_column_count

    /**
     * Passed to every fetch so all pages of one listing share the same snapshot; refresh replaces
     * it.
     */
    var querySnapshotTime = Date()

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For a BaseFloatingHeadActivity host both the reveal callback and the click subject come
        // from the activity.
        if (context is BaseFloatingHeadActivity) {
            headRevealCallback = WeakReference(context)
        }
        if (context is BaseFloatingHeadActivity) {
            mClickSubject = context.clickSubject
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        contentItemStore = appComponent.provideContentItemStoreProvider.get()
        mJalsaNorRemoteConfig = appComponent.provideJalsaNorRemoteSearchQueriesConfigProvider.get()
        headsRepository = appComponent.headsRepositoryProvider.get()
        personsRepository = appComponent.personsRepositoryProvider.get()
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get()

        mViewItemFactory = createViewModelFactory()

        // With no saved bundle the EMPTY parcelable is used; the store filled in
        // onSaveInstanceState is handed over alongside the heads repository.
        contentViewState = ContentViewState.fromParcelable(
            savedInstanceState?.getParcelable<ContentViewStateParcelable>(VIEW_STATE)
                ?: ContentViewStateParcelable.EMPTY,
            headsRepository, contentItemStore)
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending fetches so their results are not delivered after the view is gone.
        mLoadNextPageDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        mReloadDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        // Each lifecycle event carries fragmentName so the director manager can tell fragments
        // apart.
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnPauseContextEvent(
                context = requireActivity(),
                fragmentName = fragmentName
            )
        )
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnResumeContextEvent(
                context = requireActivity(),
                fragmentName = fragmentName
            )
        )
        // A screen view is sent only when the subclass defines a screen and the skip flag is not
        // set.
        screen?.let {
            if (!mSkipNextAnalyticsTrack) {
                mAnalyticsHelper.sendScreen(requireActivity(), it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("track_screen", mSkipNextAnalyticsTrack)
        // Items are added to the store before the state becomes a parcelable, and the same store
        // is passed to fromParcelable in onCreate.
        contentItemStore.addItems(contentViewState.items)
        val contentViewStateParcelable = contentViewState.toParcelable()
        outState.putParcelable(VIEW_STATE, contentViewStateParcelable)
    }

    override fun onStart() {
        super.onStart()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStartContextEvent(
                context = requireActivity(),
                fragmentName = fragmentName
            )
        )
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStopContextEvent(
                context = requireActivity(),
                fragmentName = fragmentName
            )
        )
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the head across view recreation and falls back to the repository's default head on
        // the first view.
        val currentHead = mHead ?: headsRepository.getDefaultHead()
        mHead = currentHead
        val margin = resources.getDimensionPixelSize(R.dimen.grid_item_margin)
        val columns = resources.getInteger(columnsCountResId)
        val itemDecoration = itemDecoration(margin, columns)

        val layoutManager = StaggeredGridLayoutManager(
            columns,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(itemDecoration)
        // Disable animations of the list
        binding.recyclerView.itemAnimator = null

        // Uses ContentAdapter when MediaCodecUtil reports 10 or more codecs, otherwise
        // StaticContentAdapter; both take the same arguments.
        val adapter = if (MediaCodecUtil.getMaxCodecsCount() >= 10) {
            ContentAdapter(
                requireContext(),
                mClickSubject,
                fragmentName,
                requireActivity()
            )
        } else {
            StaticContentAdapter(
                requireContext(),
                mClickSubject,
                fragmentName,
                requireActivity()
            )
        }
        // Stable ids let the adapter keep item views across the full list resubmissions made by
        // updateViewState.
        adapter.setHasStableIds(true)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addOnScrollListener(
            StartAnimateContentScrollListener(rlDirectorManager)
        )

        mAdapter = adapter
        // The next page is carried over when the view is recreated; a first view starts fresh.
        val previousNextPage = if (::mPaginateHelper.isInitialized) mPaginateHelper.mNextPage else null
        mPaginateHelper = PaginateHelper().setOnLoadMore(LoadMoreListener(this))

        // A copy is passed so the saved or restored state is re-applied to the fresh view and
        // adapter. It sets the loading flag before Paginate first checks the list end.
        updateViewState(contentViewState.copy())
        // Restored after updateViewState, which may have incremented the page for a finished
        // restored state. For example, a carried page of 3 would otherwise become 4.
        previousNextPage?.let { mPaginateHelper.mNextPage = it }
        // From here Paginate calls LoadMoreListener through the helper whenever the list end is
        // reached and the helper is neither loading nor in error.
        Paginate.with(binding.recyclerView, mPaginateHelper).build()

        binding.swipeRefreshLayout.setOnRefreshListener(ContentActionListener(this))
        binding.errorContainer.setOnClickListener(ErrorRetryListener(this))

        // A page is fetched when the restored state holds no items or a load was cancelled with
        // the previous view. Otherwise the restored list is shown as is.
        if (contentViewState.items.isEmpty() || contentViewState.inProgress) {
            loadNextPage()
        }

        // Requests the active head; the observer reloads only if it differs from mHead.
        defaultHeadViewModel.getActiveHead()
        defaultHeadViewModel.defaultHeadLiveData.observe(viewLifecycleOwner, HeadLiveDataObserver(this))
    }

    protected open fun itemDecoration(margin: Int, columns: Int): RecyclerView.ItemDecoration {
        return SideSpacingItemDecoration(margin, columns)
    }

    /**
     * Hook called when a next-page result arrives while the next page is still 1, before that
     * result is applied.
     */
    protected open fun onFirstPageLoaded() {}

    @CallSuper
    fun refresh() {
        // The snapshot is renewed even when a load in progress makes this call return early.
        querySnapshotTime = Date()
        Timber.tag(TAG).d("refresh")
        // Skips the call while any fetch is running, so overlapping loads are never started here.
        if (contentViewState.inProgress) {
            return
        }
        if (contentViewState.items.isEmpty()) {
            loadNextPage()
        } else {
            Timber.tag(TAG).d("reload")
            mLoadNextPageDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                    mLoadNextPageDisposable = null
                }
            }
            // Reloads everything shown in one request from page 1. For example, 45 shown items
            // give a limit of 45, and 12 give 30.
            val limit = max(contentViewState.items.size, 30)
            // onErrorReturn turns a failure into an error state, so the subscriber always receives
            // a ContentViewState; the items are mapped off the main thread and applied on it.
            mReloadDisposable = fetchPageItems(
                limit,
                1,
                querySnapshotTime
            )
                .observeOn(Schedulers.computation())
                .map { mapItemsOnViewState(it, true) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { mapLoadNextPageError(it) }
                .doOnSubscribe { updateViewState(contentViewState.copy(inProgress = true)) }
                .subscribe {
                    // The reloaded pages were already counted, so the next page stays as it was.
                    val nextPage = mPaginateHelper.mNextPage
                    updateViewState(it)
                    // updateViewState increments the page when the reload reports more items. For
                    // example, a next page of 3 becomes 4 and is put back to 3.
                    mPaginateHelper.mNextPage = nextPage
                }
        }
    }

    @CallSuper
    fun loadNextPage() {
        Timber.tag(TAG).d("loadNextPage")
        // Pages are 30 items each and are requested at the helper's current next page, which
        // updateViewState advances after each non-empty page.
        mLoadNextPageDisposable = fetchPageItems(
            30,
            mPaginateHelper.mNextPage,
            querySnapshotTime
        )
            .observeOn(Schedulers.computation())
            .map { listItems -> mapItemsOnViewState(listItems, false) }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { mapLoadNextPageError(it) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { updateViewState(contentViewState.copy(inProgress = true)) }
            .subscribe {
                // Checked before updateViewState, which would already have advanced the page past
                // 1.
                if (mPaginateHelper.mNextPage == 1) {
                    onFirstPageLoaded()
                }
                updateViewState(it)
            }
    }

    /**
     * Replaces the items on a reload and appends them otherwise. hasMoreItems depends only on
     * whether this batch was non-empty, so an empty page ends paging but a short page does not.
     */
    private fun mapItemsOnViewState(listItems: List<ContentItem>, clearExisting: Boolean): ContentViewState {
        val updatedItems = if (clearExisting) {
            listItems
        } else {
            contentViewState.items + listItems
        }
        return contentViewState.copy(
            items = updatedItems,
            inProgress = false,
            hasMoreItems = listItems.isNotEmpty(),
            error = null
        )
    }

    /**
     * Keeps the current items and adds an error state. A network error is checked first, then an
     * HTTP RetrofitException whose status code goes into the message, and anything else gets the
     * generic message.
     */
    private fun mapLoadNextPageError(throwable: Throwable): ContentViewState {
        val isNetworkError = Utils.isNetworkError(throwable)
        val isRetrofitException = throwable is RetrofitException
        val isApiCallException = isRetrofitException &&
            (throwable as RetrofitException).kind == RetrofitException.Kind.HTTP
        // A failure during a swipe refresh becomes a refresh error, which updateViewState shows as
        // a dialog over the list instead of the error screen.
        val isRefreshing = binding.swipeRefreshLayout?.isRefreshing ?: false
        val errorMessage = when {
            isNetworkError -> getString(R.string.no_internet_connection)
            isApiCallException -> getString(
                R.string.error_message_something_went_wrong_with_code,
                (throwable as RetrofitException).response!!.raw().code
            )
            else -> getString(R.string.error_message_something_went_wrong)
        }
        // Despite the name this is a drawable: retry for network errors, an exclamation mark for
        // others.
        val buttonText = when {
            isNetworkError -> R.drawable.ic_retry
            isApiCallException -> R.drawable.ic_exclamation_mark
            else -> R.drawable.ic_exclamation_mark
        }
        return contentViewState.copy(
            inProgress = false,
            error = ErrorViewState(
                errorMessage = errorMessage,
                errorDrawable = buttonText,
                isNetworkError = isNetworkError,
                isRefreshError = isRefreshing,
                isHttpError = isApiCallException
            )
        )
    }

    abstract fun createViewModelFactory(): ContentViewItemFactory
    abstract fun fetchPageItems(limit: Int, page: Int, querySnapshotTime: Date): Observable<out List<ContentItem>>
    override fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }
    abstract val fragmentName: String

    abstract val screen: Screen?

    protected fun updateViewState(contentViewState: ContentViewState) {
        val hasMorePages = contentViewState.hasMoreItems
        val listItems = contentViewState.items
        val error = contentViewState.error
        val isInProgress = contentViewState.inProgress
        this.contentViewState = contentViewState
        if (isDetached || view == null) return
        // Mirrors loading and error into the helper; Paginate does not trigger a load while either
        // is set.
        mPaginateHelper.mLoading = isInProgress
        mPaginateHelper.mError = error != null
        // The center spinner shows only for a load with nothing listed yet and no swipe indicator
        // active.
        binding.progressView.visibility =
            if (isInProgress && listItems.isEmpty() && binding.swipeRefreshLayout?.isRefreshing != true) VISIBLE else GONE
        when {
            error != null -> {
                when {
                    // The error is cleared from the stored state so it is not shown again after
                    // recreation; the method returns before the list is resubmitted.
                    error.isRefreshError -> {
                        this.contentViewState = contentViewState.copy(error = null)
                        binding.swipeRefreshLayout.isRefreshing = isInProgress
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(error.errorMessage)
                            .setPositiveButton(R.string.retry) { _, _ -> refresh() }
                            .show()
                        return
                    }
                    else -> {
                        // Hide head display to show the error if is visible
                        headRevealCallback.get()?.mHeadDisplayer?.let { headDisplayer ->
                            if (headDisplayer.isShown) {
                                // The head display is hidden so it does not cover the error
                                // container.
                                headDisplayer.hide(true)
                            }
                        }
                        binding.errorContainer.visibility = VISIBLE
                        binding.progressView.visibility = GONE
                        binding.recyclerView.visibility = GONE
                        binding.emptyView.hide()
                        // Items are still submitted while the list is hidden, so the adapter
                        // matches the state once the list is shown again.
                        val newItems = mViewItemFactory.createViewModel(contentViewState)
                        when (mAdapter) {
                            is StaticContentAdapter -> {
                                (mAdapter as StaticContentAdapter).submitList(newItems)
                            }

                            is ContentAdapter -> {
                                (mAdapter as ContentAdapter).submitList(newItems)
                            }
                        }

                        // Identify if the bottom is visible to notify it with this condition
                        val layoutManager = binding.recyclerView.layoutManager as StaggeredGridLayoutManager
                        // A staggered grid reports one last position per column; the loop keeps
                        // the highest.
                        val positionsVisible = layoutManager.findLastVisibleItemPositions(null)

                        val totalItems = mAdapter?.itemCount ?: this.contentViewState.items.size
                        var lastVisible = Int.MIN_VALUE
                        for (pos in positionsVisible) {
                            if (pos > lastVisible) {
                                lastVisible = pos
                            }
                        }
                        // For example, with 20 items and a last visible position of 19, 19 > 18
                        // holds and the list scrolls to position 19.
                        if (lastVisible > totalItems - 2) { // Scrolling down to bottom
                            (binding.recyclerView.layoutManager as StaggeredGridLayoutManager).scrollToPosition(totalItems - 1)
                        }
                    }
                }
            }
            else -> {
                // A new load hides any earlier error screen and shows the list again.
                if (isInProgress) {
                    binding.errorContainer.visibility = GONE
                    binding.recyclerView.visibility = VISIBLE
                }
                // Each finished load either advances the next page or, after an empty batch, marks
                // paging as finished.
                if (!isInProgress) {
                    mPaginateHelper.mLoading = false
                    JJLog.d(PaginateHelper.TAG, "onLoadingFinished")
                    if (hasMorePages) {
                        mPaginateHelper.mNextPage++
                    } else {
                        mPaginateHelper.mLoadedAllItems = true
                    }
                    binding.swipeRefreshLayout?.isRefreshing = false
                }
                if (listItems.isEmpty()) {
                    // The empty view shows only after a finished load with no more pages, never
                    // while a first page is pending.
                    if (!isInProgress && !hasMorePages) {
                        val headDisplayer = headRevealCallback.get()?.mHeadDisplayer
                        if (headDisplayer?.isShown == true) {
                            headDisplayer.hide(true)
                        }
                        binding.emptyView.display()
                    }
                } else {
                    // With items present the activity may show the current head again.
                    headRevealCallback.get()?.revealCurrentHead()
                    binding.emptyView.hide()
                }
                val newItems = mViewItemFactory.createViewModel(contentViewState)
                when (mAdapter) {
                    is StaticContentAdapter -> {
                        (mAdapter as StaticContentAdapter).submitList(newItems)
                    }
                    is ContentAdapter -> {
                        (mAdapter as ContentAdapter).submitList(newItems)
                    }
                }
            }
        }
    }

    /**
     * Connects the helper's load-more callback to loadNextPage.
     */
    class LoadMoreListener(private val fragment: BaseContentFragment) : PaginateHelper.OnLoadMore {
        override fun onLoadNextPage() {
            fragment.loadNextPage()
        }
    }

    /**
     * Tapping the error container retries through refresh, which loads a first page when the list
     * is empty and reloads otherwise.
     */
    class ErrorRetryListener(private val fragment: BaseContentFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.refresh()
        }
    }

    /**
     * Ignored once the fragment is detached.
     */
    class ContentActionListener(private val fragment: BaseContentFragment) :
        SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            if (!fragment.isDetached) {
                fragment.refresh()
            }
        }
    }

    class HeadLiveDataObserver(private val fragment: BaseContentFragment) : Observer<Head?> {
        override fun onChanged(head: Head?) {
            if (head != null) {
                // Unlike heads cancel both fetches and clear the list. inProgress is set to false
                // so that refresh, which returns while loading, starts a new load.
                if (fragment.mHead != head) {
                    fragment.mLoadNextPageDisposable?.dispose()
                    fragment.mReloadDisposable?.dispose()
                    fragment.updateViewState(
                        fragment.contentViewState.copy(
                            head = head,
                            items = emptyList(),
                            inProgress = false,
                            hasMoreItems = true
                        )
                    )
                    fragment.mHead = head
                    fragment.mPaginateHelper.reset()
                    fragment.refresh()
                } else {
                    // The same head only redraws the existing items.
                    fragment.mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    class StartAnimateContentScrollListener(
        private val rlDirectorManager: RLDirectorManager
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            var anyStates: Boolean = false
            // anyStates starts false, so it simply records whether the new state is not idle;
            // scenes may be processed only when scrolling stops.
            anyStates = anyStates or (newState != RecyclerView.SCROLL_STATE_IDLE)
            rlDirectorManager.processEvent(
                RLDirectorEvent.ChangeScrollStateEvent(
                    context = recyclerView.context,
                    couldProcessScene = !anyStates
                )
            )
        }
    }
}
