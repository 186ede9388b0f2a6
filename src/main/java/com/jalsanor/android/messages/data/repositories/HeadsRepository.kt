/*
 * Keeps heads in the local DAO, maps stored rows to Head objects on every read, and adds remote
 * API calls for posting and deleting as Rx streams. On construction, a default head id kept in
 * preferences is copied into the database and the preference is reset, so each stored value is
 * handled once. The default head is found from the stored default entries first, then from the
 * fallbacks in getDefaultHead. postHead writes nothing locally; replaceLocalHead or
 * upsertLocalWhenSaved store a posted head's server fields.
 */
package com.jalsanor.android.messages.data.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.db.daos.DefaultHeadsLambda
import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl
import com.jalsanor.android.messages.data.db.relations.HeadRelation
import com.jalsanor.android.messages.data.db.entities.DefaultHeadEntity
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.store.UserActivityStore
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URI
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toHead
import timber.log.Timber

class HeadsRepository(
    val headDao: HeadDao_Impl,
    preferences: ApplicationPreferences,
    val apiService: ApiService,
    store: UserActivityStore,
    context: Context
) {

    init {
        // check if we need to update a previously stored default head
        with(preferences.prefs) {
            val localDefaultHeadId = getLong("JalsaNor.Prefs.CurrentHead", 0L)
            val localDefaultHead = headDao.headById(localDefaultHeadId)
            localDefaultHead?.let { headDao.updateDefault(it.headEntity.id, true) }
            // The reset runs even when no head matched the stored id, so the same value is never
            // applied again on a later start.
            edit().putLong("JalsaNor.Prefs.CurrentHead", 0L).apply()
        }
    }

    fun count(): Int = headDao.count()

    fun findAll(): List<Head> = headDao.allHeads().map { it.toHead() }

    fun findDefaultHead(): Single<Optional> {
        // first check for default entity. If it exists, we return the head it points to (if found!)
        val defaultEntity: DefaultHeadEntity? = headDao.findDefaults().lastOrNull()
        // With no default entries the fallbacks of getDefaultHead apply; otherwise the last
        // entry's head is used, or the first of all heads if that head no longer exists.
        // latestHead is null only when these lookups find nothing, and it is passed to Optional as
        // is.
        val latestHead: Head? = if (defaultEntity == null) {
            getDefaultHead()
        } else {
            (headDao.headById(defaultEntity.headId!!)
                    ?: headDao.allHeads().firstOrNull())?.toHead()
        }
        return Single.just(Optional(latestHead))
    }

    /**
     * Every local head, as findAll(), read again whenever the heads or jaws change.
     */
    fun findAllWithJawCandidatesLiveData(): LiveData<List<Head>> {
        // Room's invalidation tracker reruns DefaultHeadsLambda whenever the jaws or heads table
        // changes, and false means the query is not run inside a transaction; the cast relies on
        // that lambda producing HeadRelation rows.
        return headDao.__db.invalidationTracker
            .createLiveData(arrayOf("jaws", "heads"), false, DefaultHeadsLambda(headDao, 2))
            .map { relations -> (relations as List<HeadRelation>).map { it.toHead() } }
    }

    /**
     * The person's local heads, leaving out excludeHead (matched by id) when given.
     */
    fun findAllByPersonId(personId: Long, keepSafeMode: Boolean, excludeHead: Head? = null): List<Head> {
        // When excludeHead is null the comparison is against null, so no head with a set id is
        // removed.
        return headDao.headsOfPerson(personId).map { it.toHead() }.filter { it.id != excludeHead?.id }
    }

    fun findWithPerson(): List<Head> = headDao.allWithPerson().map { it.toHead() }

    fun findWithoutPerson(): List<Head> =
        headDao.allWithoutPerson().map { it.toHead() }

    fun find(id: Long): Head? = headDao.headById(id)?.toHead()

    fun findPersonIdForHeadId(headId: Long): Long? = headDao.personIdForHeadId(headId)

    /**
     * First choice is a head that has a person and is marked default; otherwise the first stored
     * head; null when neither query finds a row.
     */
    fun getDefaultHead(): Head? {
        return headDao.allWithPersonAndDefault().firstOrNull()?.toHead() ?:
        headDao.firstHead()?.toHead()
    }

    fun postHead(head: Head): Observable<Head> {
        val postRemote = Observable.just(head)
            .doOnNext {
                // The tag applies only to the next Timber call, so it is set just before the
                // message it labels.
                if (Timber.treeCount > 0) {
                    Timber.tag(TAG)
                    Timber.d("post Local Head: $head")
                }
            }
            .flatMap { localHead ->
                val file = File(URI.create(localHead.imageUrl))
                // A token refresh comes first, then the upload runs on the io scheduler and the
                // server's reply is mapped to a Head.
                apiService.refreshToken()
                    .flatMap { apiService.uploadHead(file) }
                    .subscribeOn(Schedulers.io())
                    .map { it.toHead() }
            }
            .doOnNext { postedHead ->
                Timber.d("posted Head: $postedHead")
            }
        return postRemote
    }

    fun setToDefaultHeadList(head: Head) {
        // Adds a new entry rather than changing one; findDefaultHead reads the last entry that
        // findDefaults returns.
        headDao.insertDefaults(DefaultHeadEntity(id = 0L, headId = head.id, isDefault = true))
    }

    fun setDefaultHead(head: Head) {
        headDao.updateDefault(head.id, true)
    }

    fun deleteHead(head: Head): Observable<Boolean> {
        // For heads that are not local-only, the local row is deleted before the server call
        // starts.
        val deleteCompletable: Completable = if (head.isLocalOnly()) {
            Observable.fromCallable {
                headDao.deleteById(head.id)
            }.ignoreElements()
        } else {
            Observable.fromCallable {
                headDao.deleteById(head.id)
            }.flatMapCompletable {
                apiService.deleteHead(head)
            }
        }
        // The default entry is removed only after the delete completes, and the emitted flag comes
        // from the Head argument, not from the database.
        return deleteCompletable
            .andThen(Observable.fromCallable {
                // emits whether the deleted head was the default one
                val wasDefault = head.isDefault
                headDao.deleteDefault(head.id)
                return@fromCallable wasDefault
            })
    }

    fun upsertLocalWhenSaved(saved: Head, new: Head, oldHeadId: Long?): Head {
        // Keeps saved's other fields and takes only the server-set fields and personId from new.
        var head = saved.copy(
            remoteId   = new.remoteId,
            imageUrl  = new.imageUrl,
            createdAt = new.createdAt,
            personId = new.personId
        )
        headDao.update(head.toEntity(oldHeadId))
        // The !! throws if the updated row cannot be read back.
        return find(head.id)!!
    }

    /**
     * Stores a new local-only head and returns it as stored.
     */
    fun insertLocalHead(head: Head): Head = find(headDao.insert(head.toEntity()))!!

    /**
     * Stores the posted head's server fields under the local head's id, whose row was removed
     * once the post succeeded, and returns it as stored.
     */
    fun replaceLocalHead(local: Head, posted: Head): Head {
        // insert returns the row id, which find uses to read back the stored head.
        val id = headDao.insert(
            local.copy(remoteId = posted.remoteId, imageUrl = posted.imageUrl, createdAt = posted.createdAt).toEntity()
        )
        return find(id)!!
    }

    fun updateHeadWithPerson(headId: Long, personId: Long) {
        // The DAO takes personId first, the reverse of this method's parameters.
        headDao.updatePersonId(personId, headId)
    }

    companion object {
        val TAG: String = JJLog.getNormalizedTag("HeadsRepository")
    }
}
