/*
 * Function1 bound to a MakeManager, whose id selects one of two behaviours. Id 0 turns a Head into
 * an Observable: heads already on the server are emitted as they are, and local-only heads are
 * posted through the manager's HeadsRepository. Any other id records a "face_created" event and
 * returns Unit. The second behaviour is used as the per-item step in the posting chain of the
 * first.
 */
package com.jalsanor.android.messages.managers;

import androidx.customview.widget.FocusStrategy;

import com.jalsanor.android.messages.data.domain.Head;

import io.ktor.util.ByteChannelsKt$$ExternalSyntheticLambda0;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MakeManager$$ExternalSyntheticLambda0 implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MakeManager f$0;

    public /* synthetic */ MakeManager$$ExternalSyntheticLambda0(MakeManager makeManager, int i) {
        this.$r8$classId = i;
        this.f$0 = makeManager;
    }

    @Override
    public final Object invoke(Object obj) {
        Observable observable;
        switch (this.$r8$classId) {
            case 0:
                Head head = (Head) obj;
                // Makes a null head fail with NullPointerException before any work starts.
                head.getClass();
                MakeManager makeManager = this.f$0;
                if (!head.isLocalOnly()) {
                    // A head that is not local-only is emitted once, unchanged, with no network
                    // call.
                    observable = Observable.just(head);
                } else {
                    // Upload the local-only head, then log its creation for each emitted item
                    ObservableDoOnEach posted = makeManager.headsRepository.postHead(head);
                    // Each posted result is mapped by a callable bound to both the manager and the
                    // original head, so that step can refer to the local head alongside the server
                    // response.
                    ObservableMap mapped = new ObservableMap(posted, new HeadManager$$ExternalSyntheticLambda5(new ByteChannelsKt$$ExternalSyntheticLambda0(11, makeManager, head), 9), 0);
                    // Only the onNext slot does work, by running this class with id 1. The error
                    // and completion slots are empty, so failures from posting pass downstream
                    // unchanged.
                    observable = new ObservableDoOnEach(mapped, new HeadManager$$ExternalSyntheticLambda5(new MakeManager$$ExternalSyntheticLambda0(makeManager, 1), 10), Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                }
                return observable;
            // Any id other than 0 lands here. The head argument is ignored and only the event is
            // logged.
            default:
                Head head2 = (Head) obj;
                FocusStrategy.logEvent("face_created");
                return Unit.INSTANCE;
        }
    }
}
