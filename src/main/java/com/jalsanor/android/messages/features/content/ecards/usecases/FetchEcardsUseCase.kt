/*
 * Fetches ecards categories and single category pages from SearchApiRepository, subscribing on the
 * io scheduler. Each error is recorded to Crashlytics.
 */
package com.jalsanor.android.messages.features.content.ecards.usecases

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.data.repositories.SearchApiRepository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class FetchEcardsUseCase(
    private val searchApiRepository: SearchApiRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {

    fun fetchCategories(): Observable<EcardsResult> = searchApiRepository.getEcardsCategoriesWithItems()
        .subscribeOn(Schedulers.io())
        .doOnError { e ->
            firebaseCrashlytics.recordException(e)
        }

    /**
     * The page number is forwarded unchanged to the repository, with the same io subscription and
     * error recording as fetchCategories.
     */
    fun fetchCategory(category: Category, page: Int): Observable<Category> =
        searchApiRepository.getEcardsCategory(category, page)
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                firebaseCrashlytics.recordException(e)
            }
}
