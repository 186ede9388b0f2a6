/*
 * View model that removes a head from a person's profile and reports the outcome. Its helpers wrap
 * the data layer and leave a caller to compose them: disconnectHead unlinks locally and re-reads
 * the person, syncPerson returns the repository's patch Completable, and deleteHead returns the
 * HeadManager's Observable. The on* methods post InProgress, Succeeded or Failed, each wrapped in
 * an Event, to one MutableLiveData that the UI reads through getDeleteHeadFromProfileResult.
 */
package com.jalsanor.android.messages.features.profile.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;

import timber.log.Timber;

public final class ProfileDeleteHeadViewModel extends ViewModel {
    /**
     * Used as the Timber tag for delete errors here and in the callback class of this package.
     */
    public static final String TAG = JJLog.getNormalizedTag("ProfileAddHeadsViewModel");
    public final AnalyticsHelper analyticsHelper;
    public final PersonsRepository personsRepository;
    public final HeadManager headManager;
    public final ApplicationPreferences applicationPreferences;
    public final MoEngageHelper moEngageHelper;
    public final HeadsRepository headsRepository;
    public Person person;

    /**
     * Raw-typed holder of Event-wrapped DeleteHeadFromProfileResult values. Each on* method
     * overwrites it with postValue, so only the latest state is kept for new observers.
     */
    public final MutableLiveData _deleteHeadFromProfileResult;

    public ProfileDeleteHeadViewModel(
            AnalyticsHelper   analyticsHelper,
            PersonsRepository personsRepository,
            HeadManager       headManager,
            ApplicationPreferences applicationPreferences,
            MoEngageHelper    moEngageHelper,
            HeadsRepository headsRepository
    ) {
        this.analyticsHelper = analyticsHelper;
        this.personsRepository = personsRepository;
        this.headManager = headManager;
        this.applicationPreferences = applicationPreferences;
        this.moEngageHelper = moEngageHelper;
        this.headsRepository = headsRepository;

        _deleteHeadFromProfileResult = new MutableLiveData();
    }

    public LiveData getDeleteHeadFromProfileResult() {
        return _deleteHeadFromProfileResult;
    }

    public void onDeleteHeadStarted() {
        _deleteHeadFromProfileResult.postValue(new Event(DeleteHeadFromProfileResult.InProgress.INSTANCE));
    }

    /**
     * The removal is logged with the stored source before Succeeded is posted.
     */
    public void onDeleteHeadCompleted() {
        analyticsHelper.logFaceRemoved(applicationPreferences.prefs.getString("PREF_REMOVED_SOURCE", ""));
        // Also records the removal as a MoEngage user event, after the analytics call and before
        // the result is posted.
        moEngageHelper.setUserEvents("faceRemoved", "Face");
        _deleteHeadFromProfileResult.postValue(new Event(DeleteHeadFromProfileResult.Succeeded.INSTANCE));
    }

    /**
     * The error is logged only if Timber has a tree planted, while the Failed result carrying th
     * is posted regardless.
     */
    public void onDeleteHeadFailed(Throwable th) {
        Timber.tag(TAG).e(th, "error deleting a face: ");
        _deleteHeadFromProfileResult.postValue(new Event(new DeleteHeadFromProfileResult.Failed(th)));
    }

    /**
     * Unlinks the head from the person locally and returns the person as stored afterwards.
     */
    public Person disconnectHead(Person person, Head head) {
        // find runs after removePersonId returns, so the person it returns is read after the
        // unlink. This method does not change the passed-in person object, whose id is all it
        // reads.
        headsRepository.getHeadDao().removePersonId(person.getId(), head.getId());
        return personsRepository.find(person.getId());
    }

    /**
     * Sends the person's current heads to the server.
     */
    public Completable syncPerson(Person person) {
        return personsRepository.patchPersonHeadFromProfile(person);
    }

    public Observable<Boolean> deleteHead(Head head) {
        return headManager.deleteHead(head);
    }
}
