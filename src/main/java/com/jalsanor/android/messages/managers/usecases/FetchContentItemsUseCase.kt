/*
 * Turns paged content searches from the repository into RxJava streams. Each page is filtered by
 * ContentType, and for the home and category feeds it is split into a featured video, the
 * remaining videos, clips, GIFs and e-cards. Every method follows the same chain. The repository
 * call is subscribed on the computation scheduler, and any error is recorded in Crashlytics and
 * still reaches the subscriber. Then flatMap wraps the filtered result in a single emission. The
 * methods share no state, so they can be called in any order.
 */
package com.jalsanor.android.messages.managers.usecases

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.api.model.messages.ContentType
import com.jalsanor.android.messages.data.repositories.SearchApiRepository
import com.jalsanor.android.messages.features.home.viewModel.FilteredContentItemModel
import com.jalsanor.android.messages.features.home.viewModel.FilteredEcardItemModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Holds only the repository and the crash reporter, and every method builds a fresh stream on each
 * call.
 */
class FetchContentItemsUseCase constructor(
    private val searchApiRepository: SearchApiRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics,
){

    /**
     * Splits one mixed page so that featured is the first SY_VIDEO item and videos are the rest of
     * them. For example, items [V1, C1, V2] give featured V1, videos [V2] and shorties [C1]. With
     * no SY_VIDEO item, featured is null and videos is empty. ecards reuses every SY_VIDEO item,
     * including the featured one.
     */
    fun fetchAll(
        page: Int,
        perPage: Int,
        querySnapshotTime: Date
    ): Observable<FilteredContentItemModel> =
        searchApiRepository.getAll(page, perPage, querySnapshotTime)
            .subscribeOn(Schedulers.computation())
            .doOnError { firebaseCrashlytics.recordException(it) }
            .flatMap { contentItems ->
                Observable.just(
                    FilteredContentItemModel(
                        featured = contentItems.firstOrNull { it.type == ContentType.SY_VIDEO },
                        videos = contentItems.filter { it.type == ContentType.SY_VIDEO }
                            .drop(1).toMutableList(),
                        shorties = contentItems.filter { it.type == ContentType.SY_CLIP }
                            .toMutableList(),
                        gifs = contentItems.filter { it.type == ContentType.SY_GIF }
                            .toMutableList(),
                        ecards = contentItems.filter { it.type == ContentType.SY_VIDEO }
                    )
                )
            }

    /**
     * Loads the same search as fetchAll with the page size fixed at 15, keeping only SY_VIDEO
     * items as e-cards.
     */
    fun fetchEcards(
        page: Int,
        querySnapshotTime: Date,
    ): Observable<FilteredEcardItemModel> =
        searchApiRepository.getAll(page, 15, querySnapshotTime)
            .subscribeOn(Schedulers.computation())
            .doOnError { firebaseCrashlytics.recordException(it) }
            .flatMap { contentItems ->
                Observable.just(
                    FilteredEcardItemModel(
                        ecards = contentItems.filter { it.type == ContentType.SY_VIDEO }
                    )
                )
            }

    /**
     * Takes perPage before page, the reverse of fetchAll. The !! throws NullPointerException at
     * call time if the repository returns null, before a stream exists, so doOnError never records
     * that case. Items of other types in the returned category's items are discarded.
     */
    fun fetchVideos(
        perPage: Int,
        page: Int,
    ): Observable<List<ContentItem>> =
        searchApiRepository.getMusicVideos(perPage, page)!!
            .subscribeOn(Schedulers.computation())
            .doOnError { firebaseCrashlytics.recordException(it) }
            .flatMap { allVideos ->
                Observable.just(allVideos.items.filter { it.type == ContentType.SY_VIDEO })
            }

    /**
     * Keeps only SY_CLIP items. Because Observable.just always emits, an empty page still yields
     * one empty list rather than no value.
     */
    fun fetchShorties(
        perPage: Int,
        page: Int,
    ): Observable<List<ContentItem>> =
        searchApiRepository.getShorties(perPage, page)
            .subscribeOn(Schedulers.computation())
            .doOnError { firebaseCrashlytics.recordException(it) }
            .flatMap { allVideos ->
                Observable.just(allVideos.filter { it.type == ContentType.SY_CLIP })
            }

    /**
     * Unlike fetchVideos and fetchShorties, this call also passes the snapshot time to the
     * repository and emits a mutable list.
     */
    fun fetchGifs(
        perPage: Int,
        page: Int,
        querySnapshotTime: Date,
    ): Observable<List<ContentItem>> =
        searchApiRepository.getGifs(perPage, page,querySnapshotTime)
            .subscribeOn(Schedulers.computation())
            .doOnError { firebaseCrashlytics.recordException(it) }
            .flatMap { allVideos ->
                Observable.just(allVideos.filter { it.type == ContentType.SY_GIF }.toMutableList())
            }

    /**
     * Applies the same split as fetchAll to the items of the anniversary category. The !!
     * behaviour described for fetchVideos applies here too.
     */
    fun fetchAnniversaryVideos(
        perPage: Int,
        page: Int,
    ): Observable<FilteredContentItemModel> =
        searchApiRepository.getAnniversaryMusicVideos(perPage, page)!!
            .subscribeOn(Schedulers.computation())
            .doOnError { firebaseCrashlytics.recordException(it) }
            .flatMap { category ->
                Observable.just(
                    FilteredContentItemModel(
                        featured = category.items.firstOrNull { it.type == ContentType.SY_VIDEO },
                        videos = category.items.filter { it.type == ContentType.SY_VIDEO }
                            .drop(1).toMutableList(),
                        shorties = category.items.filter { it.type == ContentType.SY_CLIP }
                            .toMutableList(),
                        gifs = category.items.filter { it.type == ContentType.SY_GIF }
                            .toMutableList(),
                        ecards = category.items.filter { it.type == ContentType.SY_VIDEO }
                    )
                )
            }
    /**
     * Uses the same split and the same !! behaviour as fetchAnniversaryVideos, for the birthday
     * category.
     */
    fun fetchBirthdayVideos(
        perPage: Int,
        page: Int,
    ): Observable<FilteredContentItemModel> =
        searchApiRepository.getBirthdayMusicVideos(perPage, page)!!
            .subscribeOn(Schedulers.computation())
            .doOnError { firebaseCrashlytics.recordException(it) }
            .flatMap { category ->
                Observable.just(
                    FilteredContentItemModel(
                        featured = category.items.firstOrNull { it.type == ContentType.SY_VIDEO },
                        videos = category.items.filter { it.type == ContentType.SY_VIDEO }
                            .drop(1).toMutableList(),
                        shorties = category.items.filter { it.type == ContentType.SY_CLIP }
                            .toMutableList(),
                        gifs = category.items.filter { it.type == ContentType.SY_GIF }
                            .toMutableList(),
                        ecards = category.items.filter { it.type == ContentType.SY_VIDEO }
                    )
                )
            }
}
