/*
 * Deletes a person on a background thread and reports each stage through two LiveData event
 * streams. There are two ways to delete: detach the person's heads and then delete the person, or
 * delete the heads and then the person. Both methods follow the same path. InProgress is posted on
 * the calling thread and the use-case work runs on the IO scheduler. The outcome arrives on the
 * main thread, where a new default head is set, Succeeded is posted to both streams and a MoEngage
 * user event is sent. applicableToRemove lets a caller check first that more than one head and
 * more than one person exist.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.usecases.DeletePersonUseCase;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;


import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import static java.util.Objects.requireNonNull;

/**
 * Deletes a person, optionally together with their heads, and publishes the progress.
 */
public final class DeletePersonViewModel extends AndroidViewModel {

    public final HeadManager headManager;
    public final PersonsRepository personsRepository;
    public final HeadsRepository headsRepository;
    public final DeletePersonUseCase deletePersonUseCase;
    public final MoEngageHelper moEngageHelper;
    /**
     * Backing stream for getDeletePersonResult; of the two streams it is the only one that
     * receives Failed events.
     */
    public final MutableLiveData<Event<DeletePersonResult>> _deletePersonResult;
    /**
     * Gets the same InProgress and Succeeded events as _deletePersonResult, posted at the same
     * points, but never a Failed event.
     */
    public final MutableLiveData<Event<DeletePersonFromProfileResult>> _deletePersonFromProfileResult;

    public DeletePersonViewModel(Application application,
                                 HeadManager headManager,
                                 DeletePersonUseCase deletePersonUseCase,
                                 AnalyticsHelper analyticsHelper,
                                 HeadsRepository headsRepository,
                                 PersonsRepository personsRepository,
                                 MoEngageHelper moEngageHelper) {
        super(
                requireNonNull(application)
        );

        // Each dependency is null-checked here, so a missing injection fails at construction
        // rather than later inside a running stream.
        this.headManager = requireNonNull(headManager);
        this.deletePersonUseCase = requireNonNull(deletePersonUseCase);
        requireNonNull(analyticsHelper);
        this.headsRepository = requireNonNull(headsRepository);
        this.personsRepository = requireNonNull(personsRepository);
        this.moEngageHelper = requireNonNull(moEngageHelper);
        this._deletePersonResult = new MutableLiveData<>();
        this._deletePersonFromProfileResult = new MutableLiveData<>();
    }

    /**
     * True only when at least two heads and at least two persons are stored; for example 3 heads
     * and 1 person gives false. Because && short-circuits, persons are never loaded when the head
     * count is already 1 or less.
     */
    public final boolean applicableToRemove() {
        return headsRepository.findAll().size() > 1 && personsRepository.findAll().size() > 1;
    }

    public final void deletePerson(Person person) {
        // Observable.just emits synchronously on subscribe, so these InProgress events are posted
        // from the caller's thread; postValue is used because it may run off the main thread.
        Observable<Person> newObservable = Observable.just(person)
                .doOnNext(personDeleteUi -> {
                    _deletePersonResult.postValue(
                            new Event<>(DeletePersonResult.InProgress.INSTANCE)
                    );
                    _deletePersonFromProfileResult.postValue(
                            new Event<>(DeletePersonFromProfileResult.InProgress.INSTANCE)
                    );
                })
                ;
        newObservable
                .flatMapCompletable(personDeleteUi -> {
                    // Runs the person deletion use case on the IO scheduler.
                    long id = person.getId();
                    // detachHeads is called as a side effect for the id before deletePerson's
                    // source is subscribed. ignoreElements drops whatever deletePerson emits,
                    // leaving only completion or error for flatMapCompletable.
                    return Observable.just(id)
                            .doOnNext(i -> deletePersonUseCase.detachHeads(i))
                            .flatMap(i -> deletePersonUseCase.deletePerson(i), Integer.MAX_VALUE)
                            .ignoreElements()
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn; the default head is reset
                        // before either Succeeded event is posted.
                        headManager.setDefaultHeadAfterOldRemoved();
                        _deletePersonResult.postValue(
                                new Event<>(DeletePersonResult.Succeeded.INSTANCE)
                        );
                        _deletePersonFromProfileResult.postValue(
                                new Event<>(DeletePersonFromProfileResult.Succeeded.INSTANCE)
                        );

                        // Notify MoEngage of the event.
                        moEngageHelper.setUserEvents("personDeleted", "Person");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An UpdateRequiredException opens the update screen from the application
                        // context and posts no Failed event; any other error is logged and
                        // reported as Failed carrying the person.
                        if (e instanceof UpdateRequiredException) {
                            UpdateRequiredActivity.launchNoHistory(getApplication());
                        } else {
                            Timber.tag(TAG).e(e, "error deleting person: ");
                            _deletePersonResult.postValue(
                                    new Event<>(new DeletePersonResult.Failed(e, requireNonNull(person)))
                            );
                        }
                    }
                });
    }

    public final void deletePersonWithHeads(Person person) {
        Observable<Person> newObservable = Observable.just(person)
                .doOnNext(personDeleteUi -> {
                    _deletePersonResult.postValue(
                            new Event<>(DeletePersonResult.InProgress.INSTANCE)
                    );
                    _deletePersonFromProfileResult.postValue(
                            new Event<>(DeletePersonFromProfileResult.InProgress.INSTANCE)
                    );
                })
                ;
        newObservable
                .flatMapCompletable(personDeleteUi -> {
                    // Runs the person and heads deletion use case on the IO scheduler.
                    long id = person.getId();
                    // andThen subscribes to deletePerson only after deleteHeads completes, so the
                    // heads go first, and an error from deleteHeads ends the chain before the
                    // person is deleted.
                    return deletePersonUseCase.deleteHeads(id)
                            .andThen(deletePersonUseCase.deletePerson(id))
                            .ignoreElements()
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        headManager.setDefaultHeadAfterOldRemoved();
                        _deletePersonResult.postValue(
                                new Event<>(DeletePersonResult.Succeeded.INSTANCE)
                        );
                        _deletePersonFromProfileResult.postValue(
                                new Event<>(DeletePersonFromProfileResult.Succeeded.INSTANCE)
                        );
                        // Notify MoEngage of the event.
                        moEngageHelper.setUserEvents("personDeleted", "Person");
                        // Sent in addition to personDeleted because this path also removes the
                        // person's heads.
                        moEngageHelper.setUserEvents("faceRemoved", "Face");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof UpdateRequiredException) {
                            UpdateRequiredActivity.launchNoHistory(getApplication());
                        } else {
                            // Handled the same way as in deletePerson, except Failed is built with
                            // the person passed a second time.
                            Timber.tag(TAG).e(e, "error deleting person: ");
                            _deletePersonResult.postValue(
                                    new Event<>(new DeletePersonResult.Failed(e, requireNonNull(person), person))
                            );
                        }
                    }
                });
    }

    /**
     * Tag used by Timber in both error handlers.
     */
    public static final String TAG = JJLog.getNormalizedTag("DeletePersonViewModel");

    /**
     * Hands out the mutable stream typed as read-only LiveData, so observers can read results but
     * not post them.
     */
    public final LiveData<Event<DeletePersonResult>> getDeletePersonResult() {
        return _deletePersonResult;
    }

}
