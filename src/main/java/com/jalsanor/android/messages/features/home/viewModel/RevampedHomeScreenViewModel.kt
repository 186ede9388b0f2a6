/*
 * Builds the home screen's section list. refresh fetches the page modules and hands them to
 * loadSearchPreviewableSections, which runs one search per module, in order, and turns each module
 * and its results into a PreviewableSection chosen by the module's name. The upcoming-dates
 * section is built locally by getProfileActiveHeadsToUpcomingDates from the persons and heads
 * repositories. That same pass posts the single-cast birthday and anniversary cards to their own
 * LiveData. The subscriptions have no observeOn, so every value is set with postValue, and both
 * subscriptions share one CompositeDisposable that is cleared with the view model.
 */
package com.jalsanor.android.messages.features.home.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel
import com.jalsanor.android.messages.features.home.useCases.UpcomingDatesUsesCases
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.app.data.domain.AlgoliaSearchResult
import com.jalsanor.app.data.domain.CastedCard
import com.jalsanor.app.data.domain.ContentfulProxyModuleAlgoliaCard
import com.jalsanor.app.data.domain.ContentfulProxyPageModules
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import com.jalsanor.app.features.previewable.PreviewableSection
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

class RevampedHomeScreenViewModel(
    private val upcomingDatesUsesCases: UpcomingDatesUsesCases,
    personsDB: PersonsRepository,
    dontAskAgainDao: DontAskAgainRepository,
    headDB: HeadsRepository,
    lastRelationHeadRepository: LastRelationHeadRepository,
    private val apiService: ApiService,
    private val jalsanorEnvironmentDetails: JalsanorEnvironmentDetails,
    searchResultsItemBuilder: SearchResultsItemBuilder
) : ViewModel() {
    /**
     * Exposed straight from the repository's DAO; nothing in this class reads it.
     */
    val checkDontAskAgain = dontAskAgainDao.dontAskAgainDao.getDontAskAgain()

    /**
     * Receives one value per successful loadSearchPreviewableSections run: the sections in module
     * order, with dropped modules left out.
     */
    val contentItemsLiveData = MutableLiveData<FilteredContentItemModel>()
    /**
     * Posted only while the upcomingDates section is built and has entries; it holds the
     * single-cast results of the module named "birthdays".
     */
    val birthdayItemsLiveData = MutableLiveData<List<CastedCard>>()
    /**
     * Same rule as birthdayItemsLiveData, fed from the module named "anniversary".
     */
    val anniversaryItemsLiveData = MutableLiveData<List<CastedCard>>()
    /**
     * Shared by the module fetch in refresh and by the section load, so a failure in either step
     * reaches the UI the same way.
     */
    val contentItemsLiveDataWithEvent = MutableLiveData<Event<ContentItemResults>>()
    private val disposables = CompositeDisposable()


    /**
     * Failed is the only subclass, so every value posted to contentItemsLiveDataWithEvent reports
     * a failure.
     */
    sealed class ContentItemResults {
        data class Failed(val throwable: Throwable) : ContentItemResults()
    }

    /**
     * Fetches the home page modules and loads their sections. A failed fetch is posted the same
     * way as a failed section load.
     */
    fun refresh() {
        // With no observeOn, both callbacks run on an io thread, so loadSearchPreviewableSections
        // also starts from that thread.
        disposables.add(apiService.contentfulProxyApi.getHomeCategories()
            .map { it.data.attributes.pageModules }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { loadSearchPreviewableSections(it) },
                { contentItemsLiveDataWithEvent.postValue(Event(ContentItemResults.Failed(it))) }
            ))
    }

    /**
     * Clearing disposes any fetch or search still in flight, so no value is posted after the view
     * model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Failures from the casts, the !! on templateGroup or an empty search response all go to the
     * error callback, and they discard the whole load, not just one module.
     */
    fun loadSearchPreviewableSections(pageModules: List<ContentfulProxyPageModules<*>>) {

        // concatMap handles the modules one after another, and toList waits for all of them, so
        // the final sections keep the modules' order.
        disposables.add(Observable.fromIterable(pageModules)
            .concatMap {
                // Every module's attributes must be a ContentfulProxyModuleAlgoliaCard, or the
                // cast throws. The upcomingDates module needs no search; its placeholder result is
                // never read later.
                val searchResult = if ((it.attributes as ContentfulProxyModuleAlgoliaCard).name == "upcomingDates") {
                    AlgoliaSearchResult(
                        "upcomingDates"
                    )
                } else {
                    val templateGroup = jalsanorEnvironmentDetails.templateGroup!!
                    val query = HashMap<String, String>()
                    // The list has a single element, so index is always 0 and each query map
                    // describes exactly one search.
                    listOf(it).forEachIndexed { index, module ->
                        query.putAll(
                            (module.attributes as ContentfulProxyModuleAlgoliaCard).query.copy(
                                page = 0,
                                pageSize = 30,
                                indexName = templateGroup
                            ).toMap(index)
                        )
                    }
                    // blockingFirst holds the current thread until the search answers, and only
                    // the first result set is used; first() throws if the response has none.
                    apiService.algoliaProxyApi.search(query).blockingFirst().results.first()
                }
                Observable.just(Pair(it, searchResult))
            }
            .toList()
            .map { pairs ->
                pairs.mapNotNull {
                    // "Featured Video" gives a Featured section, or nothing when its search was
                    // empty. "upcomingDates" gives a HeadList, or nothing. Every other name,
                    // including "birthdays" and "anniversary", becomes a HorizontalList of its
                    // results.
                    when ((it.first.attributes as ContentfulProxyModuleAlgoliaCard).name) {
                        "Featured Video" -> {
                            if (it.second.results.isNotEmpty()) {
                                PreviewableSection.Featured(it.second.results.first())
                            } else {
                                null
                            }
                        }
                        "upcomingDates" -> {
                            // The empty argument leaves the hide list stored on
                            // upcomingDatesUsesCases in effect.
                            val upcomingDatesModelList =
                                getProfileActiveHeadsToUpcomingDates(arrayListOf())
                            if (upcomingDatesModelList.isNotEmpty()) {
                                // This scans every module pair, not just the current one, so the
                                // birthday and anniversary cards are posted only when the
                                // upcoming-dates list is non-empty.
                                for (item in pairs) {
                                    when ((item.first.attributes as ContentfulProxyModuleAlgoliaCard).name) {
                                        "birthdays" -> birthdayItemsLiveData.postValue(
                                            item.second.results.filter {
                                                it.isSingleCast
                                            }
                                        )
                                        "anniversary" -> anniversaryItemsLiveData.postValue(
                                            item.second.results.filter {
                                                it.isSingleCast
                                            }
                                        )
                                    }
                                }
                                return@mapNotNull PreviewableSection.HeadList(
                                    (it.first.attributes as ContentfulProxyModuleAlgoliaCard).title,
                                    upcomingDatesModelList
                                )
                            } else {
                                null
                            }
                        }
                        else -> PreviewableSection.HorizontalList(
                            (it.first.attributes as ContentfulProxyModuleAlgoliaCard).title,
                            it.second.results
                        )
                    }
                }
            }
            .subscribe(
                { contentItemsLiveData.postValue(FilteredContentItemModel(it)) },
                {
                    // The failure is posted.
                    contentItemsLiveDataWithEvent.postValue(Event(ContentItemResults.Failed(it)))
                }
            ))
    }

    /**
     * Passing a non-empty list replaces the stored hide list, while an empty one keeps the
     * previous list. The result is sorted by the two date components, with a trailing profile item
     * added only when at least one dated entry exists.
     */
    fun getProfileActiveHeadsToUpcomingDates(thisHeadsToHide: ArrayList<Long>): ArrayList<UpcomingDatesModel> {
        val personsRepository = upcomingDatesUsesCases.personsRepository
        val listOfUpcomingDates = ArrayList<UpcomingDatesModel>()
        // The only entry built with true as its fourth argument and no person, which sets it apart
        // from the dated entries.
        val profileUpcomingListItem = UpcomingDatesModel("", "", Triple(0,0, ""), true, null)
        if (thisHeadsToHide.isNotEmpty()) {
            upcomingDatesUsesCases.thisHeadsToHide = thisHeadsToHide
        }
        // Collect every head of each person owning one of the hidden heads
        val headsToHide = ArrayList<Head>()
        val headIdsToHide = upcomingDatesUsesCases.thisHeadsToHide
        if (headIdsToHide != null) {
            for (headId in headIdsToHide) {
                // Head ids with no owning person are skipped. If a person id is found but find
                // returns null, the !! throws.
                val personId = upcomingDatesUsesCases.headsRepository.findPersonIdForHeadId(headId)
                if (personId != null) {
                    val person = personsRepository.find(personId)!!
                    for (head in person.heads) {
                        headsToHide.add(head)
                    }
                }
            }
        }
        for (person in personsRepository.findAll()) {
            val heads = person.heads
            val birthday = person.birthday
            // Removing every head of a hidden person, rather than just the hidden head ids, leaves
            // that person with no heads, so they are skipped below.
            heads.removeAll(headsToHide.toSet())
            if (heads.isNotEmpty()) {
                upcomingDatesUsesCases.showProfileActiveHead = false
                val anniversaryItem = UpcomingDatesModel("", "", Triple(0, 0, ""), false, person)
                val birthdayItem = UpcomingDatesModel("", "", Triple(0, 0, ""), false, person)
                // Picks the first head with isDefault set. Example: [A(false), B(true), C(true)]
                // gives B. If no head is default, it gives A. The !! holds because heads is
                // non-empty here.
                val head = heads.maxByOrNull { it.isDefault }!!
                anniversaryItem.url = head.imageUrl
                anniversaryItem.relation = person.relation
                val dates = ArrayList<Pair<UpcomingDatesUsesCases.MonthAndDay, String>>()
                val anniversary = person.anniversary
                // A date counts only when the second component of its checked pair is non-zero.
                // Birthday is checked before anniversary, so the loop below sees them in that
                // order.
                if (birthday != null && upcomingDatesUsesCases.checkIfDateIsValidPair(birthday).monthAndDay.second != 0) {
                    dates.add(Pair(upcomingDatesUsesCases.checkIfDateIsValidPair(birthday), "birthday"))
                }
                if (anniversary != null && upcomingDatesUsesCases.checkIfDateIsValidPair(anniversary).monthAndDay.second != 0) {
                    dates.add(Pair(upcomingDatesUsesCases.checkIfDateIsValidPair(anniversary), "anniversary"))
                }
                for ((date, type) in dates) {
                    // The birthday entry borrows the image URL and relation already set on
                    // anniversaryItem, and it is added only when showProfileActiveHead reads true
                    // at this point.
                    if (type == "birthday" && upcomingDatesUsesCases.showProfileActiveHead) {
                        birthdayItem.url = anniversaryItem.url
                        birthdayItem.relation = anniversaryItem.relation
                        birthdayItem.dates = Triple(date.monthAndDay.first, date.monthAndDay.second, type)
                        listOfUpcomingDates.add(birthdayItem)
                        continue
                    }
                    // The anniversary date is recorded on anniversaryItem either way, but the item
                    // is added only when showProfileActiveHead reads true.
                    if (type == "anniversary") {
                        anniversaryItem.dates = Triple(date.monthAndDay.first, date.monthAndDay.second, type)
                        if (upcomingDatesUsesCases.showProfileActiveHead) {
                            listOfUpcomingDates.add(anniversaryItem)
                        }
                    }
                }
            }
        }
        // Ascending by first component, then by second. Example: (3,20), (11,2) and (3,14) sort to
        // (3,14), (3,20), (11,2).
        val sortedUpcomingDates = listOfUpcomingDates.sortedWith(
            compareBy<UpcomingDatesModel> { it.dates.first }.thenBy { it.dates.second }
        )
        return ArrayList<UpcomingDatesModel>().apply {
            addAll(sortedUpcomingDates)
            // The profile item goes after the dated entries
            if(size>0) {
                // Inserting at index size appends, so the profile item always follows the dated
                // entries. When there are no dated entries, the empty result makes the caller drop
                // the upcomingDates section.
                add(size, profileUpcomingListItem)
            }
        }
    }
}
