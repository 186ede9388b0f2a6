/*
 * Wraps PersonsRepository to move Person records between local storage and the remote post call,
 * and to change single fields of a stored person. Posting deletes the local row, then switches to
 * the repository's post stream. Each update reads, copies and rewrites one record.
 */
package com.jalsanor.android.messages.managers

import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import io.reactivex.Observable
import java.util.Date

class PersonManager(
    val personsRepository: PersonsRepository
) {
    /**
     * insertLocal runs as soon as this method is called, because Observable.just takes an already
     * computed value, so the insert happens even if nothing subscribes.
     */
    fun createLocalPerson(person: Person, head: Head) =
        Observable.just(
            Pair(
                head,
                personsRepository.insertLocal(person)
            )
        )

    fun postLocalPerson(person: Person): Observable<Person> {
        return Observable.just(person)
            .doOnNext {
                // Drop the local copy before posting it to the backend
                personsRepository.personDao.delete(person.id)
            }
            .flatMap { personsRepository.postPerson(person) }

    }

    fun updatePersonAnniversary(personId: Long, maybeAnniversary: Date) {
        // For an unknown id, find returns null and nothing is written; the birthday and relation
        // updates below behave the same way.
        personsRepository.find(personId)?.let { foundPerson ->
            val updatedPerson = foundPerson.copy(anniversary = maybeAnniversary)
            personsRepository.personDao.update(updatedPerson.toEntity())
        }
    }

    fun updatePersonBirthday(personId: Long, maybeBirthday: Date) {
        personsRepository.find(personId)?.let { foundPerson ->
            val updatedPerson = foundPerson.copy(birthday = maybeBirthday)
            personsRepository.personDao.update(updatedPerson.toEntity())
        }
    }

    fun updatePersonRelation(personId: Long, maybeRelation: String) {
        personsRepository.find(personId)?.let { foundPerson ->
            val updatedPerson = foundPerson.copy(relation = maybeRelation)
            personsRepository.personDao.update(updatedPerson.toEntity())
        }
    }
}
