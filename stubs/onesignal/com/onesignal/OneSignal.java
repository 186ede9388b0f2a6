// Stand-in for the OneSignal SDK (not served by Maven Central): the push service is never reached
// and no email is ever set for the device, so logging the email out has nothing to clear.
package com.onesignal;

public class OneSignal {

    public static void logoutEmail() {
    }
}
