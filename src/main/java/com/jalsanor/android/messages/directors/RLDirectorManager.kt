/*
 * Creates render-library directors for scene views and keeps them in one master list and, by tab
 * name, in one of five per-tab lists. It then fans lifecycle, user-pause, scroll, head-change,
 * tab, back-press and recycle events out to them. Each create method builds a director on the
 * view's context and passes it through setupDirector, which copies the current scroll flag and
 * preferences and registers it. processEvent routes an event to a tab list when the event names a
 * fragment, and otherwise to the directors whose contextRef holds the event's context. Back-press
 * and recycle events drop directors from every list, and the casting helpers build
 * role-index-to-head maps.
 */
package com.jalsanor.android.messages.directors

import android.content.Context
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.directors.card.RLCardThumbDirector
import com.jalsanor.android.messages.directors.message.RLMessageAVCDirector
import com.jalsanor.android.messages.directors.message.RLMessageThumbDirector
import com.jalsanor.android.messages.directors.person.RLPersonAVCDirector
import com.jalsanor.android.messages.directors.previewable.RLPreviewableDirector
import com.jalsanor.android.messages.directors.previewable.RLPreviewableECardDirector
import com.jalsanor.android.messages.directors.video.RLVideoAVCDirector
import com.jalsanor.android.messages.directors.video.RLVideoThumbDirector
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.glide.HeadsChanger
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import timber.log.Timber
import java.util.Objects

/**
 * State lives in plain ArrayLists that only setupDirector and processEvent change. A director
 * registered once sits in directors and in at most one tab list.
 */
class RLDirectorManager(val applicationPreferences: ApplicationPreferences, val headsRepository: HeadsRepository) {

    val TAG: String = JJLog.getNormalizedTag("RLDirectorManager")

    /**
     * Master list: setupDirector adds every created director here, and every context-matched event
     * in processEvent scans it.
     */
    val directors: ArrayList<RLBaseDirector> = ArrayList()
    /**
     * Holds directors registered under "all", which includes every director from
     * createPreviewableDirector.
     */
    val allDirectors: ArrayList<RLBaseDirector> = ArrayList()
    val ecardsDirectors: ArrayList<RLBaseDirector> = ArrayList()
    val videosDirectors: ArrayList<RLBaseDirector> = ArrayList()
    val gifsDirectors: ArrayList<RLBaseDirector> = ArrayList()
    val shortiesDirectors: ArrayList<RLBaseDirector> = ArrayList()

    /**
     * The tab currently selected, written only by ChangeTabEvent. It is null until the first such
     * event, so until then setupDirector marks every director with a non-empty fragment name as
     * unselected.
     */
    var fragmentName: String? = null
    /**
     * Last scroll state taken from ChangeScrollStateEvent. It starts true, and setupDirector hands
     * it to each new director.
     */
    var couldProcessScene: Boolean = true
    /**
     * Used only by the instance createCasting when the variation or its castCount is null. The
     * companion createCasting falls back to 0 instead.
     */
    val DEFAULT_CAST_COUNT = 5


    fun createMessageDirector(view: VideoSceneView, fragmentName: String?): RLMessageAVCDirector {
        // Objects.requireNonNull throws NullPointerException if the view has no context, before
        // anything is registered.
        val director = RLMessageAVCDirector(Objects.requireNonNull(view.context))
        Timber.tag(TAG).d("createMessageDirector couldProcessScene? %s ", couldProcessScene)
        setupDirector(director, fragmentName)
        return director
    }

    fun createCardThumbDirector(views: SceneView, fragmentName: String?): RLCardThumbDirector {
        val director = RLCardThumbDirector(Objects.requireNonNull(views.context))
        Timber.tag(TAG).d("createCardThumbDirector couldProcessScene? %s", couldProcessScene)
        setupDirector(director, fragmentName)
        return director
    }

    // Only the first role gets the head, and only if its jaw has an SVG
    fun createCasting(head: Head?, cardVariation: CardVariation?): HashMap<Int, Head?> {
        // Example: with a null cardVariation the map gets DEFAULT_CAST_COUNT keys, 0 through 4.
        val castCount = cardVariation?.castCount ?: DEFAULT_CAST_COUNT
        val casting = HashMap<Int, Head?>(castCount)
        for (j in 0 until castCount) {
            // The safe calls turn a null head, jaw or svg into null, which counts as empty.
            // Example: a head whose jaw.svg is non-empty with castCount 3 gives {0: head, 1: null,
            // 2: null}; a null head gives three nulls.
            casting[j] = if (j == 0 && !head?.jaw?.svg.isNullOrEmpty()) head else null
        }
        return casting
    }

