/*
 * Keeps people in sync across three places: a local table reached through the DAO, the remote API,
 * and a relations store that holds new and hidden flags for each person's relation. Reads map
 * stored entities to Person objects. Writes go through upsert, which reads the row back after
 * saving. postPerson and deletePerson chain the API call, the local write and the clearing of both
 * flags into one Observable, so nothing happens until it is subscribed.
 */
package com.jalsanor.android.messages.data.repositories

import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.data.db.daos.PersonDao
import com.jalsanor.android.messages.data.db.entities.PersonEntity
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toPerson
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Utils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function

class PersonRepository(val apiService: ApiService,
                       val personDao: PersonDao,
                       val relationsStore: RelationsStore) {

    /**
     * Looks up by local numeric id and returns null when no row exists. The overload below does
     * the same by remote id.
     */
    fun find(id: Long): Person? = personDao.find(id)?.toPerson()

    fun find(remoteId: String): Person? = personDao.find(remoteId)?.toPerson()

    fun getLocalOnlyPersons(): Observable<PersonEntity> = Observable.fromIterable(personDao.findLocalOnly())

    fun count(): Int {
        return personDao.count()
    }

    fun deleteAll() {
        // The relations store is cleared before the rows are removed.
        relationsStore.clear()
        personDao.deleteAll()
    }

    fun delete(entity: PersonEntity) {
        personDao.delete(entity)
    }

    fun delete(people: MutableList<Person>) {
        // Each person's new and hidden flags are cleared while the list is mapped. Entities are
        // built without a user id.
        personDao.delete(people.map { person ->
            updatePersonNewBadge(person, false)
            updatePersonHiddenStatus(person, false)
            person.toEntity()
        }.toList())
    }

    fun upsert(person: Person, userId: Long): Person {
        // An id above 0 means the row already exists, so it is updated and keeps its id. Otherwise
        // the insert returns the new id, for example 0 leads to an insert that returns 7 and then
        // find(7). The !! throws if the row cannot be read back.
        val id =
                if (person.id > 0) {
                    personDao.update(person.toEntity(userId))
                    person.id
                } else {
                    personDao.insert(person.toEntity(userId))
                }
        return personDao.find(id)!!.toPerson()
    }

    fun insertLocal(person: Person, userId: Long): Person {
        // a local-only entry carries no remote id
        val id = personDao.insert(person.toEntity(userId).copy(remoteId = null))
        return personDao.find(id)!!.toPerson()
    }

    fun upsert(localPerson: Person, person: Person, userId: Long): Person {
        // The local id is kept, so upsert updates the existing row instead of inserting a new one.
        val updated = localPerson.copy(remoteId = person.remoteId,
                name = person.name,
                relation = person.relation)
        return upsert(updated, userId)
    }

    /**
     * The server reply supplies only remoteId. Every other field comes from p, and the row is
     * saved under head.id as the user id. If processError emits nothing, no item is saved and the
     * flags are not cleared.
     */
    fun postPerson(head: Head, person: Person): Observable<Person> {
        return Observable
                .just(person)
                .flatMap { p ->
                    apiService
                            .postPerson(p, head)
                            .onErrorResumeNext(Function { e: Throwable ->
                                processError(e, head)
                            })
                            .map { remote ->
                                p.copy(remoteId = remote.remoteId)
                            }
                            .map {
                                Log.d(TAG, "postPerson upsert $it")
                                upsert(it, head.id)
                            }
                }
                .doOnNext {
                    updatePersonNewBadge(person, false)
                    updatePersonHiddenStatus(person, false)
                }
    }

    fun processError(e: Throwable, head: Head): Observable<Person> {
        // Only a RetrofitException with code 422 that is not a network error is recovered. Every
        // other error is passed on.
        if (e !is RetrofitException) {
            return Observable.error(e)
        }

        if (Utils.isNetworkError(e)) {
            return Observable.error(e)
        }

        val response = e.response

        // 422: the person already exists remotely, so fetch it through the matching head
        if (response.code() != 422) {
            return Observable.error(e)
        }

        // Lists all heads and keeps those whose remoteId matches the given head, then fetches each
        // one's person. If no head matches, the stream completes empty. The !! throws when a
        // matching head has no person.
        return apiService.getHeads()
                .flatMap {
                    Observable.fromIterable(it)
                }
                .filter {
                    head.remoteId == it.remoteId
                }
                .flatMap {
                    apiService.getPerson(it.person!!.remoteId)
                }
    }

    fun updatePersonNewBadge(person: Person, new: Boolean) {
        relationsStore.setNew(person.relation, new)
    }

    fun updatePersonHiddenStatus(person: Person, hidden: Boolean) {
        relationsStore.setHidden(person.relation, hidden)
    }

    fun deletePerson(person: Person): Observable<Boolean> {
        return Observable
                .just(personDao.find(person.id)!!)
                .doOnNext {
                    val copy = it.copy(isDeleted = true)
                    // The id is set on the copy so the update targets the same row.
                    copy.id = it.id
                    val status = personDao.update(copy)
                    Log.d(TAG, "delete local person: $copy; $status")
                    updatePersonNewBadge(person, false)
                    updatePersonHiddenStatus(person, false)
                }
                .flatMap {
                    val remoteId = it.remoteId
                    // With no usable remote id, the API call is skipped.
                    if (remoteId.isNullOrEmpty() || remoteId.isBlank()) {
                        Completable.complete()
                                .andThen(Observable.just(it))
                    } else {
                        apiService.deletePerson(remoteId)
                                .andThen(Observable.just(it))
                    }
                }
                .doOnNext {
                    // The hard delete runs only after the remote delete completes. If that call
                    // fails, the row stays flagged as deleted.
                    delete(it)
                }
                .map { true }
    }

    fun upsertRemote(persons: List<Pair<Long, Person?>>) {
        // 2500 pairs would give chunks of 999, 999 and 502. Each pair's first value is the user
        // id, and its second must be non-null.
        val chunks = persons.chunked(999)
        chunks.forEach { chunk ->
            personDao.upsert(chunk.map { (first, second) -> second!!.toEntity(first) })
        }
    }

    fun findForDelete(): List<Person> {
        return personDao.findForDelete().map { it.toPerson() }
    }

    fun findLocalOnly(): List<Person> {
        return personDao.findLocalOnly().map { it.toPerson() }
    }

    companion object {
        val TAG = Log.getNormalizedTag(PersonRepository::class.java)
    }
}
