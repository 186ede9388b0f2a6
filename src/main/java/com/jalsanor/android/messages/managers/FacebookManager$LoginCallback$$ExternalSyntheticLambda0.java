/*
 * Wraps one callable object and exposes it as both an RxJava Function and a Consumer, so a single
 * class can be handed to map, flatMap or subscribe calls. The int passed to the constructor picks
 * a switch branch, and each branch casts f$0 to a specific class and calls its invoke. accept
 * discards what invoke returns, while apply casts the result to the type the surrounding operator
 * expects. The id and the runtime class of f$0 must agree, because each branch casts without
 * checking.
 */
package com.jalsanor.android.messages.managers;

import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.domain.Head;

import io.ktor.util.ByteChannelsKt$$ExternalSyntheticLambda0;
import io.reactivex.Completable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.Unit;

public final class FacebookManager$LoginCallback$$ExternalSyntheticLambda0 implements Function, Consumer {
    /**
     * Fixed at construction and read on every call. If it does not match the class of f$0, the
     * cast in the chosen branch throws ClassCastException.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * Typed as Object so that the same holder can carry any of the callables listed in the
     * branches.
     */
    public final /* synthetic */ Object f$0;

    public FacebookManager$LoginCallback$$ExternalSyntheticLambda0(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public void accept(Object obj) {
        Object obj2 = this.f$0;
        switch (this.$r8$classId) {
            case 2:
                ((ByteChannelsKt$$ExternalSyntheticLambda0) obj2).invoke(obj);
                break;
            case 3:
                ((AccountManager$$ExternalSyntheticLambda5) obj2).invoke(obj);
                break;
            case 6:
                ((HeadManager$$ExternalSyntheticLambda10) obj2).invoke(obj);
                break;
            case 8:
                ((AccountManager$$ExternalSyntheticLambda5) obj2).invoke(obj);
                break;
            case 12:
                ((AccountManager$$ExternalSyntheticLambda5) obj2).invoke(obj);
                break;
            case 13:
                ((HeadManager$$ExternalSyntheticLambda10) obj2).invoke(obj);
                break;
            case 17:
                ((HeadManager$$ExternalSyntheticLambda8) obj2).invoke(obj);
                break;
            // Reached by every id not listed above, such as 0 or 1, so those ids require f$0 to be
            // a HeadManager$$ExternalSyntheticLambda0.
            default:
                ((HeadManager$$ExternalSyntheticLambda0) obj2).invoke(obj);
                break;
        }
    }

    @Override
    public Object apply(Object v) {
        switch (this.$r8$classId) {
            case 1:
                return (ObservableSource) ((AccountManager$$ExternalSyntheticLambda5) this.f$0).invoke(v);
            case 4:
                return (ObservableSource) ((AccountManager$$ExternalSyntheticLambda5) this.f$0).invoke(v);
            case 5:
                return (ObservableSource) ((HeadManager$$ExternalSyntheticLambda10) this.f$0).invoke(v);
            case 7:
                return (ObservableSource) ((AccountManager$$ExternalSyntheticLambda5) this.f$0).invoke(v);
            case 9:
                return (ObservableSource) ((AccountManager$$ExternalSyntheticLambda5) this.f$0).invoke(v);
            case 10:
                return (ObservableSource) ((HeadManager$$ExternalSyntheticLambda10) this.f$0).invoke(v);
            case 11:
                return (ObservableSource) ((AccountManager$$ExternalSyntheticLambda5) this.f$0).invoke(v);
            case 14:
                return (Head) ((HeadManager$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            case 15:
                return (Long) ((HeadManager$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            case 16:
                return (Head) ((ByteChannelsKt$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            case 18:
                return (HeadTemplateEntity) ((HeadManager$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            // The callee's result is ignored, and Unit.INSTANCE is returned so the operator still
            // receives a non-null item, since RxJava rejects null results from a mapper.
            case 19:
                ((HeadManager$$ExternalSyntheticLambda20) this.f$0).invoke(v);
                return Unit.INSTANCE;
            case 20:
                return (Pair) ((HeadManager$$ExternalSyntheticLambda22) this.f$0).invoke(v);
            case 21:
                return (Completable) ((HeadManager$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            case 22:
                return (HeadTemplateEntity) ((HeadManager$$ExternalSyntheticLambda22) this.f$0).invoke(v);
            case 23:
                return (HeadTemplateEntity) ((HeadManager$$ExternalSyntheticLambda28) this.f$0).invoke(v);
            case 24:
                return (Integer) ((HeadManager$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            case 25:
                return (HeadTemplateEntity) ((HeadManager$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            case 26:
                return (Head) ((HeadManager$$ExternalSyntheticLambda10) this.f$0).invoke(v);
            case 27:
                return (ObservableSource) ((HeadManager$$ExternalSyntheticLambda0) this.f$0).invoke(v);
            // Covers every id not listed, including 0, 2, 3, 6, 8, 12, 13 and 17, and requires f$0
            // to be a HeadManager$$ExternalSyntheticLambda2.
            default:
                return (HeadTemplateEntity) ((HeadManager$$ExternalSyntheticLambda2) this.f$0).invoke(v);
        }
    }
}
