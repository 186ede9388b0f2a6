// Stand-in for the R class of the OneSignal SDK (not served by Maven Central). A library's R holds
// the app's final value of each resource it names; the screens find their toolbar through it.
package com.onesignal;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int toolbar = com.jalsanor.android.messages.R.id.toolbar;

        private id() {
        }
    }
}
