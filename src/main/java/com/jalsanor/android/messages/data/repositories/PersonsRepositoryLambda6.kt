/*
 * Holds the steps of the person post and delete chains as one function object whose classId picks
 * the step; the input arrives as Any and each case casts it. Case 0 assembles the post chain and
 * plugs in new instances for case 1, which fetches the server's copy, and case 2, which stores it
 * locally. Cases 3 to 5 and the default work on a single person or relation, for local writes and
 * remote deletes. Every case reaches the API service and DAO through the shared repository.
 */
package com.jalsanor.android.messages.data.repositories

import androidx.room.util.DBUtil
import androidx.work.`Data$$ExternalSyntheticLambda0`
import androidx.work.impl.model.`WorkSpecDao_Impl$$ExternalSyntheticLambda8`

import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`

import com.jalsanor.android.messages.JJAppLambda1
import com.jalsanor.android.messages.api.ApiServiceLambda0
import com.jalsanor.android.messages.api.ApiServiceLambda4
import com.jalsanor.android.messages.api.ApiServiceLambda9
import com.jalsanor.android.messages.data.db.daos.PersonDaoImplLambda1
import com.jalsanor.android.messages.data.db.entities.PersonEntity
import com.jalsanor.android.messages.data.db.relations.PersonRelation
import com.jalsanor.android.messages.data.domain.Person

import io.reactivex.Observable
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.schedulers.Schedulers

import kotlin.Unit

import kotlinx.datetime.toEntity
import kotlinx.datetime.toPerson

import timber.log.Timber

/**
 * classId is fixed at construction, so each instance always runs one case; any value outside 0 to
 * 5 falls to the last case.
 */
class PersonsRepositoryLambda6(public final val repository: PersonsRepository, public final val classId: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (classId) {
            0 -> {
                val person: Person = p1 as Person
                val apiService = repository.apiService
                val heads = person.heads
                val refreshed = apiService.refreshToken()
                val postRemote = ApiServiceLambda0(apiService, person, heads, 1)
                // The post request is built only after the token refresh emits.
                val posted = refreshed.flatMap(JJAppLambda1(postRemote, 25), Int.MAX_VALUE)
                val responseMapper = JJAppLambda1(`Data$$ExternalSyntheticLambda0`(26), 26)
                val mapped = ObservableMap(posted, responseMapper, 0).subscribeOn(Schedulers.io())
                val errorHandler = `Data$$ExternalSyntheticLambda0`(27)
                // doOnError only logs; the error still reaches the subscriber.
                val checked = mapped.doOnError(JJAppLambda1(errorHandler, 27))
                val fetchRemote = PersonsRepositoryLambda6(repository, 1)
                val fetched = checked.flatMap(ApiServiceLambda9(fetchRemote, 26), Int.MAX_VALUE)
                val personMapper = ApiServiceLambda9(`DiskLruCache$$ExternalSyntheticLambda0`(person, 29), 27)
                val withPerson = ObservableMap(fetched, personMapper, 0)
                val storeLocal = PersonsRepositoryLambda6(repository, 2)
                // The chain emits the copy returned by case 2, read back from the local store.
                return ObservableMap(withPerson, ApiServiceLambda9(storeLocal, 28), 0)
            }
            1 -> {
                val person: Person = p1 as Person
                val apiService = repository.apiService
                val remoteId = person.remoteId
                // Observable.just rejects null, so a person without a remote id makes this step
                // fail before any request is sent.
                val just = Observable.just(remoteId)
                val request = ApiServiceLambda4(apiService, 1)
                val requested = just.flatMap(JJAppLambda1(request, 11), Int.MAX_VALUE)
                val responseMapper = JJAppLambda1(`Data$$ExternalSyntheticLambda0`(21), 12)
                return ObservableMap(requested, responseMapper, 0).subscribeOn(Schedulers.io())
            }
            2 -> {
                // Stores the person locally and returns the stored copy.
                val person: Person = p1 as Person
                val tag = PersonsRepository.TAG
                val message = "postPerson upsert $person"
                val forest = Timber.Forest
                // Logs only when at least one Timber tree is planted; the tag applies to the next
                // log call.
                if (Timber.treeCount > 0) {
                    forest.tag(tag)
                    forest.d(message)
                }
                var id = person.id
                val personDao = repository.personDao
                // Positive ids are updated in place and zero or negative ids are inserted. An
                // update that matches no row inserts nothing, so find then returns null and the
                // non-null assertion throws.
                if (id > 0L) {
                    personDao.update(person.toEntity())
                } else {
                    id = personDao.insert(person.toEntity())
                }
                val relation = personDao.find(id)!!
                return relation.toPerson()
            }
            3 -> {
                val person: Person = p1 as Person
                val personDao = repository.personDao
                val id = person.id
                // Runs a write in a transaction, blocking the caller, with a block built from the
                // person's id, then returns Unit.
                DBUtil.performBlocking(
                    personDao.__db,
                    false,
                    true,
                    `WorkSpecDao_Impl$$ExternalSyntheticLambda8`(12, id)
                )
                return Unit
            }
            4 -> {
                // Deletes the remote person first when it has a remote id.
                val person: Person = p1 as Person
                val remoteId = person.remoteId
                val observable: Observable<*>
                // Null, empty and blank remote ids skip the delete request and yield only the
                // person; any other id combines the request with an observable of the person.
                if (remoteId != null && remoteId.length != 0 && !remoteId.isBlank()) {
                    val deletion = repository.apiService.deletePerson(remoteId)
                    val just = Observable.just(person)
                    observable = SingleFlatMapObservable(1, deletion, just)
                } else {
                    observable = Observable.just(person)
                }
                return observable
            }
            5 -> {
                val relation: PersonRelation = p1 as PersonRelation
                val remoteId = relation.personEntity.remoteId
                val observable: Observable<*>
                // Same check as case 4, but on the relation's entity; without a remote id an empty
                // completable takes the request's place, so both branches build the same kind of
                // observable.
                if (remoteId != null && remoteId.length != 0 && !remoteId.isBlank()) {
                    val deletion = repository.apiService.deletePerson(remoteId)
                    val just = Observable.just(relation)
                    observable = SingleFlatMapObservable(1, deletion, just)
                } else {
                    val empty = CompletableEmpty.INSTANCE
                    val just = Observable.just(relation)
                    observable = SingleFlatMapObservable(1, empty, just)
                }
                return observable
            }
            else -> {
                // Writes the relation's entity in a blocking transaction through the DAO and
                // returns Unit.
                val personEntity: PersonEntity = (p1 as PersonRelation).personEntity
                val personDao = repository.personDao
                DBUtil.performBlocking(
                    personDao.__db,
                    false,
                    true,
                    PersonDaoImplLambda1(personDao, personEntity, 1)
                )
                return Unit
            }
        }
    }
}
