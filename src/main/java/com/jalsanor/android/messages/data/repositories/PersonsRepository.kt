package com.jalsanor.android.messages.data.repositories

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.room.coroutines.FlowUtil
import androidx.room.util.DBUtil

import java.util.concurrent.Callable
import com.google.zxing.`BarcodeFormat$EnumUnboxingLocalUtility`
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.api.ApiServiceLambda0
import com.jalsanor.android.messages.api.ApiServiceLambda1
import com.jalsanor.android.messages.api.ApiServiceLambda2
import com.jalsanor.android.messages.api.ApiServiceLambda36
import com.jalsanor.android.messages.api.ApiServiceLambda4
import com.jalsanor.android.messages.api.ApiServiceLambda5
import com.jalsanor.android.messages.data.db.daos.JawDaoImplLambda2
import com.jalsanor.android.messages.data.db.daos.PersonDaoImpl
import com.jalsanor.android.messages.data.db.daos.PersonDaoImplLambda0
import com.jalsanor.android.messages.data.db.daos.PersonDaoImplLambda15
import com.jalsanor.android.messages.data.db.daos.PersonDaoImplLambda2
import com.jalsanor.android.messages.data.db.daos.PersonDaoImplLambda3
import com.jalsanor.android.messages.data.db.entities.PersonEntity
import com.jalsanor.android.messages.data.db.relations.PersonRelation
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.deeplinking.DeeplinkHandler2Lambda2
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.utilities.JJLog
import com.raltetia.roktux.`RoktLayoutKt$$ExternalSyntheticLambda3`

import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableLastSingle
import io.reactivex.internal.operators.observable.ObservableScanSeed
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.`RxSingleKt$$ExternalSyntheticLambda0`
import kotlinx.datetime.toEntity
import kotlinx.datetime.toPerson

import retrofit2.adapter.rxjava2.CallExecuteObservable

/**
 * All blocking calls here run on the caller's thread, so callers must stay off the main thread.
 */
