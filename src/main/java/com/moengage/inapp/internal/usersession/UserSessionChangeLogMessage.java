/*
 * Supplies a log message on demand through invoke, picking one of four fixed strings by classId,
 * and builds the text only when a caller invokes it. result is held only to be checked: each
 * branch dereferences it first.
 */
package com.moengage.inapp.internal.usersession;

import kotlin.jvm.functions.Function0;


public final class UserSessionChangeLogMessage implements Function0 {
    public final int classId;
    public final Object result;

    public UserSessionChangeLogMessage(Object result, int classId) {
        this.classId = classId;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // getClass() here throws NullPointerException when result is null, so invoke fails
                // before returning any text.
                this.result.getClass();
                return "InApp_11.2.0_UserSessionChangeHandler showInAppOnSessionChangeIfRequired(): ";
            case 1:
                this.result.getClass();
                return "InApp_11.2.0_UserSessionChangeHandler updateFCDeviceLevelDataOnSessionChange(): ";
            case 2:
                this.result.getClass();
                return "InApp_11.2.0_UserSessionChangeHandler onSessionChanged(): clearing Frequency Capping Session Stats";
            default:
                this.result.getClass();
                return "InApp_11.2.0_UserSessionChangeHandler onSessionChanged(): ";
        }
    }
}
