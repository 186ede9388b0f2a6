/*
 * Implements every result handler for `PersonControlsViewModel` as one `Function1`, choosing its
 * behaviour by `classId`. Id 0 builds a LiveData telling whether a head exists. Ids 1 to 3 finish
 * or fail `createPerson`, 4 handles the new template id, 5 and 6 finish `skipCurrentHeadTemplate`,
 * and 7 plus the fallback finish `saveFaces`. Each branch casts `obj` to the type its caller
 * emits, so passing the wrong id for a stream throws `ClassCastException`.
 */
package com.jalsanor.android.messages.features.person.info.create

import androidx.lifecycle.map
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.shared.result.Event
import timber.log.Timber
import com.jalsanor.android.messages.analytics.Event as AnalyticsEvent

class PersonControlsViewModelCallbacks(
    private val model: PersonControlsViewModel,
    private val classId: Int
) : Function1<Any?, Any?> {
    /**
     * The result is `Unit` for most branches; only branch 0 returns a value the caller uses, a
     * `LiveData<Boolean>`.
     */
    override operator fun invoke(obj: Any?): Any? = when (this.classId) {
        0 -> {
            val headId = obj as Long
            val headDao = model.headsRepository.headDao

            // The count query re-runs whenever the `jaws` or `heads` table is invalidated, even
            // though it reads only `heads`.
            headDao.__db.invalidationTracker
                .createLiveData(arrayOf("jaws", "heads"), false) { connection ->
                    connection.prepare("SELECT COUNT(*) FROM heads WHERE id = ?").use { statement ->
                        statement.bindLong(1, headId)
                        if (statement.step()) statement.getLong(0).toInt() else 0
                    }
                }
                .map { count -> count > 0 }
        }
        1 -> {
            // The pair comes from `createLocalPerson`: the head first, then the stored person,
            // whose `id` is the one linked.
            val head = (obj as Pair<Head, Person>).first

            val person = (obj as Pair<Head, Person>).second

            model.headsRepository.updateHeadWithPerson(head.id, person.id)
            // This runs inside `doOnNext`, so the return value is ignored.
            Unit
        }
        2 -> {
            val person = (obj as Pair<Head, Person>).second

            model._createPersonState.postValue(Event(PersonControlsViewModel.CreatePersonState.Succeeded(person.id)))
        }
        3 -> {
            val th = obj as Throwable

            // The error is logged only when a Timber tree is planted; the failure state is posted
            // either way.
            if (Timber.treeCount > 0) {
                Timber.tag(PersonControlsViewModel.TAG).e(th, "Exception occured: ")
            }

            model._createPersonState.postValue(Event(PersonControlsViewModel.CreatePersonState.Failed(th)))
        }
        4 -> {
            model._postShareHeadTemplateId.postValue(obj as Long)
        }
        5 -> {

            val createPersonStateEvent = model.analyticsHelper

            // The removal source is read from preferences at the moment the deletion succeeds, so
            // whatever the screen stored earlier is what gets logged.
            val stringPreference =
                model.applicationPreferences.prefs.getString("PREF_REMOVED_SOURCE", "")!!

            createPersonStateEvent.logFaceRemoved(stringPreference)

            model._skipState.postValue(Event(PersonControlsViewModel.SkipStepState.Succeeded))
        }
        6 -> {
            val th = obj as Throwable

            model._skipState.postValue(Event(PersonControlsViewModel.SkipStepState.Failed(th)))
        }
        7 -> {

            val createPersonStateEvent = model.analyticsHelper

            createPersonStateEvent.logPersonCreated(
                "orphanWhoIs",
                AnalyticsEvent.Person.Created.RelationType.fromDomain(Person.UNDEFINED),
                AnalyticsEvent.Person.RelationCreated("relationCreatedNo")
            )

            model._skipState.postValue(Event(PersonControlsViewModel.SkipStepState.SaveFaceOnly))
        }
        else -> {
            // Handles id 8, the `saveFaces` error path, and any other unlisted id. It logs a
            // person-created event with the stored source and an undefined relation, then posts
            // `Failed` on the skip state rather than the create state.
            val th = obj as Throwable
            val createPersonStateEvent = model.analyticsHelper
            val stringPreference =
                model.applicationPreferences.prefs.getString("PREF_PERSON_CREATED_SOURCE", "")!!
            createPersonStateEvent.logPersonCreated(
                stringPreference,
                AnalyticsEvent.Person.Created.RelationType.fromDomain(Person.UNDEFINED),
                AnalyticsEvent.Person.RelationCreated("relationCreatedNo")
            )
            model._skipState.postValue(Event(PersonControlsViewModel.SkipStepState.Failed(th)))

        }
    }
}