class PersonsRepository(
    val apiService: ApiService,
    val personDao: PersonDaoImpl,
    val headsRepository: HeadsRepository,
    val relationsStore: RelationsStore
) {

    companion object {
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("PersonsRepository")
    }

    // Requests the pages in order, accumulates the filtered responses and emits the last accumulated result.
    fun fetchPersons(): Observable<List<Person>> {
        val apiService = this.apiService
        val persons = ArrayList<Person>()
        // The range is effectively unbounded: concatMap asks for page n+1 only after page n
        // completes, and the stream ends only if upstream operators cut it off.
        val pages = Observable.range(Int.MAX_VALUE)
        val fetchPage = ApiServiceLambda4(apiService, 9)
        val responses = pages.concatMap(ApiServiceLambda5(fetchPage, 14))
        val responseFilter = ApiServiceLambda5(ApiServiceLambda2(20), 15)
        val filtered = ObservableFilter(responses, responseFilter, 1)
        val accumulator = ApiServiceLambda5(`RoktLayoutKt$$ExternalSyntheticLambda3`(16), 16)
        // Every fetch starts from its own empty list, so results never carry over between calls.
        val seed = Callable<List<Person>> { persons }
        val scanned = ObservableScanSeed(filtered, seed, accumulator)
        // Only the final accumulated list is emitted; an error on any page fails the whole fetch.
        return ObservableLastSingle(scanned, 0).toObservable()
    }

    fun upsertRemote(persons: List<Person>): ArrayList<Person> {
        // Each chunk holds at most 999 persons and gets its own blocking write, e.g. 2,500 persons
        // are written as 999, 999 and 502. An empty list writes nothing.
        return persons.chunked(999)
            .map { chunk ->
                val entities = chunk.map(Person::toEntity)
                DBUtil.performBlocking(personDao.__db, false, true, PersonDaoImplLambda15(personDao, entities, 0))
            }
            .run {
                // Returns every stored person, not just the ones written here.
                findAll()
            }
    }

    fun findAll(): ArrayList<Person> {
        val relations = DBUtil.performBlocking(
            personDao.__db,
            true,
            false,
            PersonDaoImplLambda3(personDao, 0)
        ) as List<PersonRelation>
        // Presized to the row count so the mapping never grows the list.
        return relations.mapTo(ArrayList<Person>(relations.size), PersonRelation::toPerson)
    }

    fun findAllLiveData(): MediatorLiveData<List<Person>> {
        // Re-runs the query whenever the jaws, heads or people tables change, so head or jaw edits
        // also refresh the list.
        return personDao.__db.invalidationTracker
            .createLiveData(arrayOf("jaws", "heads", "people"), PersonDaoImplLambda3(personDao, 3))
            .map(JawDaoImplLambda2(24))
    }

    fun findByRelation(relation: String): ArrayList<Person> {
        val relations = DBUtil.performBlocking(
            personDao.__db,
            true,
            false,
            PersonDaoImplLambda0(personDao, relation, 0)
        ) as List<PersonRelation>
        return relations.mapTo(ArrayList<Person>(relations.size)) { personRelation ->
            personRelation.toPerson()
        }
    }

    fun findByRelationObservable(relation: String): CallExecuteObservable<*> {
        val database = personDao.__db
        val flow = FlowUtil.createFlow(
            database,
            arrayOf("jaws", "heads", "people"),
            PersonDaoImplLambda0(personDao, relation, 1)
        ).filterNotNull()
        val subscribe = `RxSingleKt$$ExternalSyntheticLambda0`(4, database.queryContext, flow)
        val flowable = CallExecuteObservable(subscribe, 2).toFlowable(5)
        val mapper = DeeplinkHandler2Lambda2(JawDaoImplLambda2(20), 2)
        val mapped = FlowableMap(flowable, mapper)
        return CallExecuteObservable(mapped, 7)
    }

    fun find(id: Long): Person? {
        // Null when no row has this id.
        return personDao.find(id)?.run(PersonRelation::toPerson)
    }

    fun findByIdLiveData(id: Long): MediatorLiveData<Person?> {
        return personDao.__db.invalidationTracker
            .createLiveData(arrayOf("jaws", "heads", "people"), PersonDaoImplLambda2(personDao, id, 1))
            .map(JawDaoImplLambda2(23))
    }

    fun patchPersonHead(person: Person, heads: List<*>): CompletableObserveOn {
        val apiService = this.apiService
        // The token is refreshed before the patch, so the patch only runs after the refresh emits.
        val upstream = apiService.refreshToken()
        val patch = ApiServiceLambda0(apiService, person, heads, 0)
        val completable = ObservableFlatMapCompletableCompletable(upstream, ApiServiceLambda1(patch, 0))
        val onError = ApiServiceLambda1(ApiServiceLambda2(0), 29)
        // Errors are handed to the resume handler instead of reaching the caller directly; the
        // work is subscribed on the IO scheduler.
        return CompletableResumeNext(completable, onError, 0).subscribeOn(Schedulers.io())
    }

    fun patchPersonHeadFromProfile(person: Person): CompletableObserveOn {
        val apiService = this.apiService
        val upstream = apiService.refreshToken()
        val patch = ApiServiceLambda36(apiService, person, 1)
        val completable = ObservableFlatMapCompletableCompletable(upstream, ApiServiceLambda5(patch, 5))
        val onError = ApiServiceLambda5(ApiServiceLambda2(18), 6)
        return CompletableResumeNext(completable, onError, 0).subscribeOn(Schedulers.io())
    }

    fun postPerson(person: Person): ObservableDoOnEach<Person> {
        val just = Observable.just(person)
        val postRemote = PersonsRepositoryLambda6(this, 0)
        // After each posted person is emitted, its new badge is cleared and its hidden flag reset
        // to false.
        val posted = just.flatMap(DeeplinkHandler2Lambda2(postRemote, 8), Int.MAX_VALUE)
        val resetStatus = PersonsRepositoryLambda8(this, person, 0)
        val onNext = DeeplinkHandler2Lambda2(resetStatus, 9)
        return ObservableDoOnEach(
            posted,
            onNext,
            Functions.EMPTY_CONSUMER,
            Functions.EMPTY_ACTION,
            Functions.EMPTY_ACTION
        )
    }

    fun insertLocal(person: Person): Person {
        val personEntity = PersonEntity.`copy$default`(person.toEntity(), 509)
        val id = personDao.insert(personEntity)
        // Throws if the inserted row cannot be read back by the returned id.
        return personDao.find(id)!!.toPerson()
    }

    // Deletes the local row first, then the remote person when it has a remote id.
    fun deleteRemotePerson(personId: Long): Observable<Person> {
        // Looks the person up and throws right away, before any subscription, if no local row
        // exists.
        val just = Observable.just(find(personId)!!)
        val deleteLocal = DeeplinkHandler2Lambda2(PersonsRepositoryLambda6(this, 3), 1)
        val deletedLocally = ObservableDoOnEach(
            just,
            deleteLocal,
            Functions.EMPTY_CONSUMER,
            Functions.EMPTY_ACTION,
            Functions.EMPTY_ACTION
        )
        val deleteRemote = PersonsRepositoryLambda6(this, 4)
        // The remote delete starts only after the local delete; if it fails, the local row stays
        // deleted.
        return deletedLocally.flatMap(DeeplinkHandler2Lambda2(deleteRemote, 3), Int.MAX_VALUE)
    }

    /**
     * Clears the stored "is_new" flag and notifies its observers.
     */
    fun updatePersonNewBadge(person: Person) {
        // The key is the same for every person, so one flag is shared by all.
        `BarcodeFormat$EnumUnboxingLocalUtility`.m(relationsStore.prefs, "is_new", false)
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
