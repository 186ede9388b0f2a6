/*
 * Runs the follow-up of a person post or local delete as a function object chosen by classId, for
 * the person given at construction. Both cases clear the relation's new flag and mark it visible.
 * The default case first stores an altered copy of the emitted relation's entity.
 */
package com.jalsanor.android.messages.data.repositories

import com.jalsanor.android.messages.data.db.entities.PersonEntity
import com.jalsanor.android.messages.data.db.relations.PersonRelation
import com.jalsanor.android.messages.data.domain.Person

import kotlin.Unit

import timber.log.Timber

class PersonsRepositoryLambda8(public final val repository: PersonsRepository, public final val person: Person, public final val classId: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (classId) {
            0 -> {
                repository.updatePersonNewBadge(person)
                repository.updatePersonHiddenStatus(person, false)
            }
            else -> {
                // The value returned by update is logged with the copy before the flags are reset.
                val entity = PersonEntity.`copy$default`((p1 as PersonRelation).personEntity, 383)
                val update: Int = repository.personDao.update(entity)
                val tag = PersonsRepository.TAG
                val message = "delete local person: " + entity + "; " + update
                val forest = Timber.Forest
                if (Timber.treeCount > 0) {
                    forest.tag(tag)
                    forest.d(message)
                }
                repository.updatePersonNewBadge(person)
                repository.updatePersonHiddenStatus(person, false)
            }
        }
        return Unit
    }
}
