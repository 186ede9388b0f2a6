/*
 * Sets up one person query for each relation (mom, dad and partner) from the persons repository
 * when the presenter is constructed. The presenter also exposes the person manager to the eCards
 * tab.
 */
package com.jalsanor.android.messages.features.content.ecards

import com.jalsanor.android.messages.api.DataSource
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.managers.PersonManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Holds the eCards tab's person manager and the mom, dad and partner person queries. */
class EcardsPresenter(
    dataSource: DataSource,
    headManager: HeadManager,
    val personManager: PersonManager,
    headsRepository: HeadsRepository,
    personsRepository: PersonsRepository,
    relationsStore: RelationsStore,
) {
    // Each query is subscribed on the IO scheduler and delivered on the main thread.
    val momObservable: Observable<List<Person>> = personsRepository.findByRelationObservable(Person.Mom.relation)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    /**
     * This is the mom chain with the Dad relation. Results arrive on the main thread, so a
     * subscriber can update views directly.
     */
    val dadObservable: Observable<List<Person>> = personsRepository.findByRelationObservable(Person.Dad.relation)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    /**
     * This chain queries the Partner relation. The subscribeOn nearest the source decides the
     * subscription thread, so a subscriber's own subscribeOn does not move the query off the IO
     * scheduler.
     */
    val partnerObservable: Observable<List<Person>> = personsRepository.findByRelationObservable(Person.Partner.relation)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
