/*
 * Lazily builds a log line for an interceptor chain. invoke() joins the prefix, the request's
 * encoded URI path, its request type and the suffix with single spaces. Because this is a
 * Function0, the text is built only when a caller invokes it. The request is read from the chain
 * at that moment, not when this object is created.
 */
package com.moengage.platform.internal.network.interceptors;

import com.moengage.platform.internal.network.models.Request;


import kotlin.jvm.functions.Function0;

public final class InterceptorLogMessage implements Function0 {
    public final int classId;
    public final String prefix;
    public final InterceptorChainHandler chain;
    public final String suffix;

    public InterceptorLogMessage(String prefix, InterceptorChainHandler chain, String suffix, int classId) {
        this.classId = classId;
        this.prefix = prefix;
        this.chain = chain;
        this.suffix = suffix;
    }

    @Override
    public final Object invoke() {
        // For every classId value the layout is the same. For example, prefix "start", path
        // "/v1/data", type POST and suffix "done" give "start /v1/data POST done".
        switch (classId) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.prefix);
                sb.append(" ");
                sb.append(chain.interceptorRequest().getRequest().getUri().getEncodedPath());
                sb.append(" ");
                sb.append(chain.interceptorRequest().getRequest().getRequestType());
                sb.append(" ");
                sb.append(this.suffix);
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.prefix);
                sb2.append(" ");
                sb2.append(chain.interceptorRequest().getRequest().getUri().getEncodedPath());
                sb2.append(" ");
                sb2.append(chain.interceptorRequest().getRequest().getRequestType());
                sb2.append(" ");
                sb2.append(this.suffix);
                return sb2.toString();
        }
    }
}
