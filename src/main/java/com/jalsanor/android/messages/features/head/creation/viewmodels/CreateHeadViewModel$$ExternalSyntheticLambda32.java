/*
 * Carries the model and a person into one of two callbacks, chosen by classId, for the profile
 * head flow. With classId 0, the incoming person is only null-checked, and the stored person is
 * patched through the person repository, whose result is returned. Any other classId treats the
 * input as the head fetched for that person. It writes that head to the head database, links the
 * model's current head to the person, swaps model.head for the stored copy and posts
 * SucceededProfile.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import androidx.lifecycle.Transformations$$ExternalSyntheticLambda0;
import androidx.room.util.DBUtil;

import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.shared.result.Event;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CreateHeadViewModel$$ExternalSyntheticLambda32 implements Function1 {
    public final int classId;
    public final CreateHeadViewModel f$0;
    public final Person f$1;

    public CreateHeadViewModel$$ExternalSyntheticLambda32(CreateHeadViewModel model, Person person, int classId) {
        this.classId = classId;
        this.f$0 = model;
        this.f$1 = person;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                Person it = (Person) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return this.f$0.personRepository.patchPersonHeadFromProfile(this.f$1);
            default:
                Head fetchedHead = (Head) obj;
                Intrinsics.checkNotNullParameter(fetchedHead, "fetchedHead");
                HeadsRepository headsRepository = this.f$0.headsRepository;
                Person person = this.f$1;
                HeadDao_Impl headDao = headsRepository.headDao;
                // Throws NullPointerException here if the repository holds no DAO, before any
                // database work starts.
                headDao.getClass();
                DBUtil.performBlocking(headDao.__db, false, true, new Transformations$$ExternalSyntheticLambda0(headDao, fetchedHead, person, 13));
                headsRepository.setToDefaultHeadList(fetchedHead);
                // Uses the model's head as it was on entry, because the assignment below replaces
                // it with the stored fetched head.
                headsRepository.updateHeadWithPerson(this.f$0.head.getId(), this.f$1.getId());
                Head head = this.f$0.headsRepository.find(fetchedHead.getId());
                this.f$0.head = head;
                // A null lookup throws here after model.head has already been set to null, so no
                // status is posted.
                this.f$0._remoteHeadCreationStatus.postValue(new Event(new RemoteHeadCreationStatus.SucceededProfile(Objects.requireNonNull(head))));
                return Unit.INSTANCE;
        }
    }
}
