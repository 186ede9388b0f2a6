package com.jalsanor.android.messages.features.profile.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

/**
 * Publishes delete-head progress through _deleteHeadFromProfileResult; its callbacks set results
 * with postValue, so they may run off the main thread.
 */
public final class ProfileDeleteHeadViewModel extends ViewModel {
    public static final String TAG = JJLog.getNormalizedTag("ProfileAddHeadsViewModel");
    public final AnalyticsHelper analyticsHelper;
    public final PersonsRepository personsRepository;
    public final HeadManager headManager;
    public final ApplicationPreferences applicationPreferences;
    public final MoEngageHelper moEngageHelper;
    public Person person;

    /**
     * Starts empty, so observers get nothing until the first InProgress, Failed or Succeeded event
     * is posted. Each result is wrapped in an Event.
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

        _deleteHeadFromProfileResult = new MutableLiveData();
    }
}
