/*
 * Callbacks for the head-creation flow of CreateHeadViewModel. Each instance performs one step: it
 * reads or writes the model's head and headId, calls its heads and person repositories or person
 * manager, or posts Event-wrapped statuses to the local or remote status holder. The input obj is
 * cast to whatever its case expects (Head, Pair, Long, Person, Integer, Throwable or
 * LocalHeadCreationStatus), and a value of another type throws ClassCastException. Only cases 1
 * and 3 hand a value on; all other cases return Unit.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;

import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity;
import com.jalsanor.android.messages.shared.result.Event;

import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


import timber.log.Timber;

/**
 * One Function1 whose step is picked by classId, fixed at construction; every case acts on the
 * model.
 */
public final class CreateHeadViewModelStep implements Function1 {
    /**
     * invoke switches on this value on every call. Negative values have no case either, so they
     * run the default branch like values above 24.
     */
    public final int classId;
    /**
     * This is the shared view model. Steps built on the same model see each other's writes to head
     * and headId and post to the same two status streams.
     */
    public final CreateHeadViewModel model;

    public CreateHeadViewModelStep(CreateHeadViewModel model, int classId) {
        this.classId = classId;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases that read model.head throw while it is null, so the step that stores it (17 or 24)
        // has to run earlier in the chain.
        switch (this.classId) {
            // Makes the stored head the default through the repository; checkNotNull throws if no
            // head has been stored yet.
            case 0:
                HeadsRepository headsRepository = this.model.headsRepository;
                Head head = this.model.head;
                Intrinsics.checkNotNull(head);
                headsRepository.setDefaultHead(head);
                return Unit.INSTANCE;
            case 1:
                // Ignores the incoming head and creates the local Me person from the stored head.
                Head it = (Head) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                Head head1 = this.model.head;
                Intrinsics.checkNotNull(head1);
                // The created person is returned as this step's result, so the next stage receives
                // it instead of Unit.
                return this.model.personManager.createLocalPerson(Person.Me, head1);
            case 2:
                // Links the stored head to the person in the pair's second slot.
                Pair it2 = (Pair) obj;
                HeadsRepository headsRepository1 = this.model.headsRepository;
                Head head6 = this.model.head;
                Intrinsics.checkNotNull(head6);
                // Only ids are used here: the stored head's id and the id of the Person in the
                // pair's second slot. The first slot is never read.
                headsRepository1.updateHeadWithPerson(head6.getId(), ((Person) it2.getSecond()).getId());
                return Unit.INSTANCE;
            case 3:
                Pair it3 = (Pair) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                // Reloads that person from the repository so later steps work with the stored row.
                return this.model.personRepository.find(((Person) it3.getSecond()).getId());
            // The incoming id is unboxed to long and carried by CreateHeadTemplate on the local
            // stream.
            case 4:
                Long it5 = (Long) obj;
                this.model._localHeadCreationStatus.postValue(new Event(new LocalHeadCreationStatus.CreateHeadTemplate(it5.longValue())));
                return Unit.INSTANCE;
            case 5:
                Person it4 = (Person) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                // Derives a person template from the person and saves its relation; throws if no
                // template can be derived.
                PersonTemplate template = PersonTemplate.from(it4);
                Intrinsics.checkNotNull(template);
                this.model.personManager.updatePersonRelation(it4.getId(), template.toDomain().getRelation());
                return Unit.INSTANCE;
            // Sets only the DAO default flag for the stored head. Case 7 updates the default head
            // list, and case 14 does both and then reports success.
            case 6:
                HeadsRepository headsRepository2 = this.model.headsRepository;
                Head head2 = this.model.head;
                Intrinsics.checkNotNull(head2);
                headsRepository2.getHeadDao().updateDefault(head2.getId(), true);
                return Unit.INSTANCE;
            case 7:
                HeadsRepository headsRepository3 = this.model.headsRepository;
                Head head3 = this.model.head;
                Intrinsics.checkNotNull(head3);
                headsRepository3.setToDefaultHeadList(head3);
                return Unit.INSTANCE;
            // Reports remote success carrying the stored head's id, and does nothing else.
            case 8:
                Head head8 = this.model.head;
                Intrinsics.checkNotNull(head8);
                this.model._remoteHeadCreationStatus.postValue(new Event(new RemoteHeadCreationStatus.Succeeded(head8.getId())));
                return Unit.INSTANCE;
            // Logs first, then posts Failed on the remote stream; requireNonNull throws if the
            // throwable is null.
            case 9:
                Throwable it10 = (Throwable) obj;
                Timber.tag(CreateHeadViewModel.TAG).e(it10, "Error saving head");
                this.model._remoteHeadCreationStatus.postValue(new Event(new RemoteHeadCreationStatus.Failed(Objects.requireNonNull(it10))));
                return Unit.INSTANCE;
            // Same result handling as updateHeadTemplate: 0 posts CreateHeadTemplateFailed and is
            // logged.
            case 10:
                // Only a non-null 0 counts as failure. A null id, like any non-zero one such as 5,
                // falls through and posts HeadTemplateUpdateSucceed.
                Integer templateId = (Integer) obj;
                if (templateId != null && templateId.intValue() == 0) {
                    this.model._localHeadCreationStatus.postValue(new Event<>(LocalHeadCreationStatus.CreateHeadTemplateFailed.INSTANCE));
                    this.model.firebaseCrashlytics.log("Head template update failed, probably finding headTemplateId. Please check parameter templateId sending from CreatePersonActivity.");
                    return Unit.INSTANCE;
                }
                this.model._localHeadCreationStatus.postValue(new Event<>(LocalHeadCreationStatus.HeadTemplateUpdateSucceed.INSTANCE));
                return Unit.INSTANCE;
            // Failed is posted before logging; an UpdateRequiredException also opens the update
            // screen using the application context.
            case 11:
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                this.model._remoteHeadCreationStatus.postValue(new Event(new RemoteHeadCreationStatus.Failed(Objects.requireNonNull(error))));
                Timber.tag(CreateHeadViewModel.TAG).e(error, "Error saving head");
                error.printStackTrace();
                if (error instanceof UpdateRequiredException) {
                    Application application = this.model.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                    UpdateRequiredActivity.launchNoHistory(application);
                }
                return Unit.INSTANCE;
            // Stored head is checked before the incoming person, so a missing head fails first
            // even when the person is present.
            case 12:
                Person it11 = (Person) obj;
                Head head9 = this.model.head;
                Intrinsics.checkNotNull(head9);
                Intrinsics.checkNotNullParameter(it11, "it");
                // CreateMe carries headTemplateId, the stored head and the newly created person.
                this.model._localHeadCreationStatus.postValue(new Event(new LocalHeadCreationStatus.CreateMe(this.model.headTemplateId, head9, it11)));
                return Unit.INSTANCE;
            // Same as case 9 apart from the log message: logs, then posts Failed on the remote
            // stream.
            case 13:
                Throwable it12 = (Throwable) obj;
                Timber.tag(CreateHeadViewModel.TAG).e(it12, "Error posting head");
                this.model._remoteHeadCreationStatus.postValue(new Event(new RemoteHeadCreationStatus.Failed(Objects.requireNonNull(it12))));
                return Unit.INSTANCE;
            // Follows the same order as postHeadOnly: default flag, then default list, then
            // Succeeded.
            case 14:
                HeadsRepository headsRepository4 = this.model.headsRepository;
                Head head4 = this.model.head;
                Intrinsics.checkNotNull(head4);
                headsRepository4.getHeadDao().updateDefault(head4.getId(), true);
                HeadsRepository headsRepository5 = this.model.headsRepository;
                Head head5 = this.model.head;
                Intrinsics.checkNotNull(head5);
                headsRepository5.setToDefaultHeadList(head5);
                // The stored head already passed checkNotNull twice above, so it is read here
                // without another check.
                this.model._remoteHeadCreationStatus.postValue(new Event(new RemoteHeadCreationStatus.Succeeded(this.model.head.getId())));
                return Unit.INSTANCE;
            // Identical to case 13: logs "Error posting head", then posts the remote Failed.
            case 15:
                Throwable it14 = (Throwable) obj;
                Timber.tag(CreateHeadViewModel.TAG).e(it14, "Error posting head");
                this.model._remoteHeadCreationStatus.postValue(new Event(new RemoteHeadCreationStatus.Failed(Objects.requireNonNull(it14))));
                return Unit.INSTANCE;
            // Posts InProgress on the local stream and does no other work; case 20 does exactly
            // the same.
            case 16:
                this.model._localHeadCreationStatus.postValue(new Event(LocalHeadCreationStatus.InProgress.INSTANCE));
                return Unit.INSTANCE;
            case 17:
                // Stores only head; case 24 also sets headId.
                this.model.head = (Head) obj;
                return Unit.INSTANCE;
            // Posts SavedLocalHeadForProfile on the local stream and touches no other model state.
            case 18:
                this.model._localHeadCreationStatus.postValue(new Event(LocalHeadCreationStatus.SavedLocalHeadForProfile.INSTANCE));
                return Unit.INSTANCE;
            // Same handling as case 11, but on the local stream.
            case 19:
                Throwable error2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error2, "error");
                LocalHeadCreationStatus status = new LocalHeadCreationStatus.Failed(Objects.requireNonNull(error2));
                this.model._localHeadCreationStatus.postValue(new Event(status));
                Timber.tag(CreateHeadViewModel.TAG).e(error2, "Error saving head");
                error2.printStackTrace();
                if (error2 instanceof UpdateRequiredException) {
                    Application application2 = this.model.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application2, "getApplication(...)");
                    UpdateRequiredActivity.launchNoHistory(application2);
                }
                return Unit.INSTANCE;
            // Same as case 16: InProgress on the local stream.
            case 20:
                this.model._localHeadCreationStatus.postValue(new Event(LocalHeadCreationStatus.InProgress.INSTANCE));
                return Unit.INSTANCE;
            case 21:
                // Forwards a status computed by an earlier step unchanged.
                LocalHeadCreationStatus it18 = (LocalHeadCreationStatus) obj;
                this.model._localHeadCreationStatus.postValue(new Event<>(it18));
                return Unit.INSTANCE;
            // Posts the local Failed only. Unlike cases 19 and 23, it neither logs, prints the
            // stack trace nor opens the update screen.
            case 22:
                Throwable error3 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error3, "error");
                this.model._localHeadCreationStatus.postValue(new Event<>(new LocalHeadCreationStatus.Failed(Objects.requireNonNull(error3))));
                return Unit.INSTANCE;
            // Same steps as case 19: local Failed, then the log and the stack trace, then the
            // update screen for an UpdateRequiredException.
            case 23:
                Throwable error4 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error4, "error");
                this.model._localHeadCreationStatus.postValue(new Event<>(new LocalHeadCreationStatus.Failed(Objects.requireNonNull(error4))));
                Timber.tag(CreateHeadViewModel.TAG).e(error4, "Error saving head");
                error4.printStackTrace();
                if (error4 instanceof UpdateRequiredException) {
                    Application application3 = this.model.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application3, "getApplication(...)");
                    UpdateRequiredActivity.launchNoHistory(application3);
                }
                return Unit.INSTANCE;
            case 24:
                Head head10 = (Head) obj;
                // head is written before headId, so if getId throws, the model keeps the new head
                // but the old headId.
                this.model.head = head10;
                this.model.headId = head10.getId();
                return Unit.INSTANCE;
            // Every classId not listed above, including values above 24, lands here.
            default:
                // Same call as case 7: setToDefaultHeadList on the stored head, which must already
                // be set or checkNotNull throws.
                HeadsRepository headsRepository6 = this.model.headsRepository;
                Head head11 = this.model.head;
                Intrinsics.checkNotNull(head11);
                headsRepository6.setToDefaultHeadList(head11);
                return Unit.INSTANCE;
        }
    }
}
