/*
 * AndroidViewModel that holds the dependencies and the result LiveData used by the head deletion
 * functions in this package. DeleteHeadAction reads headManager to delete a head. The started,
 * succeeded and error callbacks read analyticsHelper, applicationPreferences and the application,
 * and post InProgress, Succeeded or Failed results into _deleteHeadResult, which observers read
 * through getDeleteHeadResult.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;

public final class DeleteHeadViewModel extends AndroidViewModel {

    /**
     * DeleteHeadCallback also uses this as the Timber tag for deletion errors.
     */
    public static final String TAG = JJLog.getNormalizedTag("DeleteHeadViewModel");

    public final HeadManager headManager;
    public final HeadsRepository headsRepository;
    public final AnalyticsHelper analyticsHelper;
    public final ApplicationPreferences applicationPreferences;

    /**
     * The deletion callbacks write to this with postValue, which can be called from any thread.
     */
    public final MutableLiveData<Event<DeleteHeadResult>> _deleteHeadResult = new MutableLiveData<>();

    public DeleteHeadViewModel(Application application,
                               HeadManager headManager,
                               HeadsRepository headsRepository,
                               AnalyticsHelper analyticsHelper,
                               ApplicationPreferences applicationPreferences) {
        // AndroidViewModel keeps the application, so DeleteHeadCallback can reach it through
        // getApplication to start UpdateRequiredActivity.
        super(application);
        this.headManager = headManager;
        this.headsRepository = headsRepository;
        this.analyticsHelper = analyticsHelper;
        this.applicationPreferences = applicationPreferences;
    }

    public final LiveData<Event<DeleteHeadResult>> getDeleteHeadResult() {
        return _deleteHeadResult;
    }
}
