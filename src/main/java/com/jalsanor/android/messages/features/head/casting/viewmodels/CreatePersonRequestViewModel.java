/*
 * Turns a request to create a person into an event that observers of getCreatePersonRequest
 * receive. onPersonCreationRequested stores the head location type in preferences, updates the
 * person's new-badge state through the repository and logs a person start analytics event. It then
 * builds a PersonTemplate. If it gets one, it posts a CreatePersonResult wrapped in an Event,
 * together with a regular person head-creation flow built from the template and the person's id.
 * If it gets none, it only logs an error. Separately, the person LiveData follows
 * _personIdLiveData and looks each posted id up in the persons repository.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.analytics.Event;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;


import timber.log.Timber;

public final class CreatePersonRequestViewModel extends ViewModel {

    public final PersonManager personManager;
    public final PersonsRepository personsRepository;
    public final AnalyticsHelper analyticsHelper;
    public final ApplicationPreferences preferences;
    /**
     * Backing field for getCreatePersonRequest; each result is wrapped in the shared result Event
     * type before it is posted.
     */
    public final MutableLiveData<com.jalsanor.android.messages.shared.result.Event<CreatePersonResult>> _createPersonRequest = new MutableLiveData<>();
    /**
     * Posting an id here drives person; nothing in this class writes to it.
     */
    public final MutableLiveData<Long> _personIdLiveData = new MutableLiveData<>();
    public final LiveData<Person> person;

    public CreatePersonRequestViewModel(HeadManager headManager,
                                        PersonManager personManager,
                                        PersonsRepository personsRepository,
                                        AnalyticsHelper analyticsHelper,
                                        ApplicationPreferences applicationPreferences) {
        this.personManager = personManager;
        this.personsRepository = personsRepository;
        this.analyticsHelper = analyticsHelper;
        this.preferences = applicationPreferences;
        // Transformations.map calls find for each new id, and only while person has active
        // observers.
        this.person = Transformations.map(_personIdLiveData, personsRepository::find);
    }

    public final void onPersonCreationRequested(
            Person person,
            HeadLocationType locationType,
            boolean isFromAddAnother,
            boolean fromCastingFacesScreen
    ){
        // These steps run before the template check, so the preference, the badge update and the
        // analytics event happen even when no template is produced.
        preferences.setHeadLocationType(locationType);
        personManager.getPersonsRepository().updatePersonNewBadge(person);
        Event.Person.Start event = new Event.Person.Start();
        analyticsHelper.logPersonCreatedEvent(event);
        // PersonTemplate.from may return null; that branch posts nothing, so observers get no
        // request for this person.
        PersonTemplate personTemplate = PersonTemplate.from(person);
        if (personTemplate != null) {
            HeadCreationFlow.PersonFlow.Regular headCreationFlow =
                    new HeadCreationFlow.PersonFlow.Regular(personTemplate, person.getId());
            // postValue can be called off the main thread and is delivered on it; if several
            // values are posted before delivery, observers see only the last one.
            _createPersonRequest.postValue(
                    new com.jalsanor.android.messages.shared.result.Event<>(new CreatePersonResult(
                            personTemplate,
                            headCreationFlow,
                            isFromAddAnother,
                            fromCastingFacesScreen
                    ))
            );
        } else {
            // The empty array fills Timber's format-argument varargs, because the message is
            // already concatenated.
            Timber.Forest.e("Can not process person for " + person, new Object[0]);
        }
    }

    /**
     * Value object for one creation request: the template, the flow to start, and two flags that
     * record where the request came from.
     */
    public static final class CreatePersonResult {
        public final PersonTemplate personTemplate;
        public final HeadCreationFlow.PersonFlow.Regular headCreationFlow;
        public final boolean fromAddAnother;
        public final boolean fromCastingScreen;

        public CreatePersonResult(
                PersonTemplate personTemplate,
                HeadCreationFlow.PersonFlow.Regular headCreationFlow,
                boolean fromAddAnother,
                boolean fromCastingScreen) {
            this.personTemplate = personTemplate;
            this.headCreationFlow = headCreationFlow;
            this.fromAddAnother = fromAddAnother;
            this.fromCastingScreen = fromCastingScreen;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CreatePersonResult)) {
                return false;
            }
            CreatePersonResult result = (CreatePersonResult) o;
            // personTemplate and headCreationFlow must be non-null, because both equals and
            // hashCode call methods on them.
            return personTemplate.equals(result.personTemplate)
                    && headCreationFlow.equals(result.headCreationFlow)
                    && fromAddAnother == result.fromAddAnother
                    && fromCastingScreen == result.fromCastingScreen;
        }

        @Override
        public final int hashCode() {
            // Each step adds one field and multiplies by 31. For example, with a template hash of
            // 1, a flow hash of 2 and both flags false (Boolean.hashCode gives 1237), the result
            // is 31, then 1023, then 70060, then 2210207.
            int result = personTemplate.hashCode() * 31;
            result = (headCreationFlow.hashCode() + result) * 31;
            result = (result + Boolean.hashCode(fromAddAnother)) * 31;
            // the trailing factor stands for the always-null headId
            result = (result + Boolean.hashCode(fromCastingScreen)) * 31;
            return result;
        }

        @Override
        public final String toString() {
            // headId is always printed as null; this class has no such field.
            return "CreatePersonResult(personTemplate=" + personTemplate + ", headCreationFlow=" + headCreationFlow
                    + ", fromAddAnother=" + fromAddAnother + ", fromCastingScreen=" + fromCastingScreen + ", headId=null)";
        }
    }

    /**
     * Returns the same instance as _createPersonRequest, typed as read-only LiveData.
     */
    public final LiveData<com.jalsanor.android.messages.shared.result.Event<CreatePersonResult>> getCreatePersonRequest() {
        return _createPersonRequest;
    }
}
