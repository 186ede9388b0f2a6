package com.moengage.platform.internal.network.interceptors;

import com.android.billingclient.api.zzcw;
import com.moengage.platform.internal.network.models.Request;

import io.ktor.utils.io.WriterJob;

import kotlin.jvm.functions.Function0;

/**
 * Builds a log line of prefix, encoded request path, request type and suffix, joined by single
 * spaces. Both classId branches produce identical text.
 */
public final class InterceptorChainHandler$$ExternalSyntheticLambda0 implements Function0 {
    public final int classId;
    public final String prefix;
    public final zzcw chain;
    public final String suffix;

    public InterceptorChainHandler$$ExternalSyntheticLambda0(String prefix, zzcw chain, String suffix, int classId) {
        this.classId = classId;
        this.prefix = prefix;
        this.chain = chain;
        this.suffix = suffix;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                String str = this.prefix;
                zzcw currentChain = this.chain;
                // Assumes chain.zzb is a WriterJob whose channel is a Request. Otherwise a
                // ClassCastException is thrown. Example: prefix "P", path "/a/b", suffix "S" gives
                // "P /a/b <type> S".
                return str + " " + ((Request) ((WriterJob) currentChain.zzb).channel).uri.getEncodedPath() + " " + ((Request) ((WriterJob) currentChain.zzb).channel).requestType + " " + this.suffix;
            default:
                String str2 = this.prefix;
                zzcw defaultChain = this.chain;
                return str2 + " " + ((Request) ((WriterJob) defaultChain.zzb).channel).uri.getEncodedPath() + " " + ((Request) ((WriterJob) defaultChain.zzb).channel).requestType + " " + this.suffix;
        }
    }
}
