/*
 * Holds a stream of Event-wrapped Booleans for birthday views and deletes a draft person by id
 * through the persons DAO, which it reaches via the delete-drafts use case.
 */
package com.jalsanor.android.messages.features.person.info;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;

public final class PersonInfoViewModel extends ViewModel {

    public static final String TAG = JJLog.getNormalizedTag("PersonInfoViewModel");

    @NonNull public final DeleteDraftsUseCase deleteDraftsUseCase;

    /**
     * Starts with no value; each posted Boolean arrives wrapped in an Event.
     */
    @NonNull public final MutableLiveData<Event<Boolean>> _showBirthdayViewsEvent;


    public PersonInfoViewModel(@NonNull HeadTemplatesRepository headTemplatesRepository,
                               @NonNull DeleteDraftsUseCase deleteDraftsUseCase,
                               @NonNull HeadManager headManager) {
        this.deleteDraftsUseCase = deleteDraftsUseCase;
        new MutableLiveData();
        _showBirthdayViewsEvent = new MutableLiveData<>();
        new MutableLiveData();
    }

    /**
     * Deletes the draft person left behind when the flow ends before it was confirmed.
     */
    public void triggerDeleteDraft(long personId) {
        // Bypasses the use case's own methods and goes to the DAO behind its personsRepository,
        // deleting by the given id.
        deleteDraftsUseCase.personsRepository.getPersonDao().delete(personId);
    }
}
