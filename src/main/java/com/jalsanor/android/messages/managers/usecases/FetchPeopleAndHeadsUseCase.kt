package com.jalsanor.android.messages.managers.usecases

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.utilities.JJLog

import io.reactivex.Completable
import io.reactivex.Observable

class FetchPeopleAndHeadsUseCase(
    val fetchPeopleUseCase: FetchPeopleUseCase,
    val fetchHeadsUseCase: FetchHeadsUseCase,
    val linkHeadsToPeople: LinkHeadsToPeopleUseCase
) {
    companion object {
        private val TAG = JJLog.getNormalizedTag("FetchPeopleAndHeadsUseCase")
    }

    /**
     * Completes when linking completes. An error from any step ends it with that error.
     */
    fun process(): Completable {
        // Filled while fetching, then linked together at the end
        var localHeads = arrayListOf<Head>()
        var localPeople = arrayListOf<Person>()

        // Each step starts only after the previous one emits, so both lists are filled before
        // linking runs.
        return Observable.just(true)
            .flatMap { fetchPeople() }
            .doOnNext { response -> localPeople.addAll(response) } // Keep the fetched people for linking
            .flatMap { fetchHeads() }
            .doOnNext { localHeads.addAll(it) } // Keep the fetched heads for linking
            .flatMap { linkHeadsToPeople.invoke(localHeads, localPeople) } // Link the fetched heads to the fetched people
            .ignoreElements()
    }
}
