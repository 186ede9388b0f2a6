/*
 * Builds a home screen with one featured video row followed by three horizontally paged sections:
 * ecards, videos and gifs. onCreate injects dependencies, asks the view model for all content and
 * loads the colour palette. onViewCreated registers two observers. A Success result on the main
 * stream is stored in filteredContentItems and handed to setListItems, which creates the section
 * objects and submits four rows to revampedHomeScreenAdapterV2. Later page results arrive on the
 * pagination stream and are appended to the matching section's own adapter, so that stream only
 * works after setListItems has created the sections. Each section's load-more callback is gated by
 * a page counter kept in the companion object.
 */
package com.jalsanor.android.messages.features.home.revampedHome

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.features.content.all.AllPresenter
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.HeadRevealCallback
import com.jalsanor.android.messages.features.home.viewModel.FilteredContentItemModel
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModel
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModel.ContentItemResults
import com.jalsanor.android.messages.features.home.viewTypes.EcardItems
import com.jalsanor.android.messages.features.home.viewTypes.GifsViewItem
import com.jalsanor.android.messages.features.home.viewTypes.VideosViewItem
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.RevampedHomeCardViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.VideoViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.SimpleContentViewItemFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Date
import javax.inject.Inject

class RevampedHomeScreenFragment : RevampedBaseContentFragment() {

    /**
     * Scoped to this fragment and built by viewModelProviderFactory, which comes from the base
     * class, so the same instance survives view recreation while the fragment lives.
     */
    val revampedHomeScreenViewModel: RevampedHomeScreenViewModel by viewModels {
        viewModelProviderFactory
    }

    /**
     * Handed only to EcardItems in setListItems, and this class never emits to it or subscribes to
     * it.
     */
    private val relationClickSubject: PublishSubject<RelationClickEvent<*>> =
        PublishSubject.create()

    @Inject
    lateinit var presenter: AllPresenter

    /**
     * setListItems assigns the three section fields on every call, and onCreate assigns colors;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ecardViewItems: EcardItems
    lateinit var videosViewItem: VideosViewItem
    lateinit var gifsViewItem: GifsViewItem
    lateinit var colors: IntArray

    @Inject
    lateinit var jalsaNorRemoteSearchQueriesConfig: JalsaNorRemoteSearchQueriesConfig
    /**
     * Null until the first Success event and kept on the fragment instance afterwards, so a new
     * view can be rebuilt without fetching again.
     */
    var filteredContentItems: FilteredContentItemModel? = null
    var headRevealCallback: HeadRevealCallback? = null
    var isInProgress = false
    private val templateDiscoveryPath: TemplateDiscoveryPath = TemplateDiscoveryPath.BrowseEverything

    override fun getFragmentName(): String = "all"

    override fun getTemplateDiscoveryPath(): TemplateDiscoveryPath {
        return templateDiscoveryPath
    }

