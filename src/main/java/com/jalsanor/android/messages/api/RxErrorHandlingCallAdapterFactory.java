package com.jalsanor.android.messages.api;

import com.jalsanor.android.messages.api.model.errors.Errors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MultipartBody;

import retrofit2.CallAdapter;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapter;

/**
 * Wraps the adapter from the default factory so failures are turned into errors typed by
 * errorClass.
 */
public final class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    public final DefaultCallAdapterFactory original;
    public final Class                     errorClass;

    public RxErrorHandlingCallAdapterFactory() {
        final Scheduler scheduler = Schedulers.io();
        // Fails at construction rather than on the first call.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        original = new DefaultCallAdapterFactory(scheduler, 1);
        errorClass = Errors.class;
    }

    @Override
    public CallAdapter get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
        // The cast throws ClassCastException if the delegate returns any other adapter type.
        return new MultipartBody.Builder(retrofit, (RxJava2CallAdapter) original.get(returnType, annotations, retrofit), errorClass, 13);
    }
}
