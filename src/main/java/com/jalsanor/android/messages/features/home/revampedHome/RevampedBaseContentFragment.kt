/*
 * Base fragment for a paged content feed: a header adapter and a content adapter share one
 * RecyclerView, and pages come from the subclass's fetchPageItems. Every load, whether the next
 * page or a full reload, is mapped into an immutable ContentViewState and passed through
 * updateViewState. updateViewState stores the state and then drives the progress bar, the error
 * container, the empty view, the refresh dialog and the adapter's list from it. The view state is
 * saved with the item store and rebuilt in onCreate, so onCreate must run before onViewCreated
 * renders it. Lifecycle callbacks and scroll-state changes are forwarded as events to
 * rlDirectorManager.
 */
package com.jalsanor.android.messages.features.home.revampedHome

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.ContentViewState
import com.jalsanor.android.messages.features.content.ContentViewStateParcelable
import com.jalsanor.android.messages.features.content.ErrorViewState
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.HeadRevealCallback
import com.jalsanor.android.messages.features.home.adapter.DelegateAdapter
import com.jalsanor.android.messages.features.home.adapter.RevampedHomeScreenAdapterV2
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel
import com.jalsanor.android.messages.store.ContentItemStore
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.Scrollable
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.StaticContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory
import com.jalsanor.android.messages.ui.widgets.EmptyResultView
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.MathUtils
import com.jalsanor.android.messages.utilities.PaginateHelper
import com.jalsanor.android.messages.utilities.Utils
import com.paginate.Paginate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject

abstract class RevampedBaseContentFragment : BaseFragment(), Scrollable {

    lateinit var revampedHomeScreenAdapterV2: RevampedHomeScreenAdapterV2

    @Inject
    lateinit var mJalsaNorRemoteConfig: JalsaNorRemoteSearchQueriesConfig

    @Inject
    lateinit var headsRepository: HeadsRepository

    @Inject
    lateinit var contentItemStore: ContentItemStore

    lateinit var layoutManager: VirtualLayoutManager

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    @Inject
    lateinit var personsRepository: PersonsRepository

    /**
     * Starts as a private subject, but onAttach replaces it with the host activity's subject when
     * there is one. Adapters built in onViewCreated receive whichever subject is current at that
     * point.
     */
    internal var mClickSubject: PublishSubject<ContentClickEvent> = PublishSubject.create()
    protected var mHead: Head? = null
    var defaultHead: Head? = null
    private val TAG = Log.getNormalizedTag(
        BaseContentFragment::class.java
    )
    private val VIEW_STATE = "Content_view_state"
    /**
     * The content adapter returned by adapter(); it is registered in the delegate adapter after
     * the header adapter.
     */
    private var mAdapter: DelegateAdapter.ListAdapter<JalsaNorViewItem, RecyclerView.ViewHolder>? = null
    private var mPaginateHelper: PaginateHelper? = null
    private var mReloadDisposable: Disposable? = null
    private var mLoadNextPageDisposable: Disposable? = null
    private var mClickDisposable: Disposable? = null
    private var mViewItemFactory: ContentViewItemFactory? = null
    /**
     * The last list built from a view state and submitted to mAdapter.
     */
    private var mViewItems: List<JalsaNorViewItem>? = null
    /**
     * Replaced only by whole copies, never changed in place; updateViewState is the single writer
     * apart from onCreate.
     */
    lateinit var contentViewState: ContentViewState
        private set
    /**
     * Held weakly so the fragment keeps no strong reference to the host; it stays empty when the
     * host does not implement HeadRevealCallback.
     */
    private var headRevealCallback = WeakReference<HeadRevealCallback>(null)
    /**
     * The same timestamp is passed to every page request and reload until refresh() replaces it
     * with the current time.
     */
    protected var querySnapshotTime: Date = Date()
    val defaultHeadViewModel: DefaultHeadViewModel by activityViewModels { viewModelProviderFactory }