    /**
     * Must run after the view exists and before any section callback can fire, since the
     * pagination branches write into the section fields.
     */
    fun observers() {
        // Appends further pages of each section to its existing items
        revampedHomeScreenViewModel.resultItemsPaginationLiveData.observe(
            viewLifecycleOwner,
            EventObserver { it ->
                when (it) {
                    is ContentItemResults.InProgress -> {
                        isInProgress = true
                    }

                    is ContentItemResults.VideosResult -> {
                        // The section's loading flag is cleared before appending, so the section
                        // can request its next page again.
                        videosViewItem.inProgress = false
                        // A Message becomes a MessageViewItem and a Card becomes a VideoViewItem;
                        // any other type throws, so one unexpected item fails the whole page
                        // inside the observer.
                        val newItems = it.contentItem.map { contentItem ->
                            when (contentItem) {
                                is Message -> MessageViewItem(
                                    contentItem,
                                    Actors.SingleHead(defaultHead!!),
                                    colors.random()
                                )

                                is Card -> VideoViewItem(
                                    contentItem,
                                    Actors.SingleHead(defaultHead!!),
                                    colors.random()
                                )

                                else -> throw IllegalArgumentException("Cannot map ContentItem : $contentItem")
                            }
                        }
                        // This appends to the list that setContentList received in setListItems. A
                        // page arriving before the first Success would reach an uninitialized
                        // lateinit section.
                        videosViewItem.viewItems!!.addAll(newItems)
                        // This redraws the whole inner list rather than just the new rows.
                        videosViewItem.adapter.notifyDataSetChanged()
                    }

                    is ContentItemResults.EcardResult -> {
                        ecardViewItems.inProgress = false
                        // Every item is cast to Card, so a non-Card throws ClassCastException. The
                        // behavior argument is null here, while first-page ecards look it up from
                        // jalsaNorRemoteSearchQueriesConfig.
                        val newItems = it.contentItem.map { contentItem ->
                            RevampedHomeCardViewItem(
                                contentItem as Card,
                                Actors.SingleHead(defaultHead!!),
                                colors.random(),
                                null,
                                true
                            )
                        }
                        ecardViewItems.viewItems!!.addAll(newItems)
                        ecardViewItems.adapter.notifyDataSetChanged()
                    }


                    is ContentItemResults.GifResult -> {
                        gifsViewItem.inProgress = false
                        // Gif pages accept Message items only, because the cast throws for
                        // anything else.
                        val newItems = it.contentItem.map { contentItem ->
                            MessageViewItem(
                                contentItem as Message,
                                Actors.SingleHead(defaultHead!!),
                                colors.random()
                            )
                        }
                        gifsViewItem.viewItems!!.addAll(newItems)
                        gifsViewItem.adapter.notifyDataSetChanged()
                    }

                    is ContentItemResults.Failed -> {}
                    else -> {}
                }
            }
        )

        // Carries the single initial load. Only Success changes the screen; Failed and InProgress
        // leave it as it is.
        revampedHomeScreenViewModel.contentItemsLiveData.observe(
            viewLifecycleOwner,
            EventObserver { state ->
                val viewItemList = mutableListOf<JalsaNorViewItem>()
                when (state) {
                    is ContentItemResults.Failed -> {}
                    is ContentItemResults.Success -> {
                        // This is assigned before the call because setListItems reads it with a
                        // non-null assertion.
                        filteredContentItems = state.contentItem
                        setListItems(viewItemList)
                    }

                    is ContentItemResults.InProgress -> {}
                    else -> {}
                }

            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HeadRevealCallback) {
            // The host activity supplies the head-reveal callback only when it implements the
            // interface; otherwise the field stays null.
            headRevealCallback = context as HeadRevealCallback
        }
        if (context is BaseFloatingHeadActivity) {
            // When the host is not a BaseFloatingHeadActivity, mClickSubject keeps whatever value
            // the base class gave it.
            mClickSubject = context.clickSubject
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the presenter and the remote config are used by later
        // steps. The fetch runs once per fragment creation, not once per view.
        JJApp.getAppComponent(requireContext()).inject(this)
        revampedHomeScreenViewModel.fetchAllContentItems()
        // Every built item picks a random entry from this palette, so colours change whenever rows
        // are rebuilt.
        colors = requireContext().resources.getIntArray(com.jalsanor.android.messages.fbmessenger.R.array.bg_grid_colors)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // Both the screen event and the director event are sent on every resume, not only on the
        // first one.
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.BROWSE_EVERYTHING)
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnResumeContextEvent(
                requireContext(),
                fragmentName,
            ),
        )
    }

