package com.jalsanor.android.messages.managers.usecases

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.mappers.toHead
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Deletes a person, keeping or deleting their heads. The blocking steps run on the caller's thread.
 */
class DeletePersonUseCase(
    val personsRepository: PersonsRepository,
    val headsRepository: HeadsRepository,
    val analyticsHelper: AnalyticsHelper
) {

    /**
     * Unlinks every head of the person locally; the heads themselves stay.
     */
    fun detachHeads(personId: Long) {
        val headDao = headsRepository.headDao
        headDao.headsOfPerson(personId).forEach { headDao.removePersonId(personId, it.headEntity.id) }
    }

    /**
     * Deletes every head of the person, locally and on the server, one after the other.
     */
    fun deleteHeads(personId: Long): Completable {
        return Single.fromCallable { headsRepository.headDao.headsOfPerson(personId).map { it.toHead() } }
            .flatMapObservable { heads -> Observable.fromIterable(heads) }
            .concatMap { head -> headsRepository.deleteHead(head) }
            .ignoreElements()
    }

    /**
     * Deletes the person locally and then on the server; emits once both are done.
     */
    fun deletePerson(personId: Long): Observable<Unit> {
        return personsRepository.deleteRemotePerson(personId)
            .map { person -> personsRepository.personDao.delete(person.id) }
    }
}
