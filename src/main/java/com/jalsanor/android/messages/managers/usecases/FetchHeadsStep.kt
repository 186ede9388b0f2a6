package com.jalsanor.android.messages.managers.usecases

import androidx.customview.widget.FocusStrategy
import androidx.room.RxRoom
import androidx.room.util.DBUtil

import com.jalsanor.android.messages.api.ApiServiceAdapter
import com.jalsanor.android.messages.api.ApiServiceFunction
import com.jalsanor.android.messages.api.ApiServiceRequest
import com.jalsanor.android.messages.api.ApiServiceSingleAdapter
import com.jalsanor.android.messages.data.db.daos.HeadDao_ImplQuery
import com.jalsanor.android.messages.data.db.daos.JawDao_ImplBatch
import com.jalsanor.android.messages.data.db.daos.JawDao_ImplFunction
import com.jalsanor.android.messages.data.db.daos.JawDao_ImplStatement
import com.jalsanor.android.messages.data.db.entities.JawEntity
import com.jalsanor.android.messages.data.db.relations.HeadRelation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Jaw
import com.jalsanor.android.messages.managers.HeadManagerFunction
import com.moengage.util.JSONUtil
import com.raltetia.roktux.`RoktLayoutKt$$ExternalSyntheticLambda3`

import io.ktor.util.`ByteChannelsKt$$ExternalSyntheticLambda0`
import io.reactivex.Observable

import kotlinx.coroutines.intrinsics.toEntity
import kotlinx.coroutines.intrinsics.toHead
import kotlinx.coroutines.tasks.toEntity
import kotlinx.coroutines.tasks.toJaw

import timber.log.Timber

/**
 * One function type whose behaviour is picked by classId. Branches 0, 1, 5, 6, 7 and the default
 * ignore p1.
 */
