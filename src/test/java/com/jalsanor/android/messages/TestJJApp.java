package com.jalsanor.android.messages;

import com.facebook.FacebookSdk;

/**
 * JJApp as a device starts it. On a device the manifest's content providers, among them the Facebook
 * SDK's init provider, run before Application.onCreate; Robolectric creates them after it
 * (robolectric/robolectric#8461). This runs that provider's initialisation first, then JJApp's own start.
 * robolectric.properties names it as the application of every test.
 */
public class TestJJApp extends JJApp {

    @Override
    public void onCreate() {
        FacebookSdk.sdkInitialize(this);
        super.onCreate();
    }
}