    override fun getScreen() = Screen.BROWSE_EVERYTHING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        mAnalyticsHelper.appsFlyerDiscovery = "trending"
        // Observers are registered here because they use viewLifecycleOwner, which is only
        // available once the view exists. A recreated view rebuilds from the last result.
        observers()
        // setListItems fills the list it is given, so a fresh empty list is passed.
        if (filteredContentItems != null) {
            setListItems(mutableListOf())
        }
    }

    /**
     * Each call creates new section objects, so pages added by the pagination observer are lost. A
     * rebuild shows only the first-page items held in filteredContentItems: for example, 10 ecards
     * paged up to 30 show as 10 again.
     */
    fun setListItems(viewItemList: MutableList<JalsaNorViewItem>) {

        gifsViewItem = GifsViewItem(
            adapter = ContentAdapter(
                context = requireContext(),
                clickSubject = mClickSubject,
                screenName = "",
                forEcard = true,
                clickRelationSubject = requireActivity()
            ),
            headItem = defaultHead!!,
            context = requireContext()

        ) { it ->
            if (GIFS_PAGE > 1) {
                revampedHomeScreenViewModel.fetchGifs(it)
                gifsViewItem.inProgress = true
            }

        }


        // Unlike the other two sections, EcardItems receives the click subjects directly rather
        // than a prebuilt ContentAdapter.
        ecardViewItems = EcardItems(
            context = requireContext(),
            mClickSubject = mClickSubject,
            relationClickSubject = relationClickSubject,
            screenName = "",
            clickRelationSubject = requireActivity()

        ) { it ->
            if (ECARDS_PAGE > 1) {
                // This follows the same gating as the gif section, using ECARDS_PAGE.
                revampedHomeScreenViewModel.fetchEcards(it)
                ecardViewItems.inProgress = true
            }
        }


        // Reached from the Success branch in observers(), which assigns filteredContentItems just
        // before calling here, and from onViewCreated once it is set. Other callers must set it.
        val mFilteredslist = filteredContentItems!!
        // featureVideo is cast to Card, so any other type throws ClassCastException before the
        // sections are filled.
        val videoCardViewItem = VideoViewItem(
            mFilteredslist.featureVideo as Card,
            Actors.SingleHead(defaultHead!!),
            colors.random()
        )


        videosViewItem = VideosViewItem(
            adapter = ContentAdapter(
                context = requireContext(),
                clickSubject = mClickSubject,
                screenName = "",
                forEcard = true,
                clickRelationSubject = requireActivity()
            ),
            headItem = defaultHead!!,
            context = requireContext()

        ) { it ->
            if (VIDEOS_PAGE > 1) {
                // This follows the same gating as the gif section, using VIDEOS_PAGE.
                revampedHomeScreenViewModel.fetchVideos(it)
                videosViewItem.inProgress = true
            }
        }


        val ecardCardviewItemsList = mFilteredslist.ecards.map { item ->

            val overridenBehavior =
                jalsaNorRemoteSearchQueriesConfig.getOverridenBehavior(shortName = item.shortName)
            RevampedHomeCardViewItem(
                item as Card,
                Actors.SingleHead(defaultHead!!),
                colors.random(),
                overridenBehavior,
                true
            )
        }

        // First-page videos must be Card, whereas the pagination branch also accepts Message.
        val videosCardViewItemsList = mFilteredslist.videos.map { videoItem ->
            when (videoItem) {
                is Card -> VideoViewItem(
                    videoItem,
                    Actors.SingleHead(defaultHead!!),
                    colors.random(),
                )

                else -> throw IllegalArgumentException("Cannot map ContentItem : $videoItem")
            }
        }


        val messageCardViewItemsList = mFilteredslist.gifs.map { gifItem ->
            MessageViewItem(
                gifItem as Message,
                Actors.SingleHead(defaultHead!!),
                colors.random()
            )
        }

        // Each section receives a freshly mapped list. The pagination branches later append to the
        // section's viewItems.
        ecardViewItems.setContentList(ecardCardviewItemsList)
        videosViewItem.setContentList(videosCardViewItemsList)
        gifsViewItem.setContentList(messageCardViewItemsList)


        // The spinner is hidden only here, once content has been built.
        requireView().findViewById<ProgressBar>(R.id.homeProgressView).visibility = View.GONE

        // Row order on screen is featured video, ecards, videos, then gifs.
        viewItemList.add(videoCardViewItem)
        viewItemList.add(ecardViewItems)
        viewItemList.add(videosViewItem)
        viewItemList.add(gifsViewItem)
        revampedHomeScreenAdapterV2.submitList(viewItemList)
        // Calling notifyDataSetChanged after submitList makes every row rebind, including section
        // rows whose objects were just replaced.
        revampedHomeScreenAdapterV2.notifyDataSetChanged()


    }

    /**
     * The factory's runnable calls loadNextPage from the base class.
     */
    override fun createViewModelFactory() =
        SimpleContentViewItemFactory(
            requireContext(),
            mJalsaNorRemoteConfig,
            Runnable {
                loadNextPage()
            }
        )

    override fun fetchPageItems(perPage: Int, page: Int, querySnapshotTime: Date): Observable<List<ContentItem>> {
        // The argument order changes here: the presenter takes page before perPage, while this
        // override receives perPage first.
        return presenter.loadAll(page, perPage, querySnapshotTime)
    }

    companion object {

        /**
         * These counters live in the companion object, so every instance shares them for the life
         * of the process; nothing in this class changes them from 0.
         */
        var ECARDS_PAGE = 0
        var VIDEOS_PAGE = 0
        var GIFS_PAGE = 0


        @JvmStatic
        fun newInstance(): Fragment {
            // The new fragment gets no arguments bundle, so everything it shows comes from the
            // view model and the injected dependencies.
            return RevampedHomeScreenFragment()
        }
    }
}
