/*
 * Collects the parts of a network request and turns them into a Request through build(). The
 * constructor sets the type to POST, the content type to JSON, the timeout to 10 and logging to
 * on. It also creates empty header and interceptor collections for callers to fill. The body and
 * the close-connection flag are public fields to set before calling build.
 */
package com.moengage.platform.internal.network.builder;

import android.net.Uri;

import com.moengage.platform.internal.network.exceptions.InvalidRequestException;
import com.moengage.platform.internal.network.models.Request;
import com.moengage.platform.internal.network.models.RequestType;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlinx.serialization.json.JsonObject;

public final class RequestBuilder {
    public final LinkedHashMap headers;
    public boolean shouldCloseConnectionAfterRequest;
    public final RequestType requestType;
    public final Uri uri;
    public final String contentType;
    public final int connectionTimeout;
    public boolean shouldLogRequest;
    public JsonObject jsonBody;
    public final ArrayList interceptors;

    public RequestBuilder(Uri uri) {
        this.uri = uri;
        this.requestType = RequestType.POST;
        this.headers = new LinkedHashMap();
        this.contentType = "application/json";
        this.connectionTimeout = 10;
        this.shouldLogRequest = true;
        this.interceptors = new ArrayList();
    }

    public final Request build() {
        // A GET with a JSON body is rejected with InvalidRequestException. A GET without a body
        // passes, and so does any other type, with or without a body.
        if (this.requestType == RequestType.GET && this.jsonBody != null) {
            throw new InvalidRequestException("GET request cannot have a body.");
        } else {
            RequestType requestType = this.requestType;
            Uri uri = this.uri;
            LinkedHashMap headers = this.headers;
            JsonObject jsonBody = this.jsonBody;
            String contentType = this.contentType;
            int connectionTimeout = this.connectionTimeout;
            boolean shouldLogRequest = this.shouldLogRequest;
            ArrayList interceptors = this.interceptors;
            boolean shouldCloseConnectionAfterRequest = this.shouldCloseConnectionAfterRequest;
            // The fields are read when build() runs, so the Request reflects the headers, body and
            // flags set up to that point. Each call returns a new Request.
            Request request = new Request(requestType, headers, jsonBody, contentType, uri, connectionTimeout, shouldLogRequest, interceptors, shouldCloseConnectionAfterRequest);

            return request;
        }
    }
}
