/*
 * Android view model for the person-confirm screen that holds a PersonsRepository and a mediator
 * of Head events, exposed through a read-only LiveData getter.
 */
package com.jalsanor.android.messages.features.person.upsell.confirm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;

public final class ConfirmPersonViewModel extends AndroidViewModel {
    static {
        JJLog.getNormalizedTag("ConfirmPersonViewModel");
    }

    public final PersonsRepository personsRepository;

    public final MediatorLiveData<Event<Head>> _headEvent;

    public ConfirmPersonViewModel(
            Application application, PersonsRepository personsRepository) {
        super(application);

        this.personsRepository = personsRepository;
        _headEvent = new MediatorLiveData<>();
    }

    /**
     * Returns the same mediator typed as LiveData, so observers going through this getter cannot
     * set or post values.
     */
    public LiveData<Event<Head>> getHeadEvent() {
        return _headEvent;
    }
}
