/*
 * Builds a request log line on demand: invoke joins prefix, the interceptor chain's request path
 * and request type, and suffix, separated by spaces. The chain is read at call time, so the
 * message shows the request the chain holds when the log is invoked, not when this object was
 * created.
 */
package com.moengage.platform.internal.network.interceptors;

import com.moengage.platform.internal.network.models.Request;


import kotlin.jvm.functions.Function0;

public final class InterceptorRequestLogMessage implements Function0 {
    public final int classId;
    public final String prefix;
    public final InterceptorChainHandler chain;
    public final String suffix;

    public InterceptorRequestLogMessage(String prefix, InterceptorChainHandler chain, String suffix, int classId) {
        this.classId = classId;
        this.prefix = prefix;
        this.chain = chain;
        this.suffix = suffix;
    }

    @Override
    public final Object invoke() {
        // classId 0 and every other value produce the same string, so classId does not change the
        // output.
        switch (this.classId) {
            case 0:
                InterceptorChainHandler currentChain = this.chain;
                // Example: prefix "P", path "/a/b", suffix "S" gives "P /a/b <type> S".
                return this.prefix + " " + currentChain.interceptorRequest().getRequest().getUri().getEncodedPath() + " " + currentChain.interceptorRequest().getRequest().getRequestType() + " " + this.suffix;
            default:
                InterceptorChainHandler defaultChain = this.chain;
                return this.prefix + " " + defaultChain.interceptorRequest().getRequest().getUri().getEncodedPath() + " " + defaultChain.interceptorRequest().getRequest().getRequestType() + " " + this.suffix;
        }
    }
}
