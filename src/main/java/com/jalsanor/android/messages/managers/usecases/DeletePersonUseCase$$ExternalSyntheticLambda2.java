/*
 * Function1 that removes a person, with the `$r8$classId` picking the step and the
 * PersonsRepository taken from the queue's `head`. Ids 0 and 2 start a remote delete for a person
 * id. Each item that delete emits is passed to another instance of this class (id 3 or id 1),
 * which then deletes the local row. Ids 1 and 3 do that local delete directly with a blocking
 * call.
 */
package com.jalsanor.android.messages.managers.usecases;

import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkSpecDao_Impl$$ExternalSyntheticLambda8;

import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager$$ExternalSyntheticLambda5;

import de.greenrobot.event.PendingPostQueue;

import io.reactivex.internal.operators.observable.ObservableMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DeletePersonUseCase$$ExternalSyntheticLambda2 implements Function1 {
    public final /* synthetic */ int $r8$classId;
    /**
     * Only its `head` is read, cast to PersonsRepository; the nested instances built in cases 0
     * and 2 share this same queue.
     */
    public final /* synthetic */ PendingPostQueue f$0;

    public /* synthetic */ DeletePersonUseCase$$ExternalSyntheticLambda2(PendingPostQueue pendingPostQueue, int classId) {
        this.$r8$classId = classId;
        this.f$0 = pendingPostQueue;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        PendingPostQueue pendingPostQueue = this.f$0;
        switch (classId) {
            // The local delete sits inside the map over the remote result, so it runs once for
            // each Person the remote call emits, and never runs if the remote call errors or emits
            // nothing.
            case 0:
                Long personId = (Long) argument;
                personId.getClass();
                return new ObservableMap(((PersonsRepository) pendingPostQueue.head).deleteRemotePerson(personId), new FetchHeadsUseCase$$ExternalSyntheticLambda2(new DeletePersonUseCase$$ExternalSyntheticLambda2(pendingPostQueue, 3), 4), 0);
            // Blocks the calling thread until the local row for person.id is deleted; a null
            // Person throws NullPointerException at getClass().
            case 1:
                Person person = (Person) argument;
                person.getClass();
                DBUtil.performBlocking(((PersonsRepository) pendingPostQueue.head).personDao.__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda8(11, person.id));
                return unit;
            // Same flow as case 0, but the mapper is wrapped in a different helper and chains to
            // case 1 instead of case 3.
            case 2:
                Long remotePersonId = (Long) argument;
                remotePersonId.getClass();
                return new ObservableMap(((PersonsRepository) pendingPostQueue.head).deleteRemotePerson(remotePersonId), new HeadManager$$ExternalSyntheticLambda5(new DeletePersonUseCase$$ExternalSyntheticLambda2(pendingPostQueue, 1), 28), 0);
            // Reached for id 3 and any other id not listed; it matches case 1.
            default:
                Person deletedPerson = (Person) argument;
                deletedPerson.getClass();
                DBUtil.performBlocking(((PersonsRepository) pendingPostQueue.head).personDao.__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda8(11, deletedPerson.id));
                return unit;
        }
    }
}
