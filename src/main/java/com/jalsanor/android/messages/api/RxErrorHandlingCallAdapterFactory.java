/*
 * Wraps RxJava2CallAdapterFactory so that a Retrofit method returning Observable, Single,
 * Completable, Maybe or Flowable delivers errors as RetrofitException. The wrapped factory creates
 * each call, and its failure is caught and replaced before subscribers see it. HTTP error bodies
 * are parsed as Errors.
 */
package com.jalsanor.android.messages.api;

import com.jalsanor.android.messages.api.model.errors.Errors;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    public final RxJava2CallAdapterFactory original;
    public final Class                     errorClass;

    public RxErrorHandlingCallAdapterFactory() {
        final Scheduler scheduler = Schedulers.io();
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // createWithScheduler makes each created call subscribe on the io scheduler, so the
        // request runs off the subscribing thread.
        original = RxJava2CallAdapterFactory.createWithScheduler(scheduler);
        // Fixed to Errors, so error bodies adapted through this factory are never parsed as
        // MsgsError.
        errorClass = Errors.class;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CallAdapter get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
        // Returning null for return types the Rx factory cannot adapt lets Retrofit try the next
        // registered factory.
        final CallAdapter wrapped = original.get(returnType, annotations, retrofit);
        if (wrapped == null) {
            return null;
        }
        return new CallAdapter() {
            @Override
            public Type responseType() {
                // Delegating keeps body conversion on the inner type. For example, a method
                // returning Observable<List<HeadResponse>> converts the body to
                // List<HeadResponse>.
                return wrapped.responseType();
            }

            @Override
            public Object adapt(Call call) {
                Object result = wrapped.adapt(call);
                if (result instanceof Observable) {
                    // The cast to Function picks between the onErrorResumeNext overload that takes
                    // a function and the one that takes a source. Completable has no such pair, so
                    // its lambda needs no cast.
                    return ((Observable) result).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable>) e -> Observable.error(asRetrofitException(e, retrofit)));
                } else if (result instanceof Single) {
                    return ((Single) result).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Single>) e -> Single.error(asRetrofitException(e, retrofit)));
                } else if (result instanceof Completable) {
                    return ((Completable) result).onErrorResumeNext(e -> Completable.error(asRetrofitException(e, retrofit)));
                } else if (result instanceof Maybe) {
                    return ((Maybe) result).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Maybe>) e -> Maybe.error(asRetrofitException(e, retrofit)));
                } else if (result instanceof Flowable) {
                    return ((Flowable) result).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Flowable>) e -> Flowable.error(asRetrofitException(e, retrofit)));
                }
                // Any other adapted type is returned without error mapping.
                return result;
            }
        };
    }

    /**
     * Sorts a failure into one of three kinds. A non-2xx response becomes HTTP with its parsed
     * body, an IOException becomes NETWORK, and anything else becomes UNEXPECTED.
     */
    private RetrofitException asRetrofitException(Throwable e, Retrofit retrofit) {
        // HttpException is tested first, as it is not an IOException.
        if (e instanceof HttpException) {
            return RetrofitException.httpError(((HttpException) e).response(), retrofit, errorClass);
        }
        if (e instanceof IOException) {
            return RetrofitException.networkError((IOException) e);
        }
        return RetrofitException.unexpectedError(e);
    }
}