class FetchHeadsStep(
    val fhuc: FetchHeadsUseCase,
    val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            0 -> fhuc.headsRepository.findAll()
            // Only takeWhile ends the range. scan emits its seed first, so lastOrError always gets
            // a value even if the first page stops the stream.
            1 -> {
                val apiService = fhuc.headsRepository.apiService
                // This list is the seed of the scan below.
                val list = ArrayList<Head>()
                // Requests pages one after another and accumulates them into a single list
                Observable
                    .range(Int.MAX_VALUE)
                    .concatMap(ApiServiceAdapter(ApiServiceRequest(apiService, 8), 9))
                    .takeWhile(ApiServiceAdapter(ApiServiceFunction(19), 10))
                    .scan(list, ApiServiceAdapter(`RoktLayoutKt$$ExternalSyntheticLambda3`(15), 11))
                    .lastOrError()
                    .toObservable()
            }
            // A null or non-list p1 makes the cast throw. Heads are sorted newest first, which
            // sets the order of the inserts and of the jaw pairs below.
            2 ->
                p1.let { list ->
                    // Syncs local heads and jaws with the list returned by the server
                    val sortedHeads = (list as List<Head>).sortedByDescending { it.createdAt }

                    Timber.tag(FetchHeadsUseCase.TAG).d("Server returned ${sortedHeads.size} heads")

                    val localHeads = fhuc.headsRepository.findAll()

                    // A local head is deleted when its remoteId matches no server head. A local
                    // head with no remoteId survives only if a server head also has none.
                    val headsToDelete =
                        localHeads
                            .filterNot { localHead ->
                                sortedHeads.any { it.remoteId == localHead.remoteId }
                            }

                    // Heads with Jaw.UNDEFINED are left out, so their jaw remoteId never keeps a
                    // local jaw alive.
                    val serverHeadsWithJaw = sortedHeads.filterNot { it.jaw == Jaw.UNDEFINED }

                    // plus does not remove duplicates, so a jaw found by both the filter and the
                    // DAO query appears twice.
                    val jawsToDelete =
                        localHeads
                            .filterNot { it.jaw == Jaw.UNDEFINED }
                            .filterNot { localHead ->
                                serverHeadsWithJaw.any { it.jaw.remoteId == localHead.jaw.remoteId }
                            }.map { it.jaw }
                            .plus(
                                (
                                    DBUtil.performBlocking(
                                        fhuc.jawRepository.jawDao.__db,
                                        true,
                                        false,
                                        JawDao_ImplFunction(9),
                                    ) as List<JawEntity>
                                ).map { it.toJaw() },
                            )

                    Timber.tag(FetchHeadsUseCase.TAG).d("heads to delete: ${headsToDelete.size}; jaws to delete: ${jawsToDelete.size}")

                    headsToDelete
                        .map { it.id }
                        .chunked()
                        .forEach { ids ->
                            val chunkHeadDao = fhuc.headsRepository.headDao
                            // The placeholder count must equal ids.size. The ids are bound as
                            // arguments, not written into the SQL.
                            val sql =
                                StringBuilder()
                                    .apply {
                                        append("DELETE FROM heads WHERE Id in (")
                                        JSONUtil.appendPlaceholders(this, ids.size)
                                        append(")")
                                    }.toString()
                            DBUtil.performBlocking(chunkHeadDao.__db, false, true, JawDao_ImplStatement(3, sql, ids))
                        }

                    // Old jaws are deleted before the new jaws are written further down.
                    val jawDao = fhuc.jawRepository.jawDao
                    val jawEntities = jawsToDelete.map { it.toEntity(null) }
                    DBUtil.performBlocking(jawDao.__db, false, true, JawDao_ImplBatch(jawDao, jawEntities, 1))

                    val headDao = fhuc.headsRepository.headDao
                    // findAll is read again on each pass, so heads inserted earlier in this loop
                    // are seen. contains depends on Head's equals.
                    sortedHeads.forEach { server ->
                        if (!fhuc.headsRepository.findAll().contains(server)) {
                            headDao.insert(server.toEntity(null))
                        }

                        // A matching head is updated only when personId differs. A change to
                        // imageUrl or createdAt alone is not written.
                        fhuc.headsRepository.findAll().forEach { local ->
                            if ((local.remoteId == server.remoteId) && (local.personId != server.personId)) {
                                headDao.update(
                                    local
                                        .copy(
                                            remoteId = server.remoteId,
                                            imageUrl = server.imageUrl,
                                            createdAt = server.createdAt,
                                            personId = server.personId,
                                        ).toEntity(null),
                                )
                            }
                        }
                    }

                    val savedHeads = fhuc.headsRepository.findAll()
                    // Each server jaw is paired with the local id of its head. The !! throws
                    // NullPointerException if no saved head shares the server head's remoteId.
                    val data =
                        sortedHeads
                            .map {
                                savedHeads
                                    .firstOrNull { local -> local.remoteId == it.remoteId }!!
                                    .id to it.jaw
                            }.filter { (_, jaw) -> jaw != Jaw.UNDEFINED }

                    data
                        .chunked()
                        .forEach { batch ->
                            val batchJawDao = fhuc.jawRepository.jawDao
                            val entities = batch.map { (headId, jaw) -> jaw.toEntity(headId) }
                            DBUtil.performBlocking(batchJawDao.__db, false, true, JawDao_ImplBatch(batchJawDao, entities, 0))
                        }

                    val defaultHeadDao = fhuc.headsRepository.headDao
                    // The default head is chosen in this order: the DAO query result, then the
                    // first head without a person, then the first head with one. If all three are
                    // empty, no default is set.
                    val defaultHead =
                        (
                            DBUtil.performBlocking(
                                defaultHeadDao.__db,
                                true,
                                false,
                                HeadDao_ImplQuery(defaultHeadDao, 7),
                            ) as List<HeadRelation>
                        ).firstOrNull()
                            ?.toHead()
                            ?: fhuc.headsRepository.findWithoutPerson().firstOrNull()
                            ?: fhuc.headsRepository.findWithPerson().firstOrNull()

                    defaultHead?.apply {
                        fhuc.headsRepository.setDefaultHead(this)
                        fhuc.headsRepository.setToDefaultHeadList(this)
                    }

                    // Returns the heads as stored after all the writes above.
                    fhuc.headsRepository.findAll()
                }
            // Posts the head, maps the response, then logs "face_created" through step 5 once per
            // emission.
            3 ->
                p1.let { parameter ->
                    val head = parameter as Head
                    fhuc.headsRepository
                        .postHead(head)
                        .map(FetchHeadsAdapter(`ByteChannelsKt$$ExternalSyntheticLambda0`(14, fhuc, head), 13))
                        .doOnNext(FetchHeadsAdapter(FetchHeadsStep(fhuc, 5), 14))
                }
            4 ->
                p1.let { parameter ->
                    fhuc.headsRepository
                        .deleteHead(parameter as Head)
                        .flatMap(FetchHeadsAdapter(HeadManagerFunction(25), 15))
                }
            5 -> {
                FocusStrategy.logEvent("face_created")
                Unit
            }
            6 -> {
                val analyticsHelper = fhuc.analyticsHelper
                // The count is kept on the helper and also sent as a string user property.
                val count = analyticsHelper.headsRepository.count()
                analyticsHelper.totalFacesCount = count
                analyticsHelper.firebaseAnalytics.setUserProperty("countFaces", count.toString())
                Unit
            }
            // flatMap merges the server deletions without keeping their order.
            7 -> {
                // Deletes on the server the heads that were deleted locally
                val headDao = fhuc.headsRepository.headDao
                val heads =
                    (
                        DBUtil.performBlocking(
                            headDao.__db,
                            true,
                            false,
                            HeadDao_ImplQuery(headDao, 5),
                        ) as List<HeadRelation>
                    ).map { it.toHead() }

                Timber.tag(FetchHeadsUseCase.TAG).d("process ${heads.size} deleted locally heads")

                if (heads.isNotEmpty()) {
                    Observable.fromIterable(heads).flatMap(FetchHeadsAdapter(FetchHeadsStep(fhuc, 4), 12))
                } else {
                    // Emits one value, so downstream still gets an item when nothing was deleted
                    // locally.
                    Observable.just(true)
                }
            }
            else -> {
                // toList gathers every posted head, so the last doOnNext runs once, with the whole
                // list.
                val headDao = fhuc.headsRepository.headDao
                RxRoom
                    .createSingle(headDao.__db, HeadDao_ImplQuery(headDao, 6))
                    .map(ApiServiceSingleAdapter(JawDao_ImplFunction(18), 22))
                    .toObservable()
                    .flatMap(FetchHeadsAdapter(HeadManagerFunction(23), 9))
                    .flatMap(FetchHeadsAdapter(FetchHeadsStep(fhuc, 3), 10))
                    .toList()
                    .toObservable()
                    .doOnNext(FetchHeadsAdapter(HeadManagerFunction(24), 11))
            }
        }
}