    override fun onAttach(context: Context) {
        // This runs before onCreate and onViewCreated, so the shared click subject is already in
        // place when the adapters are constructed.
        super.onAttach(context)
        if (context is HeadRevealCallback) {
            headRevealCallback = WeakReference<HeadRevealCallback>(context)
        }
        if (context is BaseFloatingHeadActivity) {
            mClickSubject = context.clickSubject
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.revamped_fragment_content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first, because the next lines use the injected headsRepository and
        // contentItemStore.
        JJApp.getAppComponent(requireContext()).inject(this)
        mViewItemFactory = createViewModelFactory()
        // With no saved bundle, or no saved entry, this falls back to the empty parcelable, which
        // gives a fresh state.
        val parcelable = savedInstanceState?.getParcelable<ContentViewStateParcelable>(VIEW_STATE)
            ?: ContentViewStateParcelable.EMPTY
        contentViewState = ContentViewState.fromParcelable(parcelable, headsRepository, contentItemStore)
    }

    override fun onResume() {
        super.onResume()

        rlDirectorManager.processEvent(RLDirectorEvent.OnResumeContextEvent(requireActivity(), getFragmentName()))

        val screen = getScreen()

        // mSkipNextAnalyticsTrack can suppress the screen event; subclasses that return a null
        // screen never send one.
        if (screen != null && !mSkipNextAnalyticsTrack) {
            mAnalyticsHelper.sendScreen(requireActivity(), screen)
        }
    }

    override fun onPause() {
        super.onPause()
        rlDirectorManager.processEvent(RLDirectorEvent.OnPauseContextEvent(requireActivity(), getFragmentName()))
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(RLDirectorEvent.OnStopContextEvent(requireActivity(), getFragmentName()))
    }

    override fun onStart() {
        super.onStart()
        rlDirectorManager.processEvent(RLDirectorEvent.OnStartContextEvent(requireActivity(), getFragmentName()))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The items go into the store before the state is parceled; onCreate later rebuilds the
        // state from the parcel using this same store.
        contentItemStore.addItems(contentViewState.items)
        outState.putParcelable(VIEW_STATE, contentViewState.toParcelable())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Each live subscription is disposed so that no late result calls updateViewState or
        // touches views after the view is gone.
        if (mLoadNextPageDisposable != null && !mLoadNextPageDisposable!!.isDisposed) {
            mLoadNextPageDisposable!!.dispose()
        }
        if (mReloadDisposable != null && !mReloadDisposable!!.isDisposed) {
            mReloadDisposable!!.dispose()
        }
        if (mClickDisposable != null && !mClickDisposable!!.isDisposed) {
            mClickDisposable!!.dispose()
        }
    }

    open fun adapter(): DelegateAdapter.ListAdapter<JalsaNorViewItem, RecyclerView.ViewHolder> {
        // The static adapter is used whenever MediaCodecUtil.isCodecsEnough() returns false;
        // otherwise ContentAdapter is built with an extra false flag.
        return if (!MediaCodecUtil.isCodecsEnough()) {
            StaticContentAdapter(
                requireContext(),
                mClickSubject,
                getFragmentName(),
                requireActivity()
            )
        } else {
            ContentAdapter(
                requireContext(),
                mClickSubject,
                getFragmentName(),
                false,
                requireActivity()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mHead == null) {
            mHead = headsRepository.defaultHead
        }

        // The layout manager and both adapters are created anew each time the view is created,
        // because the previous view's RecyclerView no longer exists.
        layoutManager = VirtualLayoutManager(requireContext())
        val delegateAdapter = DelegateAdapter(layoutManager, false)

        revampedHomeScreenAdapterV2 = RevampedHomeScreenAdapterV2(requireActivity(), mClickSubject, requireActivity())
        mAdapter = adapter()

        revampedHomeScreenAdapterV2.setHasStableIds(true)
        mAdapter!!.setHasStableIds(true)

        requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists).layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists).adapter = delegateAdapter

        // Rows are laid out in the order the adapters are added: header adapter rows first, then
        // the paged content rows.
        delegateAdapter.addAdapter(revampedHomeScreenAdapterV2)
        delegateAdapter.addAdapter(mAdapter!!)

        requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists).addOnScrollListener(StartAnimateContentScrollListener(rlDirectorManager))


        // Paginate calls this helper when the user scrolls near the end, and the helper triggers
        // the next page load.
        mPaginateHelper = PaginateHelper { loadNextPage() }

