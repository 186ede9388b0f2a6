package com.jalsanor.android.messages.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking

import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.data.db.daos.PersonByIdQuery
import com.jalsanor.android.messages.data.db.daos.PersonByRelationQuery
import com.jalsanor.android.messages.data.db.daos.PersonDao_Impl
import com.jalsanor.android.messages.data.db.daos.PersonEntityWriter
import com.jalsanor.android.messages.data.db.daos.PersonListQuery
import com.jalsanor.android.messages.data.db.daos.PersonListWriter
import com.jalsanor.android.messages.data.db.relations.PersonRelation
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toPerson
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.utilities.JJLog

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asFlowable

import timber.log.Timber

/**
 * All blocking calls here run on the caller's thread, so callers must stay off the main thread.
 */
class PersonsRepository(
    val apiService: ApiService,
    val personDao: PersonDao_Impl,
    val headsRepository: HeadsRepository,
    val relationsStore: RelationsStore
) {

    companion object {
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("PersonsRepository")
    }

    // Requests the pages in order, accumulates the persons and emits the last accumulated result.
    fun fetchPersons(): Observable<List<Person>> {
        // The range is effectively unbounded: concatMap asks for page n+1 only after page n
        // completes, and the first empty page ends the stream.
        return Observable.range(1, Int.MAX_VALUE)
            .concatMap { page -> apiService.getPersons(page, 100) }
            .takeWhile { it.isNotEmpty() }
            // Every fetch starts from its own empty list, so results never carry over between calls.
            .scan(ArrayList<Person>()) { persons, page -> ArrayList(persons + page.map { it.toPerson() }) }
            // Only the final accumulated list is emitted; an error on any page fails the whole fetch.
            .lastOrError()
            .map<List<Person>> { it }
            .toObservable()
    }

    fun upsertRemote(persons: List<Person>): ArrayList<Person> {
        // Each chunk holds at most 999 persons and gets its own blocking write, e.g. 2,500 persons
        // are written as 999, 999 and 502. An empty list writes nothing.
        return persons.chunked(999)
            .map { chunk ->
                val entities = ArrayList(chunk.map { it.toEntity() })
                performBlocking(personDao.__db, false, true, PersonListWriter(personDao, entities, 0))
            }
            .run {
                // Returns every stored person, not just the ones written here.
                findAll()
            }
    }

    fun findAll(): ArrayList<Person> {
        val relations = performBlocking(personDao.__db, true, false, PersonListQuery(personDao, 0))
        // Presized to the row count so the mapping never grows the list.
        return relations.mapTo(ArrayList<Person>(relations.size), PersonRelation::toPerson)
    }

    fun findAllLiveData(): LiveData<List<Person>> {
        // Re-runs the query whenever the jaws, heads or people tables change, so head or jaw edits
        // also refresh the list.
        return personDao.__db.invalidationTracker
            .createLiveData(arrayOf("jaws", "heads", "people"), false, PersonListQuery(personDao, 0))
            .map { relations -> relations.map(PersonRelation::toPerson) }
    }

    fun findByRelation(relation: String): ArrayList<Person> {
        val relations = performBlocking(personDao.__db, true, false, PersonByRelationQuery(personDao, relation, 0))
        return relations.mapTo(ArrayList<Person>(relations.size)) { personRelation ->
            personRelation.toPerson()
        }
    }

    fun findByRelationObservable(relation: String): Observable<List<Person>> {
        val database = personDao.__db
        return createFlow(database, false, arrayOf("jaws", "heads", "people"), PersonByRelationQuery(personDao, relation, 1))
            .filterNotNull()
            .asFlowable(database.getQueryContext())
            .map { relations -> relations.map(PersonRelation::toPerson) }
            .toObservable()
    }

    fun find(id: Long): Person? {
        // Null when no row has this id.
        return personDao.find(id)?.run(PersonRelation::toPerson)
    }

    fun findByIdLiveData(id: Long): LiveData<Person?> {
        return personDao.__db.invalidationTracker
            .createLiveData(arrayOf("jaws", "heads", "people"), false, PersonByIdQuery(personDao, id, 1))
            .map { relation: PersonRelation? -> relation?.toPerson() }
    }

    fun patchPersonHead(person: Person, heads: List<com.jalsanor.android.messages.data.domain.Head>): Completable {
        // The token is refreshed before the patch, so the patch only runs after the refresh emits.
        // Errors are logged and end the patch as complete; the work is subscribed on the IO
        // scheduler.
        return apiService.refreshToken()
            .flatMapCompletable { apiService.patchPerson(person, heads) }
            .onErrorResumeNext { e -> Timber.tag(TAG).e(e, "patchPersonHead failed"); Completable.complete() }
            .subscribeOn(Schedulers.io())
    }

    fun patchPersonHeadFromProfile(person: Person): Completable {
        return apiService.refreshToken()
            .flatMapCompletable { apiService.patchPerson(person, person.heads) }
            .onErrorResumeNext { e -> Timber.tag(TAG).e(e, "patchPersonHeadFromProfile failed"); Completable.complete() }
            .subscribeOn(Schedulers.io())
    }

    fun postPerson(person: Person): Observable<Person> {
        // Order is post, then fetch the remote copy, then store locally under the local id;
        // doOnError only observes errors, which still reach the subscriber.
        return Observable.just(person)
            .flatMap { p ->
                apiService.postPerson(p, p.heads)
                    .map { it.toPerson() }
                    .subscribeOn(Schedulers.io())
                    .doOnError { Timber.tag(TAG).e(it, "postPerson failed") }
                    // Observable.just rejects null, so the fetch needs the posted remote id.
                    .flatMap { posted -> Observable.just(posted.remoteId!!).flatMap { apiService.getPerson(it) }.map { it.toPerson() }.subscribeOn(Schedulers.io()) }
                    .map { remote -> p.copy(remoteId = remote.remoteId, name = remote.name, relation = remote.relation, isDraft = remote.isDraft) }
                    .map { upsertLocal(it) }
            }
            // After each posted person is emitted, its new badge is cleared and its hidden flag
            // reset to false.
            .doOnNext {
                updatePersonNewBadge(person)
                updatePersonHiddenStatus(person, false)
            }
    }

    /**
     * Stores the person locally and returns the stored copy. Ids of zero or below count as new and
     * get inserted; positive ids update the existing row, or store it again under that id when the
     * local copy was dropped before posting.
     */
    private fun upsertLocal(person: Person): Person {
        Timber.tag(TAG).d("postPerson upsert $person")
        var id = person.id
        if (id <= 0L || personDao.update(person.toEntity()) == 0) {
            id = personDao.insert(person.toEntity())
            // Dropping the local copy unlinked its heads (ON DELETE SET NULL): they are linked again.
            person.heads.forEach { headsRepository.updateHeadWithPerson(it.id, id) }
        }
        // Throws if the row cannot be read back after the write.
        return personDao.find(id)!!.toPerson()
    }

    /**
     * Stores the person's fields locally, then sends them to the server when the person has a
     * remote id.
     */
    fun updatePerson(person: Person): Completable {
        return Completable.fromAction { personDao.update(person.toEntity()) }
            .andThen(
                if (person.remoteId.isNullOrBlank()) Completable.complete()
                else apiService.patchPerson(person, person.heads)
            )
    }

    /**
     * Makes the observers of the people lists and of single people read them again.
     */
    fun notifyDataSetChanged() {
        personDao.__db.invalidationTracker.refreshAsync()
    }

    fun insertLocal(person: Person): Person {
        // A local entry carries no remote id.
        val personEntity = person.toEntity().copy(remoteId = null)
        val id = personDao.insert(personEntity)
        // Throws if the inserted row cannot be read back by the returned id.
        return personDao.find(id)!!.toPerson()
    }

    // Deletes the local row first, then the remote person when it has a remote id.
    fun deleteRemotePerson(personId: Long): Observable<Person> {
        // Looks the person up and throws right away, before any subscription, if no local row
        // exists.
        return Observable.just(find(personId)!!)
            .doOnNext { personDao.delete(it.id) }
            // The remote delete starts only after the local delete; if it fails, the local row
            // stays deleted. Null, empty or blank remote ids skip the request.
            .flatMap { person ->
                val remoteId = person.remoteId
                if (!remoteId.isNullOrBlank()) {
                    apiService.deletePerson(remoteId).andThen(Observable.just(person))
                } else {
                    Observable.just(person)
                }
            }
    }

    /**
     * Clears the stored "<relation>_is_new" flag and notifies its observers.
     */
    fun updatePersonNewBadge(person: Person) {
        relationsStore.prefs.edit().putBoolean(person.relation + "_is_new", false).apply()
        relationsStore._isNewObservable.postValue(false)
    }

    /**
     * Stores the hidden flag under the person's relation and notifies its observers.
     */
    fun updatePersonHiddenStatus(person: Person, isHidden: Boolean) {
        val relation = person.relation
        // The key is built from the relation, e.g. "mom" becomes "mom_is_hidden", so persons with
        // the same relation share one flag. apply() writes asynchronously.
        relationsStore.prefs.edit().putBoolean(relation + "_is_hidden", isHidden).apply()
        relationsStore._isHiddenObservable.postValue(isHidden)
    }
}
