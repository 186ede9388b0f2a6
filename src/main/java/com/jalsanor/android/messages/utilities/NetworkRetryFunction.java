/*
 * Builds the retry schedule for a stream of errors as a Kotlin Function1, with the kind choosing
 * its role. Kind 0 takes the error observable and zips each error with an attempt number from 1 to
 * 3. It passes each pair to an instance of another kind. That instance returns a timer when a
 * network cause is found within five levels of the cause chain, or an error observable carrying
 * the original error otherwise.
 */
package com.jalsanor.android.messages.utilities;

import com.jalsanor.android.messages.api.RetrofitException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;


import timber.log.Timber;

public final class NetworkRetryFunction implements Function1 {
    public final int kind;
    public final Scheduler scheduler;

    public NetworkRetryFunction(Scheduler scheduler, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public Object invoke(Object o) {
        switch (kind) {
            default: {
                Pair pair = (Pair) o;
                Throwable error = (Throwable) pair.getFirst();
                int retryCount = ((Number) pair.getSecond()).intValue();

                // Only attempts 1 and 2 may retry; the third error always goes on as an error.
                if (retryCount <= 2) {
                    Throwable cause = error;

                    // Look a few levels down the cause chain for a network failure
                    for (int limit = 0; cause != null && limit < 5; ++limit) {
                        // Only an IOException, or a RetrofitException of kind NETWORK, is retried; any
                        // other cause is skipped and the next one down is checked.
                        if (!(cause instanceof IOException) && (!(cause instanceof RetrofitException) || ((RetrofitException) cause).kind != RetrofitException.Kind.NETWORK)) {
                            cause = cause.getCause();
                        } else {
                            if (Timber.treeCount() > 0) {
                                Timber.Forest.tag("NetworkRetry").w("Attempt " + retryCount + " failed, retrying: " + error);
                            }
                            // The delay grows with the attempt: 2 s after attempt 1 and 4 s after
                            // attempt 2, timed on the given scheduler.
                            return Observable.timer(retryCount * 2L, TimeUnit.SECONDS, this.scheduler);
                        }
                    }
                }
                // Also reached when five levels of causes hold no network failure, or the chain
                // ends first.
                return Observable.error(error);
            }
            case 0: {
                Observable errors = (Observable) o;
                Observable attempts = Observable.range(1, 3);
                // The range has only three items, so zip pairs at most three errors.
                Observable zipped = Observable.zip(errors, attempts, (BiFunction<Object, Object, Object>) Pair::new);
                // Any kind other than 0 takes the default branch; 1 is just one such value.
                NetworkRetryFunction retry = new NetworkRetryFunction(this.scheduler, 1);
                return zipped.flatMap(pair -> (ObservableSource) retry.invoke(pair));
            }
        }
    }
}