        val paginateBuilder = Paginate.with(requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists), mPaginateHelper!!)
        // No loading row is appended to the list; the progress bar and the error views show load
        // status instead.
        paginateBuilder!!.addLoadingListItem(false)
        paginateBuilder.build()

        // Renders any state restored in onCreate right away, before any network result arrives.
        updateViewState(contentViewState.copy())

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            refresh()
        }
        requireView().findViewById<LinearLayout>(R.id.errorContainer).setOnClickListener {
            retryViewClick()
        }

        // Only an empty state starts a load here; restored items are shown without refetching.
        if (contentViewState.items.isEmpty()) {
            loadNextPage()
        }

        defaultHeadViewModel.activeHead
        // A default head emission rebuilds the state only when it changes the head.
        defaultHeadViewModel.defaultHeadLiveData.observe(viewLifecycleOwner, {
            defaultHead = it
            if (contentViewState.head != it) {
                updateViewState(contentViewState.copy(head = it))
            }
        })
    }

    open fun retryViewClick() {
        refresh()
    }

    open fun refresh() {
        // The timestamp is updated even when the in-progress guard below returns early.
        querySnapshotTime = Date()
        Log.d(TAG, "refresh")

        // Ignores refresh while a load is running, so two requests never race to write
        // contentViewState.
        if (contentViewState.inProgress) {
            return
        }

        // With no items yet there is nothing to reload, so the first page is requested instead;
        // otherwise the loaded items are refetched in one request.
        if (contentViewState.items.isEmpty()) {
            loadNextPage()
        } else {
            reload()
        }
    }

    fun mapItemsOnViewState(newItems: List<ContentItem>, isReload: Boolean): ContentViewState {
        // A reload replaces the list, while a next-page load appends; for example, 30 new items
        // after 60 give 90.
        val items = if (isReload) newItems else contentViewState.items + newItems
        return contentViewState.copy(
            items = items,
            inProgress = false,
            hasMoreItems = newItems.isNotEmpty(),
            error = null,
            isRefreshing = false
        )
    }

    fun mapLoadNextPageError(error: Throwable): ContentViewState {
        // A network error takes precedence over the HTTP check when deciding the message and the
        // icon.
        val isNetworkError = Utils.isNetworkError(error)
        val isHttpServerError = error is RetrofitException &&
                error.kind == RetrofitException.Kind.HTTP
        // This reads the live swipe layout, so it has to run on the main thread with the view
        // attached; the load chains switch to the main thread before onErrorReturn.
        val isRefreshing = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing ?: false

        val errorMessage = if (isNetworkError) {
            getString(R.string.no_internet_connection)
        } else if (isHttpServerError) {
            // For example, an HTTP failure with response code 500 produces the "something went
            // wrong" message formatted with 500.
            getString(
                R.string.error_message_something_went_wrong_with_code,
                (error as RetrofitException).response.code()
            )
        } else {
            getString(R.string.error_message_something_went_wrong)
        }
        val errorIcon = if (isNetworkError) {
            R.drawable.ic_retry
        } else {
            R.drawable.ic_exclamation_mark
        }
        // The error records whether the swipe layout was refreshing when the failure arrived,
        // while the state copy below clears its own isRefreshing flag.
        val errorV = ErrorViewState(
            errorMessage,
            errorIcon,
            isNetworkError,
            isRefreshing,
            isHttpServerError
        )
        // Items already loaded are kept, so an error after the first page still leaves the earlier
        // content in the state.
        return contentViewState.copy(
            inProgress = false,
            error = errorV,
            isRefreshing = false
        )
    }

    /**
     * Hook for subclasses; the base class does nothing here.
     */
    open fun onFirstPageLoaded(hasResults: Boolean) {}

    fun loadNextPage() {
        Log.d(TAG, "loadNextPage")

        // Requests 30 items for the helper's next page number. Mapping runs on a computation
        // thread, and errors are turned into an error state on the main thread, so the subscriber
        // always gets a state and never an error.
        mLoadNextPageDisposable = fetchPageItems(
            30,
            mPaginateHelper!!.nextPage,
            querySnapshotTime
        )
            .observeOn(Schedulers.computation())
            .map { items: List<ContentItem> ->
                mapItemsOnViewState(
                    items,
                    false
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { error: Throwable -> mapLoadNextPageError(error) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoadNextPageInProgress() }
            .subscribe { it: ContentViewState -> onLoadNextPageComplete(it) }
    }

    fun onLoadNextPageInProgress() {
        updateViewState(
            contentViewState.copy(inProgress = true, error = null)
        )
    }

    fun onLoadNextPageComplete(contentViewState: ContentViewState) {
        // The hook fires only when the helper still reports page 1 as the next page at completion.
        if (mPaginateHelper!!.nextPage == 1) {
            onFirstPageLoaded(contentViewState.items.isNotEmpty())
        }
        updateViewState(contentViewState)
    }

    fun updateViewState(viewState: ContentViewState) {
        // The state is stored before the view check, so a result that arrives without a view is
        // still kept for the next render.
        contentViewState = viewState
        if (!isDetached && view != null) {
            mPaginateHelper!!.setLoading(viewState.inProgress)
            mPaginateHelper!!.setError(viewState.error != null)
            val progressBar = requireView().findViewById<ProgressBar>(R.id.homeProgressView)
            // The centered spinner shows only for a first load with no items, and never while the
            // swipe indicator is already spinning.
            progressBar.visibility = if (viewState.inProgress && viewState.items.isEmpty() &&
                !(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing ?: false)) View.VISIBLE else View.GONE
            if (viewState.error == null) {
                if (viewState.inProgress) {
                    requireView().findViewById<LinearLayout>(R.id.errorContainer)
                        .visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists)
                        .visibility = View.VISIBLE
                }
                if (!viewState.inProgress) {
                    // This tells the helper whether more pages exist, so an empty final page stops
                    // further automatic loads.
                    mPaginateHelper!!.onLoadingFinished(viewState.hasMoreItems)
                }
                if (!viewState.inProgress) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
                        false
                }
                if (viewState.items.isEmpty()) {
                    // The empty view is shown only when loading has finished and no further page
                    // is expected; an empty state that is still loading shows nothing yet.
                    if (!viewState.inProgress && !viewState.hasMoreItems) {

                        hideCurrentHead()

                        requireView().findViewById<EmptyResultView>(R.id.emptyView).display()
                    }
                } else {
                    showCurrentHead()

                    requireView().findViewById<EmptyResultView>(R.id.emptyView).hide()
                }
                // The whole state, not only the new items, is turned into view items and submitted
                // on every update.
                mViewItems = mViewItemFactory!!.createViewModel(viewState)
                mAdapter!!.submitList(mViewItems)
            } else if (viewState.error!!.isRefreshError) {
                // The stored state drops the error, so later updates built from it do not show the
                // dialog again.
                contentViewState = viewState.copy(error = null)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
                    viewState.inProgress
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(viewState.error.errorMessage)
                    .setPositiveButton(
                        R.string.retry
                    ) { _, _ ->
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
                        // Retry turns the swipe indicator on by hand before refreshing, because
                        // the indicator was switched off above.
                        refresh()
                    }
                    .show()
            } else {

                // Full error screen: the list and spinner are hidden and the error container is
                // shown; tapping it calls retryViewClick.
                hideCurrentHead()

                requireView().findViewById<LinearLayout>(R.id.errorContainer)
                    .visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.homeProgressView)
                    .visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists)
                    .visibility = View.GONE
                requireView().findViewById<EmptyResultView>(R.id.emptyView).hide()
                mViewItems = mViewItemFactory!!.createViewModel(viewState)
                mAdapter!!.submitList(mViewItems)
                // The list uses a VirtualLayoutManager, so only scroll when it is a staggered grid
                val layoutManager = requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists).layoutManager as? StaggeredGridLayoutManager
                if (layoutManager != null) {
                    val visibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                    val lastItemPosition = if (mAdapter != null) mAdapter!!.itemCount else contentViewState.items.size
                    // This scrolls only when the last visible position is within two of the end;
                    // for example, with 20 items and position 19 visible, 19 > 18 scrolls to 19.
                    if (MathUtils.max(visibleItemPositions) > lastItemPosition - 2) {
                        val staggeredGridLayoutManager = requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists).layoutManager as StaggeredGridLayoutManager
                        staggeredGridLayoutManager.scrollToPosition(lastItemPosition - 1)
                    }
                }
            }
        }
    }

    abstract fun getScreen(): Screen?

    abstract fun getTemplateDiscoveryPath(): TemplateDiscoveryPath
    abstract fun fetchPageItems(
        perPage: Int,
        page: Int,
        querySnapshotTime: Date
    ): Observable<List<ContentItem>>

    fun reload() {
        Log.d(TAG, "reload")

        // Cancels a running page load, so that its append cannot land on top of the reloaded list.
        if (mLoadNextPageDisposable != null && !mLoadNextPageDisposable!!.isDisposed) {
            mLoadNextPageDisposable!!.dispose()
            mLoadNextPageDisposable = null
        }

        // Fetches as many items as are loaded now, with at least 30, as page 1. For example, 45
        // loaded items give one request for 45, and the result replaces the list.
        mReloadDisposable = fetchPageItems(
            Math.max(contentViewState.items.size, 30),
            1, querySnapshotTime
        )
            .observeOn(Schedulers.computation())
            .map { items: List<ContentItem> ->
                mapItemsOnViewState(
                    items,
                    true
                )
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { error: Throwable? ->
                mapLoadNextPageError(
                    error!!
                )
            }
            .doOnSubscribe { onLoadNextPageInProgress() }
            .subscribe { it: ContentViewState -> onReloadComplete(it) }
    }

    fun onReloadComplete(contentViewState: ContentViewState) {
        updateViewState(contentViewState)
    }

    abstract fun getFragmentName(): String

    abstract fun createViewModelFactory(): ContentViewItemFactory

    override fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.revampedHomeHorizontalLists)?.smoothScrollToPosition(0)
    }


    /**
     * Reports true to the director when scrolling becomes idle, and false for any other scroll
     * state.
     */
    class StartAnimateContentScrollListener(
        private val rlDirectorManager: RLDirectorManager
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            rlDirectorManager.processEvent(
                RLDirectorEvent.ChangeScrollStateEvent(recyclerView.context, newState == RecyclerView.SCROLL_STATE_IDLE)
            )

        }
    }

    fun showCurrentHead() {
        // Does nothing when the host is not a HeadRevealCallback or has already been released.
        val activity = headRevealCallback.get()
        if (activity != null) {
            activity.revealCurrentHead()
        }
    }

    fun hideCurrentHead() {
        val activity = headRevealCallback.get()
        if (activity != null) {
            activity.hideCurrentHead()
        }
    }
}
