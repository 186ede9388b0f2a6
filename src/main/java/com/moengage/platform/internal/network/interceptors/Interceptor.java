package com.moengage.platform.internal.network.interceptors;

import com.android.billingclient.api.zzcw;

import org.slf4j.helpers.BasicMDCAdapter;

/**
 * Implementations receive the chain; GzipInterceptor returns whatever chain.proceed returns.
 */
public interface Interceptor {
    BasicMDCAdapter intercept(zzcw chain);
}