    fun createVideoDirector(view: VideoSceneView, fragmentName: String?): RLVideoAVCDirector {
        val director = RLVideoAVCDirector(Objects.requireNonNull(view.context))
        Timber.tag(TAG).d("createVideoDirector couldProcessScene? %s", couldProcessScene)
        setupDirector(director, fragmentName)
        return director
    }

    fun createPersonDirector(view: VideoSceneView): RLPersonAVCDirector {
        // The person director is set up with an empty fragment name, so it is never marked
        // unselected at setup and joins no tab list. Only context-matched events reach it.
        val director = RLPersonAVCDirector(Objects.requireNonNull(view.context))
        Timber.tag(TAG).d("createPersonDirector couldProcessScene? %s", couldProcessScene)
        setupDirector(director, "")
        return director
    }

    fun createVideoDirector(view: ThumbnailSceneView?, fragmentName: String?): RLVideoThumbDirector {
        // The !! throws NullPointerException on a null view, so the nullable parameter still has
        // to be non-null.
        val director = RLVideoThumbDirector(Objects.requireNonNull(view!!.context))
        Timber.tag(TAG).d("createVideoDirector couldProcessScene? %s", couldProcessScene)
        setupDirector(director, fragmentName)
        return director
    }

    fun createMessageDirector(view: ThumbnailSceneView, fragmentName: String?): RLMessageThumbDirector {
        val director = RLMessageThumbDirector(Objects.requireNonNull(view.context))
        Timber.tag(TAG).d("createMessageDirector couldProcessScene? %s", couldProcessScene)
        setupDirector(director, fragmentName)
        return director
    }

    fun createPreviewableDirector(view: SceneView): RLBaseDirector {
        // A VideoSceneView gets an RLPreviewableDirector and any other SceneView gets an
        // RLPreviewableECardDirector. Both are registered under "all".
        val director: RLBaseDirector = when (view) {
            is VideoSceneView -> {
                RLPreviewableDirector(Objects.requireNonNull(view.context))
            }
            else -> {
                RLPreviewableECardDirector(Objects.requireNonNull(view.context))
            }
        }
        Timber.tag(TAG).d("createPreviewableDirector couldProcessScene? %s", couldProcessScene)
        setupDirector(director, "all")
        return director
    }

    fun setupDirector(director: RLBaseDirector, fragmentName: String?) {
        // The new director starts with the same animate flag that the last scroll event gave to
        // existing directors.
        director.shouldAnimateChanged(couldProcessScene)
        director.applicationPreferences = applicationPreferences

        // Added to the master list before any tab handling, so even a director with an unknown or
        // empty fragment name still receives context-matched events.
        directors.add(director)

        director.fragmentName = fragmentName
        // Example: if the selected tab is "videos", a new "ecards" director gets tabUnselected
        // while a new "videos" director is left alone. A null or empty name skips this check.
        if (!fragmentName.isNullOrEmpty() && this.fragmentName != fragmentName) {
            director.tabUnselected()
        }
        // Names outside these five, including the empty string and null, add the director to no
        // tab list.
        when (fragmentName) {
            "ecards" -> {
                ecardsDirectors.add(director)
            }
            "videos" -> {
                videosDirectors.add(director)
            }
            "gifs" -> {
                gifsDirectors.add(director)
            }
            "shorties" -> {
                shortiesDirectors.add(director)
            }
            "all" -> {
                allDirectors.add(director)
            }
        }
        Timber.tag(TAG).d(
            "Directors all? %s; ecards? %s; videos? %s; shorties? %s; gifs? %s; general?: %s",
            allDirectors.size,
            ecardsDirectors.size,
            videosDirectors.size,
            shortiesDirectors.size,
            gifsDirectors.size,
            directors.size
        )
    }

