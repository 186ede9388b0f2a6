package com.jalsanor.android.messages.managers.usecases

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import io.reactivex.Observable

/**
 * Reads the user's people from the server into the local table.
 */
class FetchPeopleUseCase(
    val personsRepository: PersonsRepository,
    val headsRepository: HeadsRepository,
    val analyticsHelper: AnalyticsHelper
) {
    /**
     * A server person already stored under its remote id keeps its local id, so it is updated
     * rather than stored twice. Emits every stored person.
     */
    fun process(): Observable<List<Person>> =
        personsRepository.fetchPersons()
            .map { remote ->
                val local = personsRepository.findAll()
                personsRepository.upsertRemote(remote.map { person ->
                    person.copy(id = local.firstOrNull { it.remoteId == person.remoteId }?.id ?: 0)
                })
            }
}
