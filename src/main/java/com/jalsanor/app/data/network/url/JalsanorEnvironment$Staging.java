package com.jalsanor.app.data.network.url;

import okhttp3.internal.IsProbablyUtf8Kt;

public final class JalsanorEnvironment$Staging extends IsProbablyUtf8Kt {
    /**
     * One shared instance, matched by type in JalsanorEnvironmentDetails.
     */
    public static final JalsanorEnvironment$Staging INSTANCE = new JalsanorEnvironment$Staging();
}