    /**
     * Dispatches on the event type. Events that carry a non-empty fragmentName go to that tab's
     * list. Everything else goes to directors whose contextRef yields the event's context. A
     * null or unhandled event throws NoWhenBranchMatchedException.
     */
    fun processEvent(event: RLDirectorEvent?) {
        // Each lifecycle event has two paths. A non-empty fragmentName picks a whole tab list;
        // otherwise only directors whose weakly held context equals the event's context are
        // chosen.
        if (event is RLDirectorEvent.OnStartContextEvent) {
            Timber.tag(TAG).d("OnStartContextEvent event processing")
            val fragmentName = event.fragmentName
            if (!fragmentName.isNullOrEmpty()) {
                // directorsForFragmentName returns the live list. An unknown name logs an error
                // and yields an empty list, so the event does nothing.
                for (director in directorsForFragmentName(fragmentName)) {
                    director.logStage(RLBaseDirector.TAG, "   onStartContext", null, false)
                    director.onStartByContextLifecycle()
                }
            } else {
                // Directors whose contextRef has been cleared never match the event's context.
                directors.filter { director -> director.contextRef.get() == event.context }
                    .forEach { director ->
                        director.logStage(RLBaseDirector.TAG, "   onStartContext", null, false)
                        director.onStartByContextLifecycle()
                    }
            }
        } else if (event is RLDirectorEvent.OnResumeContextEvent) {
            Timber.tag(TAG).d("OnResumeContextEvent event processing")
            val fragmentName = event.fragmentName
            if (!fragmentName.isNullOrEmpty()) {
                for (director in directorsForFragmentName(fragmentName)) {
                    director.logStage(RLBaseDirector.TAG, "   onResumeContext", null, false)
                    // The paused flag is cleared before the resume callback, so it already reads
                    // false while onResumeByContextLifecycle runs.
                    director.mContextPaused = false
                    director.onResumeByContextLifecycle()
                }
            } else {
                directors.filter { director -> director.contextRef.get() == event.context }
                    .forEach { director ->
                        director.logStage(RLBaseDirector.TAG, "   onResumeContext", null, false)
                        director.mContextPaused = false
                        director.onResumeByContextLifecycle()
                    }
            }
        } else if (event is RLDirectorEvent.OnStopContextEvent) {
            Timber.tag(TAG).d("OnStopContextEvent event processing")
            val fragmentName = event.fragmentName
            if (!fragmentName.isNullOrEmpty()) {
                for (director in directorsForFragmentName(fragmentName)) {
                    director.logStage(RLBaseDirector.TAG, "   onStopContext", null, false)
                    director.onStopByContextLifecycle()
                }
            } else {
                directors.filter { director -> director.contextRef.get() == event.context }
                    .forEach { director ->
                        director.logStage(RLBaseDirector.TAG, "   onStopContext", null, false)
                        director.onStopByContextLifecycle()
                    }
            }
        } else if (event is RLDirectorEvent.OnPauseContextEvent) {
            Timber.tag(TAG).d("OnPauseContextEvent event processing")
            val fragmentName = event.fragmentName
            if (!fragmentName.isNullOrEmpty()) {
                for (director in directorsForFragmentName(fragmentName)) {
                    director.logStage(RLBaseDirector.TAG, "   onPauseContext", null, false)
                    // Pausing only sets the flag; no director callback is invoked on this path.
                    director.mContextPaused = true
                }
            } else {
                directors.filter { director -> director.contextRef.get() == event.context }
                    .forEach { director ->
                    director.logStage(RLBaseDirector.TAG, "   onPauseContext", null, false)
                    director.mContextPaused = true
                }
            }
        } else if (event is RLDirectorEvent.OnResumeWithProgressEvent) {
            // Directors paused by the user are skipped, so a lifecycle resume does not restart
            // playback the user stopped.
            directors.filter { director -> director.contextRef.get() == event.context }.forEach { it ->
                if(it.mPausedByUser==false) {
                    it.onResumeByContextLifecycleWithProgress()
                }
            }
        } else if (event is RLDirectorEvent.OnResumeByUserEvent) {
            // Only directors currently flagged as paused by the user get the user-resume callback;
            // the others are only logged.
            directors.filter { director -> director.contextRef.get() == event.context }.forEach { it ->
                it.logStage(RLBaseDirector.TAG, "   onResumeByUser", null, false)
                if (it.mPausedByUser) {
                    it.onResumeByUserWithProgress()
                }
            }
        } else if (event is RLDirectorEvent.OnPauseWithProgressEvent) {
            directors.filter { director -> director.contextRef.get() == event.context }.forEach { it ->
                it.logStage(RLBaseDirector.TAG, "   onPauseWithProgress", "isPausedByUser: "+it.mPausedByUser, false)
                // The mirror of the progress resume: a director the user already paused is left
                // untouched.
                if(it.mPausedByUser==false) {
                    it.onPauseByContextLifecycleWithProgress()
                }
            }
        } else if (event is RLDirectorEvent.OnPauseByUserEvent) {
            directors.filter { director -> director.contextRef.get() == event.context }.forEach { it ->
                it.logStage(RLBaseDirector.TAG, "   onPauseByUser", null, false)
                // The flag is set before onPauseByUserWithProgress runs, so later lifecycle
                // progress events skip this director.
                it.mPausedByUser = true
                it.onPauseByUserWithProgress()
            }
        } else if (event is RLDirectorEvent.ChangeScrollStateEvent) {
            // The flag is stored before filtering, so it affects directors created later in any
            // context, while only matching directors are updated now.
            couldProcessScene = event.couldProcessScene
            directors.filter { director -> director.contextRef.get() == event.context }
                .forEach { it.shouldAnimateChanged(couldProcessScene) }
        } else if (event is RLDirectorEvent.ChangeHeadEvent) {
            Timber.tag(TAG).d("ChangeHeadEvent event processing")

            val head: Head? = event.head
            val roleIndex: Int = event.roleIndex
            // Each matching director gets its own HeadsChanger built on its context, with the
            // director itself as the callback.
            directors.filter { director -> director.contextRef.get() == event.context }.forEach { it ->
                it.logStage(RLBaseDirector.TAG, "   onHeadChanged", "roleIndex: "+roleIndex+" head: "+ head, false)
                val headChanger = HeadsChanger(it.contextRef.get())
                headChanger.setCallback(it)
                headChanger.change(head, roleIndex)
                // mDirectorState drops by 2 for every matching director on each ChangeHeadEvent,
                // right after the change has started.
                it.mDirectorState -= 2
            }
        } else if (event is RLDirectorEvent.OnLimitReachedEvent) {
            Timber.tag(TAG).d("OnLimitReachedEvent")
            // Matching directors get backPressed, but unlike OnBackPressedEvent they stay
            // registered and keep receiving events.
            directors.filter { director -> director.contextRef.get() == event.context }.forEach { it -> it.backPressed() }
        } else if (event is RLDirectorEvent.OnBackPressedEvent) {
            Timber.tag(TAG).d("OnBackPressedEvent")
            // filter builds a new list, so the removeAll calls below do not change the list being
            // used.
            val listDirectors = directors.filter { director -> director.contextRef.get() == event.context }
            listDirectors.forEach { it -> it.backPressed() }
            // The matched directors are taken out of every tab list and the master list, so no
            // later event reaches them. Removing from a list that never held a director has no
            // effect.
            allDirectors.removeAll(listDirectors)
            ecardsDirectors.removeAll(listDirectors)
            videosDirectors.removeAll(listDirectors)
            gifsDirectors.removeAll(listDirectors)
            shortiesDirectors.removeAll(listDirectors)
            directors.removeAll(listDirectors)
            Timber.tag(TAG).d("Removed %s directors", listDirectors.size)
        } else if (event is RLDirectorEvent.OnReplayRequestedEvent) {
            directors.filter { director -> director.contextRef.get() == event.context }.forEach { it ->
                it.logStage(RLBaseDirector.TAG, "   onReplayRequested", null, false)
                it.onReplayRequested()
            }
        } else if (event is RLDirectorEvent.ChangeTabEvent) {

            // The selection is stored before any callbacks run. If the name matches none of the
            // cases below, it is still stored, no list is notified, and later directors with a
            // non-empty name are marked unselected at setup.
            this.fragmentName = event.fragmentName
            when (this.fragmentName) {
                "all" -> {
                    // Exactly one list gets tabSelected and the other four get tabUnselected.
                    // Directors with other fragment names, such as the person director, are not
                    // touched.
                    allDirectors.forEach { it -> it.tabSelected() }
                    ecardsDirectors.forEach { it -> it.tabUnselected() }
                    videosDirectors.forEach { it -> it.tabUnselected() }
                    gifsDirectors.forEach { it -> it.tabUnselected() }
                    shortiesDirectors.forEach { it -> it.tabUnselected() }
                }

                "ecards" -> {
                    allDirectors.forEach { it -> it.tabUnselected() }
                    ecardsDirectors.forEach { it -> it.tabSelected() }
                    videosDirectors.forEach { it -> it.tabUnselected() }
                    gifsDirectors.forEach { it -> it.tabUnselected() }
                    shortiesDirectors.forEach { it -> it.tabUnselected() }
                }

                "videos" -> {
                    allDirectors.forEach { it -> it.tabUnselected() }
                    ecardsDirectors.forEach { it -> it.tabUnselected() }
                    videosDirectors.forEach { it -> it.tabSelected() }
                    gifsDirectors.forEach { it -> it.tabUnselected() }
                    shortiesDirectors.forEach { it -> it.tabUnselected() }
                }

                "shorties" -> {
                    allDirectors.forEach { it -> it.tabUnselected() }
                    ecardsDirectors.forEach { it -> it.tabUnselected() }
                    videosDirectors.forEach { it -> it.tabUnselected() }
                    gifsDirectors.forEach { it -> it.tabUnselected() }
                    shortiesDirectors.forEach { it -> it.tabSelected() }
                }

                "gifs" -> {
                    allDirectors.forEach { it -> it.tabUnselected() }
                    ecardsDirectors.forEach { it -> it.tabUnselected() }
                    videosDirectors.forEach { it -> it.tabUnselected() }
                    gifsDirectors.forEach { it -> it.tabSelected() }
                    shortiesDirectors.forEach { it -> it.tabUnselected() }
                }
            }
        } else if (event is RLDirectorEvent.OnRecycleRequestedEvent) {
            Timber.tag(TAG)
                .d("OnRecycleRequestedEvent Directors all? %s; ecards? %s; videos? %s;  shorties? %s; gifs? %s; general?: %s",
                    allDirectors.size, ecardsDirectors.size, videosDirectors.size, shortiesDirectors.size, gifsDirectors.size, directors.size)
            val director = event.director
            // A null director skips the recycle callback. The remove calls below then find
            // nothing, because the lists only ever receive non-null directors.
            if (director != null) {
                director.logStage(RLBaseDirector.TAG, "   onRecycle", null, false)
                director.onRecycle()
            }
            // The director is removed from every list rather than only its own tab list, so the
            // caller does not need to know where it was registered.
            allDirectors.remove(director)
            ecardsDirectors.remove(director)
            videosDirectors.remove(director)
            gifsDirectors.remove(director)
            shortiesDirectors.remove(director)
            directors.remove(director)
            Timber.tag(TAG)
                .d("Directors all? %s; ecards? %s; videos? %s;shorties? %s; gifs? %s; general?: %s",
                    allDirectors.size, ecardsDirectors.size, videosDirectors.size, shortiesDirectors.size, gifsDirectors.size, directors.size)
        } else {
            // Unknown event type
            throw NoWhenBranchMatchedException()
        }
    }

