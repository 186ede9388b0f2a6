/*
 * Creates a head template for the regular creation flow and publishes the new template's id
 * through a LiveData. setup must be called to start the work; until it succeeds, headTemplateId
 * holds no value. The template is created on the computation scheduler and its id is delivered on
 * the main thread.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;
import com.jalsanor.android.messages.data.repositories.RemindMeLaterRepository;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static java.util.Objects.requireNonNull;

public final class PersonViewModel extends ViewModel {

    public final PersonManager personManager;
    public final HeadManager headManager;
    public final DontAskAgainRepository dontAskAgainRepository;
    public final RemindMeLaterRepository remindMeLaterRepository;
    /**
     * Holds the id from the most recent successful setup; it stays empty if setup is never called
     * or fails.
     */
    public final MutableLiveData<Long> headTemplateId;

    public PersonViewModel(PersonManager personManager,
                    HeadManager headManager,
                    DontAskAgainRepository dontAskAgainRepository,
                    RemindMeLaterRepository remindMeLaterRepository) {
        this.personManager = requireNonNull(personManager);
        this.headManager = requireNonNull(headManager);
        this.dontAskAgainRepository = requireNonNull(dontAskAgainRepository);
        this.remindMeLaterRepository = requireNonNull(remindMeLaterRepository);
        this.headTemplateId = new MutableLiveData<>();
    }

    public final void setup() {
        // Each call starts a new template creation. The error consumer does nothing, so a failure
        // leaves headTemplateId unchanged and nothing is reported.
        headManager.createHeadTemplate(HeadCreationFlow.Regular.INSTANCE)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                headTemplateId ->
                        this.headTemplateId.postValue(headTemplateId),
                throwable -> {
                }
            );
    }

    public static final String TAG = JJLog.getNormalizedTag("TakePhotoViewModel");

}
