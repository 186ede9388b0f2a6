package com.jalsanor.android.messages.features.person.upsell.confirm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.utilities.JJLog;

public final class ConfirmPersonViewModel extends AndroidViewModel {
    static {
        // Run once at class load; the returned tag is discarded.
        JJLog.getNormalizedTag("ConfirmPersonViewModel");
    }

    public final PersonsRepository personsRepository;

    public final MediatorLiveData _headEvent;

    public ConfirmPersonViewModel(
            Application application, PersonsRepository personsRepository) {
        super(application);

        this.personsRepository = personsRepository;
        // Starts holding the value 0, so an observer receives 0 before any other value is set.
        _headEvent = new MediatorLiveData(0);
    }
}
