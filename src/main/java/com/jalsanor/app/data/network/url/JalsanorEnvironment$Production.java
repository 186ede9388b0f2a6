package com.jalsanor.app.data.network.url;

import okhttp3.internal.IsProbablyUtf8Kt;

public final class JalsanorEnvironment$Production extends IsProbablyUtf8Kt {

    /**
     * One shared instance, recognised by JalsanorEnvironmentDetails through instanceof.
     */
    public static final JalsanorEnvironment$Production INSTANCE = new JalsanorEnvironment$Production();

}
