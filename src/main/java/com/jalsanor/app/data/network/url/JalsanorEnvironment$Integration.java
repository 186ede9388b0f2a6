package com.jalsanor.app.data.network.url;

import okhttp3.internal.IsProbablyUtf8Kt;

public final class JalsanorEnvironment$Integration extends IsProbablyUtf8Kt {
    /**
     * One shared instance. JalsanorEnvironmentDetails tells environments apart with instanceof.
     */
    public static final JalsanorEnvironment$Integration INSTANCE = new JalsanorEnvironment$Integration();
}
