/*
 * Builds the home grid screen's state from RxJava streams and exposes it as LiveData and one-shot
 * events. Each value on refresh starts a grid fetch. Successful results wait until the default
 * head has emitted, then become preview sections, and failures become an error event. Item clicks
 * are throttled before they reach the view. Upcoming-date clicks are throttled and then filled in
 * with the latest birthday and anniversary cards from the same grid result.
 */
package com.jalsanor.app.features.grid

import android.view.View
import androidx.lifecycle.LiveData
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel
import com.jalsanor.android.messages.features.home.useCases.UpcomingDatesUsesCases
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.app.data.domain.CastedCard
import com.jalsanor.app.data.domain.ContentfulProxyModuleAlgoliaCard
import com.jalsanor.app.data.repositories.HomeGridRepository
import com.jalsanor.app.features.previewable.PreviewableSection
import com.jalsanor.app.ui.base.viewmodel.BaseViewModel
import com.jalsanor.app.util.SingleLiveEvent
import com.jalsanor.app.util.error
import com.jalsanor.app.util.result
import com.jalsanor.app.util.success
import com.jalsanor.app.util.throttleDefault
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class HomeGridViewModel(
    private val homeGridRepository: HomeGridRepository,
    private val headsRepository: HeadsRepository,
    private val upcomingDatesUsesCases: UpcomingDatesUsesCases,
    private val analyticsHelper: AnalyticsHelper
) : BaseViewModel() {

    /**
     * Clicks pushed here reach itemClickEvent. The setter is private, so callers can emit into the
     * subject but cannot swap it out.
     */
    var itemClickSubject = PublishSubject.create<ContentClickEvent>()
        private set

    /**
     * Each call starts one more fetch through homeGridResult's flatMap.
     */
    fun refresh() {
        refresh.onNext(Unit)
    }

    /**
     * The default Unit starts the first fetch as soon as the grid stream is subscribed, so
     * refresh() is only needed for later reloads.
     */
    private val refresh = BehaviorSubject.createDefault(Unit)

    private val activeHead = headsRepository.findDefaultHead().toObservable().shared()

    /**
     * flatMap keeps earlier fetches running, so with two quick refreshes both results are emitted.
     * success() feeds the sections and error() feeds errorLiveEvent.
     */
    private val homeGridResult = refresh
        .flatMap { homeGridRepository.fetch().result() }
        .shared()

    // Grid categories are only emitted once the default head is known
    private val homeCategories = Observable.combineLatest(
        activeHead,
        homeGridResult.success()
    ) { _, homeGridResult ->
        homeGridResult
    }

    /**
     * The card lists start empty and are filled in by upcomingDatesEvent through copy.
     */
    data class UpcomingDatesData(
        val person: Person,
        val upcomingDatesInfo: UpcomingDatesModel,
        val birthdayItems: List<CastedCard> = emptyList(),
        val anniversaryItems: List<CastedCard> = emptyList()
    )

    /**
     * Keeps the latest click and replays it to a new subscriber.
     */
    private val upcomingDateClick = BehaviorSubject.create<UpcomingDatesData>()

    /**
     * first throws NoSuchElementException if no module is named "birthdays", and the cast throws
     * if the attributes are of another type. Either one errors the stream. Only single-cast cards
     * are kept.
     */
    private val birthdayItems = homeCategories.map { items ->
        val module =
            items.first {
                (it.first.attributes as ContentfulProxyModuleAlgoliaCard).name == "birthdays"
            }
        module.second.results.filter { it.isSingleCast }
    }

    /**
     * Follows the same rules as birthdayItems, keyed on the "anniversary" module.
     */
    private val anniversaryItems = homeCategories.map { items ->
        val module =
            items.first {
                (it.first.attributes as ContentfulProxyModuleAlgoliaCard).name == "anniversary"
            }
        module.second.results.filter { it.isSingleCast }
    }

    /**
     * Nothing emits until a click has happened and both lists exist. Each click is paired with
     * the latest lists; a later grid emission does not re-emit it.
     */
    private val upcomingDatesEvent =
        upcomingDateClick.throttleDefault().withLatestFrom(birthdayItems, anniversaryItems) { item, birthdays, anniversaries ->
            item.copy(birthdayItems = birthdays, anniversaryItems = anniversaries)
        }

    /**
     * Each module maps to at most one section, picked by its name. A null result drops the module
     * from the list.
     */
    private val sections = homeCategories.map { category ->
        category.mapNotNull { (module, result) ->
            val attributes = module.attributes
            val name = (attributes as ContentfulProxyModuleAlgoliaCard).name
            when {
                name == "Featured Video" -> {
                    // Only the first result is shown. With empty results the labelled return
                    // yields null, so no Featured section appears.
                    PreviewableSection.Featured(result.results.firstOrNull()
                        ?: return@mapNotNull null)
                }
                name == "upcomingDates" -> {
                    // This is a plain call made on each grid emission and is not a stream. Changed
                    // upcoming dates therefore show only after the grid emits again.
                    val upcomingDates = upcomingDatesUsesCases.getProfileActiveHeadsToUpcomingDates()
                    if (upcomingDates.isNotEmpty()) {
                        // An empty upcoming-dates list leaves out the whole section rather than
                        // showing an empty header.
                        PreviewableSection.HeadList((module.attributes as ContentfulProxyModuleAlgoliaCard).title,
                            upcomingDates)
                    } else {
                        null
                    }
                }
                else -> PreviewableSection.HorizontalList((module.attributes as ContentfulProxyModuleAlgoliaCard).title,
                    result.results)
            }
        }
    }

    val sectionsLiveData = sections.asLiveData()

    val activeheadLiveData = activeHead.asLiveData()

    /**
     * Throttled so that rapid repeated taps do not open content more than once. Only the first
     * component of the event reaches the view.
     */
    val itemClickEvent = itemClickSubject.throttleDefault().map { it.component1() }.asLiveEvent()

    val upcomingDatesClickEvent = upcomingDatesEvent.asLiveEvent()

    /**
     * Only failures of the grid fetch arrive here.
     */
    private val errors = homeGridResult.error()

    val errorLiveEvent = errors.asLiveEvent()

    /**
     * A tap and a long tap send the same data onward. Only a tap logs the analytics call.
     */
    val upcomingDatesClickHandler = object : ContentAdapter.ProfileHeadUpcomingDateClick {
        override fun profileHeadUpcomingDateClick(
            view: View,
            position: Int,
            person: Person,
            upcomingDateInfo: UpcomingDatesModel
        ) {
            analyticsHelper.logCalendarMVP(
                "calendarModal",
                "calendarModalSource",
                "upcomingDates"
            )
            handleUpcomingDateClick(person, upcomingDateInfo)
        }

        override fun profileHeadUpcomingDateLongTap(
            view: View,
            position: Int,
            person: Person,
            upcomingDateInfo: UpcomingDatesModel
        ) {
            handleUpcomingDateClick(person, upcomingDateInfo)
        }

        private fun handleUpcomingDateClick(
            person: Person,
            upcomingDateInfo: UpcomingDatesModel
        ) {
            upcomingDateClick.onNext(
                UpcomingDatesData(person, upcomingDateInfo)
            )
        }
    }
}
