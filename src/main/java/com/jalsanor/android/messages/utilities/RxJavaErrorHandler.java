/*
 * Logs RxJava errors through Timber, only when at least one tree is planted. networkFailure walks
 * the cause chain and the members of composite exceptions to look for a host, route, timeout or
 * connection failure. When one is found, a one-line warning with its class and message is logged.
 * Otherwise the whole throwable is logged as an error with its stack trace.
 */
package com.jalsanor.android.messages.utilities;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import timber.log.Timber;

/*
 * Logs errors handled by RxJava, network failures as warnings.
 * */
public final class RxJavaErrorHandler implements Consumer<Throwable> {

    public final String TAG = JJLog.getNormalizedTag("RxJavaErrorHandler");

    /**
     * Returns the network exception found, or null. Depth grows by one per level, and anything
     * past 8 levels yields null, which stops long or cyclic cause chains.
     */
    public static Throwable networkFailure(Throwable throwable, int depth) {
        if (throwable == null || depth > 8) {
            return null;
        }

        Throwable current = throwable;

        if (current instanceof CompositeException) {
            List<Throwable> exceptions = ((CompositeException) current).getExceptions();

            ArrayList<Throwable> failures = new ArrayList<>(exceptions.size());

            for (Throwable exception : exceptions) {
                // Each inner exception is searched on its own, and null results are kept in the
                // list.
                failures.add(networkFailure(exception, depth + 1));
            }

            // Only a network failure if every inner exception is one
            if (!failures.isEmpty()) {
                if (!failures.isEmpty()) {
                    for (Throwable failure : failures) {
                        if (failure == null) {
                            return null;
                        }
                    }
                }
                // A composite counts only if every member holds a failure: UnknownHostException
                // plus SocketTimeoutException returns the UnknownHostException, while
                // UnknownHostException plus IllegalStateException returns null.
                return CollectionsKt.first(failures);
            }

        } else {
            boolean condition;
            if (current instanceof UnknownHostException || current instanceof NoRouteToHostException) {
                condition = true;
            } else if (current instanceof SocketTimeoutException) {
                condition = true;
            } else if (current instanceof ConnectException) {
                condition = true;
            } else {
                condition = false;
            }

            if (condition) {
                return current;
            }

            // Not a network type itself, so the search goes to the cause; a null cause ends it
            // with null.
            return networkFailure(current.getCause(), depth + 1);
        }

        // Reached only for a composite with no inner exceptions.
        return null;
    }

    @Override
    public void accept(Throwable throwable) {
        Throwable failure = networkFailure(throwable, 0);

        if (failure != null) {
            StringBuilder sb = new StringBuilder()
                    .append("Handled network exception: ")
                    .append(failure.getClass().getSimpleName())
                    .append(": ")
                    .append(failure.getMessage());

            String message = sb.toString();
            if (Timber.treeCount() > 0) {
                // The warning carries no stack trace, unlike the error branch.
                Timber.Forest.tag(TAG).w(message);
            }
        } else {
            if (Timber.treeCount() > 0) {
                Timber.Forest.tag(TAG).e(throwable, "Handled exception");
            }
        }
    }
}
