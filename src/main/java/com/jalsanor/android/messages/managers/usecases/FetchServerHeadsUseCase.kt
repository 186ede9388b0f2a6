/*
 * Brings local head, jaw and person storage in line with the server in one RxJava chain. process
 * first pushes local deletions, then local-only heads and persons, then fetches server heads and
 * hands them to processServerHeads. processServerHeads deletes local records the server no longer
 * lists and upserts the rest. The find*ToDelete helpers pick what to remove by comparing server
 * and local lists by remoteId. Once storage is written, the default head is posted on the EventBus
 * and the stored heads are returned.
 */
package com.jalsanor.android.messages.managers.usecases

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Jaw
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.JawRepository
import com.jalsanor.android.messages.data.repositories.PersonRepository
import com.jalsanor.android.messages.event.HeadSelectedEvent
import com.jalsanor.android.messages.event.HeadsChangedEvent
import com.jalsanor.android.messages.utilities.Log
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Fetching heads from server and saving them in local storage.
 */
class FetchServerHeadsUseCase(
    val bus: EventBus,
    val headsRepository: HeadsRepository,
    val personRepository: PersonRepository,
    val analyticsHelper: AnalyticsHelper,
    val jawRepository: JawRepository,
    val saveHeadUseCase: SaveHeadUseCase
) {

    /**
     * Syncs local changes to the server, then fetches heads from server and updates local data.
     */
    fun process(): Observable<List<Head>> {
        // Each flatMap starts the next step from every item the previous step emits, and an error
        // in any step ends the stream before later steps run.
        return Observable.just(true)
            .doOnNext { Log.d(TAG, "Start fetching heads") }
            .flatMap { processLocalDeletedEntities() }
            .flatMap { postLocalHeads() }
            .flatMap { postLocalPersons() }
            .flatMap {
                // Server heads are sorted by createdAt, so they are saved in creation order.
                headsRepository.fetchHeads()
                    .map { heads -> processServerHeads(heads.sortedBy { it.createdAt }) }
            }
            .doOnNext {
                // This event is sticky, so subscribers that register later still receive the
                // default head chosen in processServerHeads.
                bus.postSticky(HeadSelectedEvent(headsRepository.defaultHead))
                bus.post(HeadsChangedEvent())
            }
            .map { headsRepository.findAll() }
            .doOnNext { analyticsHelper.setUserHeadInfo() }
    }

    /**
     * Deletes locally deleted heads and persons on the server.
     */
    fun processLocalDeletedEntities(): Observable<Boolean> {
        val heads = headsRepository.findForDelete()
        Log.d(TAG, "process ${heads.size} deleted locally heads")

        // An empty list becomes a single true because combineLatest emits only after both sides
        // have emitted at least once.
        val processHeads = if (heads.isNotEmpty()) {
            Observable.fromIterable(heads)
                .flatMap { headsRepository.deleteHead(it).flatMap { Observable.just(true) } }
        } else {
            Observable.just(true)
        }

        val persons = personRepository.findForDelete()
        Log.d(TAG, "process ${persons.size} deleted locally persons")

        val processPersons = if (persons.isNotEmpty()) {
            Observable.fromIterable(persons)
                .flatMap { personRepository.deletePerson(it).flatMap { Observable.just(true) } }
        } else {
            Observable.just(true)
        }

        // The emitted flag carries no result, and process ignores it when it moves on to posting
        // local heads.
        return Observable.combineLatest(processHeads, processPersons,
            BiFunction<Boolean, Boolean, Boolean> { _, _ -> true })
    }

    /**
     * Post locally available heads to remote.
     */
    fun postLocalHeads(): Observable<List<Head>> {
        // Each local-only head is posted, and the server's copy is merged into it through
        // saveHeadUseCase. toList gathers the results into one emission, which is an empty list
        // when there is nothing to post, so process still continues.
        return headsRepository
            .getLocalOnlyHeads()
            .flatMap { head ->
                headsRepository.postLocalHead(head)
                    .map { createdHead -> saveHeadUseCase.saveHead(head, createdHead) }
            }
            .toList()
            .toObservable()
            .doOnNext {
                Log.d(TAG, "Posted ${it.size} heads during sync")
            }
    }

    /**
     * Post locally available persons to remote
     */
    fun postLocalPersons(): Observable<List<Person>> {
        return personRepository
            .getLocalOnlyPersons()
            .map { personEntity ->
                Log.d(TAG, "Found $personEntity without remoteID")
                // The !! throws when no stored head has this person's headId, and head.person must
                // also be set; either failure ends the sync with an error.
                headsRepository.find(personEntity.headId)!!
            }
            .flatMap { head ->
                personRepository.postPerson(head, head.person!!)
            }
            .toList()
            .toObservable()
            .doOnNext {
                Log.d(TAG, "Posted ${it.size} persons during sync")
            }
    }

    /**
     * Example: server remoteIds [a, b] and local [a, c] give local head c for deletion.
     */
    fun findHeadsToDelete(networkHeads: List<Head>, localHeads: List<Head>) =
        localHeads.filter { localHead ->
            networkHeads.none { networkHead ->
                networkHead.remoteId == localHead.remoteId
            }
        }

    fun findJawsToDelete(networkHeads: List<Head>, localHeads: List<Head>): List<Jaw> {
        val localJaws = localHeads.filter { it.jaw != Jaw.UNDEFINED }
        val networkJaws = networkHeads.filter { it.jaw != Jaw.UNDEFINED }
        val jaws = localJaws.filter { localJaw ->
            networkJaws.none { networkJaw ->
                networkJaw.jaw.remoteId == localJaw.jaw.remoteId
            }
        }.map { it.jaw }
        // Every jaw the repository reports as local-only is also added to the deletions, whether
        // or not the server mentions it.
        val localOnlyJaw = jawRepository.findLocalOnly()

        return jaws + localOnlyJaw
    }

    fun findPersonsToDelete(networkHeads: List<Head>, localHeads: List<Head>): List<Person> {
        val jaws = localHeads.filter { it.person != null }
        val networkPersons = networkHeads.filter { it.person != null }
        // A local person is removed when no server person has its remoteId, or when its own
        // remoteId is null or empty.
        val persons = jaws.filter { localHead ->
            val remoteId = localHead.person?.remoteId
            networkPersons.none { networkPerson ->
                networkPerson.person?.remoteId == localHead.person?.remoteId
            } || remoteId.isNullOrEmpty()
        }.mapNotNull { it.person }
        val localOnlyPersons = personRepository.findLocalOnly()
        return persons + localOnlyPersons
    }

    /**
     * Saves heads returned by the server in local storage.
     *
     * @return all saved heads
     */
    fun processServerHeads(serverHeads: List<Head>): List<Head> {
        Log.d(TAG, "Server returned ${serverHeads.size} heads")
        val start = System.currentTimeMillis()
        // This snapshot is taken before any delete or upsert, so all three delete lists are
        // computed against the same state.
        val localHeads = headsRepository.findAll()

        val headsToDelete = findHeadsToDelete(serverHeads, localHeads)
        val jawsToDelete = findJawsToDelete(serverHeads, localHeads)
        val personsToDelete = findPersonsToDelete(serverHeads, localHeads)
        Log.d(
            TAG,
            "heads to delete: ${headsToDelete.size}; jaws to delete: ${jawsToDelete.size}; persons to delete: ${personsToDelete.size}"
        )

        headsRepository.delete(headsToDelete)
        jawRepository.delete(jawsToDelete)
        personRepository.delete(personsToDelete)

        // upsertRemote must return a stored head for every server remoteId, because the next two
        // mappings use !! to find its local id.
        val upserted = headsRepository.upsertRemote(serverHeads)

        // Each pair links a local head id to the server's jaw. Pairs with an UNDEFINED jaw are
        // dropped and not upserted.
        val jaws = serverHeads.map { serverHead ->
            upserted.firstOrNull { it.remoteId == serverHead.remoteId }!!.id to serverHead.jaw
        }.filter { (_, jaw) ->
            jaw != Jaw.UNDEFINED
        }

        // Persons use the same lookup, and heads whose server copy has no person are skipped.
        val persons = serverHeads.map { serverHead ->
            upserted.firstOrNull { it.remoteId == serverHead.remoteId }!!.id to serverHead.person
        }.mapNotNull { (headId, person) ->
            person?.let { headId to it }
        }

        jawRepository.upsertRemote(jaws)
        personRepository.upsertRemote(persons)

        // The current default is kept. Otherwise the first head without a person is used, then the
        // first head with one. With no heads at all, nothing is set.
        val newDefaultHead = headsRepository.getDefaultHeadOrNull()
            ?: headsRepository.findWithoutPerson().firstOrNull()
            ?: headsRepository.findWithPerson().firstOrNull()

        if (newDefaultHead != null) {
            headsRepository.setDefaultHead(newDefaultHead)
        }

        val total = System.currentTimeMillis() - start
        Log.d(TAG, "processServerHeads took $total ms")
        // Heads are read again after all writes, so the result reflects the deletes and upserts
        // above.
        return headsRepository.findAll()
    }

    companion object {
        @JvmField
        val TAG: String = Log.getNormalizedTag(FetchServerHeadsUseCase::class.java)
    }
}
