/*
 * Runs one step of head synchronisation, chosen by classId, using the repositories, DAOs and
 * analytics helper held by FetchHeadsUseCase. FetchHeadsUseCase.process chains the steps in order.
 * Step 8 (the else branch) posts local-only heads through step 3, which fires step 5 for each
 * head. Step 7 deletes locally removed heads on the server through step 4. Step 1 pages the
 * server's heads, step 2 reconciles them with the local heads and jaws tables, and step 6 records
 * the head count.
 */
package com.jalsanor.android.messages.managers.usecases

import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking

import com.jalsanor.android.messages.data.db.entities.JawEntity
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Jaw
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toHead
import com.jalsanor.android.messages.data.domain.mappers.toJaw
import com.singular.sdk.Singular

import io.reactivex.Observable

import timber.log.Timber

/**
 * Implements (Any?) -> Any?, the same function type FetchHeadsAdapter wraps. The result type
 * varies by step (a List<Head>, an Observable, a Boolean-mapped Observable or Unit), so callers
 * cast it.
 */
class FetchHeadsStep(
    val useCase: FetchHeadsUseCase,
    val classId: Int,
) : (Any?) -> Any? {
    /**
     * Only steps 2, 3 and 4 read p1: step 2 expects a List<Head>, and steps 3 and 4 expect a Head.
     */
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            0 -> useCase.headsRepository.findAll()
            // concatMap waits for each page before requesting the next, and takeWhile stops at the
            // first empty page. scan emits the seed and then each running total, and lastOrError
            // keeps only the final total. For example, pages of 100 and 40 heads followed by an
            // empty page yield one list of 140. If page 1 is empty, the empty seed list is
            // emitted.
            1 -> {
                val apiService = useCase.headsRepository.apiService
                val list = ArrayList<Head>()
                // Requests pages one after another and accumulates them into a single list
                Observable
                    .range(1, Int.MAX_VALUE)
                    .concatMap { page -> apiService.getHeads(page, 100) }
                    .takeWhile { it.isNotEmpty() }
                    .scan(list) { heads, page -> ArrayList(heads + page.map { it.toHead() }) }
                    .lastOrError()
                    .toObservable()
            }
            2 ->
                p1.let { list ->
                    // Syncs local heads and jaws with the list returned by the server
                    val sortedHeads = (list as List<Head>).sortedByDescending { it.createdAt }

                    Timber.tag(FetchHeadsUseCase.TAG).d("Server returned ${sortedHeads.size} heads")

                    val localHeads = useCase.headsRepository.findAll()

                    // A local head is removed when no server head shares its remoteId.
                    val headsToDelete =
                        localHeads
                            .filterNot { localHead ->
                                sortedHeads.any { it.remoteId == localHead.remoteId }
                            }

                    val serverHeadsWithJaw = sortedHeads.filterNot { it.jaw == Jaw.UNDEFINED }

                    // A jaw is removed when its head has a defined jaw whose remoteId matches no
                    // defined server jaw. Jaws found by the query below, whose head_id points at
                    // no row in heads, are removed as well.
                    val jawsToDelete =
                        localHeads
                            .filterNot { it.jaw == Jaw.UNDEFINED }
                            .filterNot { localHead ->
                                serverHeadsWithJaw.any { it.jaw.remoteId == localHead.jaw.remoteId }
                            }.map { it.jaw }
                            .plus(
                                // Jaws whose head is no longer stored.
                                performBlocking(useCase.jawRepository.jawDao.__db, true, false) { connection ->
                                    connection.prepare("SELECT Id, remote_id, head_id, svg FROM jaws WHERE head_id NOT IN (SELECT Id FROM heads)").use { st ->
                                        generateSequence {
                                            // The query selects Id, remote_id, head_id, svg, but
                                            // the constructor takes them in the order columns 0,
                                            // 2, 1, 3. SQL NULLs in remote_id and svg become
                                            // Kotlin nulls. The sequence ends when step() returns
                                            // false.
                                            if (st.step()) JawEntity(st.getLong(0), st.getLong(2), if (st.isNull(1)) null else st.getText(1), if (st.isNull(3)) null else st.getText(3)) else null
                                        }.toList()
                                    }
                                }.map { it.toJaw() },
                            )

                    Timber.tag(FetchHeadsUseCase.TAG).d("heads to delete: ${headsToDelete.size}; jaws to delete: ${jawsToDelete.size}")

                    // Chunks of 999 keep each statement within SQLite's bind-variable limit. For
                    // example, 2500 ids produce three DELETEs of 999, 999 and 502 placeholders.
                    headsToDelete
                        .map { it.id }
                        .chunked(999)
                        .forEach { ids ->
                            val chunkHeadDao = useCase.headsRepository.headDao
                            val sql =
                                StringBuilder()
                                    .apply {
                                        append("DELETE FROM heads WHERE Id in (")
                                        appendPlaceholders(this, ids.size)
                                        append(")")
                                    }.toString()
                            performBlocking(chunkHeadDao.__db, false, true) { connection ->
                                connection.prepare(sql).use { statement ->
                                    ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
                                    // A single step() runs the DELETE.
                                    statement.step()
                                }
                            }
                        }

                    val jawDao = useCase.jawRepository.jawDao
                    val jawEntities = jawsToDelete.map { it.toEntity(null) }
                    jawDao.delete(jawEntities)

                    val headDao = useCase.headsRepository.headDao
                    // findAll is read again on each pass, so heads inserted earlier in this loop
                    // are seen. A server head is new when no stored head has its remoteId.
                    sortedHeads.forEach { server ->
                        if (useCase.headsRepository.findAll().none { it.remoteId == server.remoteId }) {
                            headDao.insert(server.toEntity())
                        }

                        // A stored head is updated only when its remoteId matches and its personId
                        // differs. If only imageUrl or createdAt changed, the row stays as it was.
                        useCase.headsRepository.findAll().forEach { local ->
                            if ((local.remoteId == server.remoteId) && (local.personId != server.personId)) {
                                headDao.update(
                                    local
                                        .copy(
                                            remoteId = server.remoteId,
                                            imageUrl = server.imageUrl,
                                            createdAt = server.createdAt,
                                            personId = server.personId,
                                        ).toEntity(),
                                )
                            }
                        }
                    }

                    // The heads are read again after the inserts, so each server head now has a
                    // local id. The !! throws if a server head still has no stored match. Pairs
                    // whose server jaw is UNDEFINED are dropped.
                    val savedHeads = useCase.headsRepository.findAll()
                    val data =
                        sortedHeads
                            .map {
                                savedHeads
                                    .firstOrNull { local -> local.remoteId == it.remoteId }!!
                                    .id to it.jaw
                            }.filter { (_, jaw) -> jaw != Jaw.UNDEFINED }

                    // The jaw inserts are batched by the same 999 chunking as the head deletes.
                    data
                        .chunked(999)
                        .forEach { batch ->
                            val batchJawDao = useCase.jawRepository.jawDao
                            val entities = batch.map { (headId, jaw) -> jaw.toEntity(headId) }
                            batchJawDao.insert(entities)
                        }

                    val defaultHeadDao = useCase.headsRepository.headDao
                    // The default head is chosen in this order: a stored default, then the first
                    // head without a person, then the first head with a person. When all three are
                    // empty, no default is set.
                    val defaultHead =
                        defaultHeadDao.getAllDefault().firstOrNull()
                            ?.toHead()
                            ?: useCase.headsRepository.findWithoutPerson().firstOrNull()
                            ?: useCase.headsRepository.findWithPerson().firstOrNull()

                    defaultHead?.apply {
                        useCase.headsRepository.setDefaultHead(this)
                        useCase.headsRepository.setToDefaultHeadList(this)
                    }

                    // This list is what process() emits to its subscriber.
                    useCase.headsRepository.findAll()
                }
            3 ->
                p1.let { parameter ->
                    val head = parameter as Head
                    // Each saved head returned by saveHead is passed to step 5, which logs one
                    // analytics event per posted head.
                    useCase.headsRepository
                        .postHead(head)
                        .map { posted -> useCase.saveHeadUseCase.saveHead(head, posted) }
                        .doOnNext { FetchHeadsStep(useCase, 5).invoke(it) }
                }
            // Each emission of deleteHead becomes true, so step 7 emits one value per deleted
            // head.
            4 ->
                p1.let { parameter ->
                    useCase.headsRepository
                        .deleteHead(parameter as Head)
                        .map { true }
                }
            5 -> {
                Singular.event("face_created")
                Unit
            }
            // The same count is kept on the helper and set as a string user property.
            6 -> {
                val analyticsHelper = useCase.analyticsHelper
                val count = useCase.headsRepository.count()
                analyticsHelper.totalFacesCount = count
                analyticsHelper.firebaseAnalytics.setUserProperty("countFaces", count.toString())
                Unit
            }
            7 -> {
                // Deletes on the server the heads that were deleted locally
                val headDao = useCase.headsRepository.headDao
                val heads = headDao.findForDelete().map { it.toHead() }

                Timber.tag(FetchHeadsUseCase.TAG).d("process ${heads.size} deleted locally heads")

                // With no heads to delete, just(true) still emits one item. Otherwise lastElement
                // in process() would complete empty, and the fetch in step 1 would never run.
                if (heads.isNotEmpty()) {
                    // flatMap runs the server deletes concurrently, so their results may arrive in
                    // any order.
                    Observable.fromIterable(heads).flatMap { FetchHeadsStep(useCase, 4).invoke(it) as Observable<*> }
                } else {
                    Observable.just(true)
                }
            }
            else -> {
                val headDao = useCase.headsRepository.headDao
                // fromCallable delays the database read until subscription. toList below always
                // emits exactly one list, even an empty one, so process() moves on to step 7
                // exactly once.
                Observable.fromCallable { headDao.findLocalOnly().map { it.toHead() } }
                    .flatMap { Observable.fromIterable(it) }
                    .flatMap { FetchHeadsStep(useCase, 3).invoke(it) as Observable<*> }
                    .toList()
                    .toObservable()
                    .doOnNext { Timber.tag(FetchHeadsUseCase.TAG).d("Posted ${it.size} heads during sync") }
            }
        }
}