    fun directorsForFragmentName(fragmentName: String): List<RLBaseDirector> {
        // These are the live backing lists, not copies. Adding or removing directors while
        // processEvent loops over one would throw ConcurrentModificationException.
        when (fragmentName) {
            "ecards" -> return ecardsDirectors
            "videos" -> return videosDirectors
            "gifs" -> return gifsDirectors
            "shorties" -> return shortiesDirectors
            "all" -> return allDirectors
        }
        Timber.tag(TAG).e("Error get directors for fragmentName = $fragmentName")
        // Unknown names log an error and get an empty list instead of throwing.
        return emptyList()
    }

    /**
     * Инициализация Casting
     * @param headIds список id head, key номер роли которым нужно установить head
     * Если список пуст тогад инициализируем всех людей пустыми ghost
     */
    fun createCastingByHeadIds(headIds: Map<Int, Long>, cardVariation: CardVariation): HashMap<Int, Head?> {
        if (headIds.isEmpty()) {
            // An empty map falls back to the companion createCasting. That gives one null entry
            // per castCount, or an empty map when castCount is null.
            return createCasting(cardVariation)
        }
        // Keys are the role indexes from headIds, so they need not run from 0 to n-1, and roles
        // not listed are absent rather than null. LinkedHashMap keeps headIds' iteration order.
        // Each value is whatever headsRepository.find returns for that id.
        val casting = LinkedHashMap<Int, Head?>(headIds.size)
        headIds.entries.forEach { item -> casting[item.key] = headsRepository.find(item.value) }

        return casting
    }

    companion object {

        // Инициализация количества people в Casting
        @JvmStatic
        fun createCasting(cardVariation: CardVariation?): HashMap<Int, Head?> {
            // Unlike the instance overload, a null castCount gives 0 roles here. Example: null
            // variation returns an empty map, while castCount 2 gives {0: null, 1: null}.
            val castCount = cardVariation?.castCount ?: 0
            val casting = HashMap<Int, Head?>(castCount)
            for (j in 0 until castCount) {
                casting[j] = null
            }
            return casting
        }
    }

}
