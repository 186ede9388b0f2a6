/*
 * Interceptor that adds gzip headers to the current request and passes it on down the chain. It
 * logs the step and copies the request's headers into a new mutable map. It always adds
 * Accept-Encoding and adds Content-Encoding only when gzip is enabled. It then builds a new
 * Request with all other fields unchanged and returns the result of chain.proceed on it.
 */
package com.moengage.platform.internal.network.interceptors;

import com.android.billingclient.api.zzcw;
import com.moengage.platform.internal.network.exceptions.InvalidRequestException;
import com.moengage.platform.internal.network.models.Request;
import com.moengage.platform.internal.network.models.RequestType;

import de.greenrobot.event.PendingPostQueue;

import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.slf4j.helpers.BasicMDCAdapter;

public final class GzipInterceptor implements Interceptor {
    public final boolean isGzipEnabled;

    public GzipInterceptor(boolean isGzipEnabled) {
        this.isGzipEnabled = isGzipEnabled;
    }

    @Override
    public final BasicMDCAdapter intercept(zzcw chain) {
        chain.debugLog("PLATFORM_1.1.0_RestClient_GzipInterceptor", "intercept(): Adding Gzip Headers to the Request");

        Request head = (Request) ((PendingPostQueue) chain.zzb).head;

        // toMutableMap returns a new map, so adding headers leaves the incoming request's own
        // header map unchanged.
        LinkedHashMap map = MapsKt.toMutableMap(head.headers);

        map.put("Accept-Encoding", "gzip");
        if (isGzipEnabled) {
            map.put("Content-Encoding", "gzip");
        }

        // The GET-with-body rule from RequestBuilder.build is checked again here, because this
        // Request is built directly rather than through the builder.
        if (head.requestType == RequestType.GET && head.requestBody != null) {
            throw new InvalidRequestException("GET request cannot have a body.");
        } else {
            Request request = new Request(head.requestType, map, head.requestBody, head.contentType, head.uri, head.timeOut, head.shouldLogRequest, CollectionsKt.toMutableList((Collection) head.interceptors), head.shouldCloseConnectionAfterRequest);
            return chain.proceed(new PendingPostQueue(request, null));
        }
    }
}
