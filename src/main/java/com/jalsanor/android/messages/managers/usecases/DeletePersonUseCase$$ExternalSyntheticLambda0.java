/*
 * Function1 whose `$r8$classId` picks one of two head-related steps for a fixed id, using the
 * HeadsRepository held in the queue's `tail`. Id 0 returns a lazy Completable chain built on the
 * head DAO. Any other id runs a blocking database call immediately and returns Unit.
 */
package com.jalsanor.android.messages.managers.usecases;

import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkSpecDao_Impl$$ExternalSyntheticLambda8;

import com.jalsanor.android.messages.api.ApiService$$ExternalSyntheticLambda9;
import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl$$ExternalSyntheticLambda7;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository$$ExternalSyntheticLambda3;

import de.greenrobot.event.PendingPostQueue;

import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;
import io.reactivex.internal.operators.single.SingleMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DeletePersonUseCase$$ExternalSyntheticLambda0 implements Function1 {
    /**
     * 0 selects the lazy Completable branch; any other value selects the blocking branch.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * Only its `tail` is read, and it is cast to HeadsRepository, so it must hold one.
     */
    public final /* synthetic */ PendingPostQueue f$0;
    /**
     * The id used by both branches. The invoke argument does not supply it.
     */
    public final /* synthetic */ long f$1;

    public /* synthetic */ DeletePersonUseCase$$ExternalSyntheticLambda0(PendingPostQueue pendingPostQueue, long id, int classId) {
        this.$r8$classId = classId;
        this.f$0 = pendingPostQueue;
        this.f$1 = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        int classId = this.$r8$classId;
        long id = this.f$1;
        PendingPostQueue pendingPostQueue = this.f$0;
        // The argument must be a Long. getClass() acts as a null check and throws
        // NullPointerException on null, even though neither branch uses the value.
        Long value = (Long) argument;
        switch (classId) {
            case 0:
                value.getClass();
                HeadsRepository headsRepository = (HeadsRepository) pendingPostQueue.tail;
                // Nothing touches the database until subscription. A Room Single queries the head
                // DAO for the id, its result is mapped and then flat-mapped into an Observable
                // through two HeadsRepository functions, and the elements are ignored, so
                // subscribers see only completion or an error.
                return new ObservableIgnoreElementsCompletable(new SingleFlatMapObservable(0, new SingleMap(RxRoom.createSingle(headsRepository.headDao.__db, new HeadDao_Impl$$ExternalSyntheticLambda7(headsRepository.headDao, id, 4)), new ApiService$$ExternalSyntheticLambda9(new HeadsRepository$$ExternalSyntheticLambda3(headsRepository, 0), 24), 1), new ApiService$$ExternalSyntheticLambda9(new HeadsRepository$$ExternalSyntheticLambda3(headsRepository, 5), 25)));
            default:
                // Runs on the caller's thread and blocks until the database work for the id
                // finishes.
                DBUtil.performBlocking(((HeadsRepository) pendingPostQueue.tail).headDao.__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda8(4, id));
                return Unit.INSTANCE;
        }
    }
}
