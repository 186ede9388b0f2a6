/*
 * Implements four Completable sources in one class, chosen by classId. Case 0 signals a stored
 * Throwable, case 1 runs an Action, and case 2 calls a Callable and discards its result. Any other
 * value subscribes an upstream source through a wrapping observer. The payload is cast per case,
 * so a mismatched classId and payload type throws ClassCastException at subscribe time. Cases 1
 * and 2 share one flow: hand the observer a disposable, run the work, then report completion or
 * the error.
 */
package io.reactivex.internal.operators.completable;

import com.google.mlkit.common.sdkinternal.zza;
import com.moengage.pushbase.internal.ConditionValidator;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.ReferenceDisposable;
import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class CompletableError extends Completable {
    /**
     * 0 means error, 1 means Action, 2 means Callable, and anything else means upstream source.
     */
    public final int classId;
    /**
     * Its runtime type must match the case chosen by classId.
     */
    public final Object error;

    public CompletableError(Object obj, int i) {
        this.classId = i;
        this.error = obj;
    }

    @Override
    public final void subscribeActual(CompletableObserver completableObserver) {
        switch (classId) {
            case 0:
                Throwable throwable = (Throwable) error;
                // The observer must receive onSubscribe before any terminal event.
                completableObserver.onSubscribe(EmptyDisposable.INSTANCE);
                completableObserver.onError(throwable);
                return;
            case 1:
                zza emptyRunnable = Functions.EMPTY_RUNNABLE;
                ReferenceDisposable referenceDisposable = new RunnableDisposable(emptyRunnable);
                completableObserver.onSubscribe(referenceDisposable);
                try {
                    ((Action) error).run();
                } catch (Throwable e) {
                    // Rethrows errors RxJava treats as fatal instead of delivering them.
                    Exceptions.throwIfFatal(e);
                    // If the observer disposed during the run, it no longer accepts events, so the
                    // error goes to the global RxJavaPlugins handler instead of being lost.
                    if (!referenceDisposable.isDisposed()) {
                        completableObserver.onError(e);
                        return;
                    } else {
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }
                // The same disposal check keeps a disposed observer from receiving onComplete.
                if (!referenceDisposable.isDisposed()) {
                    completableObserver.onComplete();
                }
                return;
            case 2:
                zza emptyRunnable2 = Functions.EMPTY_RUNNABLE;
                ReferenceDisposable referenceDisposable2 = new RunnableDisposable(emptyRunnable2);
                completableObserver.onSubscribe(referenceDisposable2);
                // The Callable's return value is ignored; only whether it throws matters.
                try {
                    ((Callable) error).call();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    if (!referenceDisposable2.isDisposed()) {
                        completableObserver.onError(e);
                        return;
                    } else {
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }
                if (!referenceDisposable2.isDisposed()) {
                    completableObserver.onComplete();
                }
                return;
            default:
                Completable source = (ObservableIgnoreElementsCompletable) error;
                ConditionValidator validator = new ConditionValidator();
                // The downstream observer is stored in validator.sdkInstance, and the validator,
                // not the downstream observer, subscribes to the source.
                validator.sdkInstance = completableObserver;
                source.subscribe(validator);
                return;
        }
    }
}
