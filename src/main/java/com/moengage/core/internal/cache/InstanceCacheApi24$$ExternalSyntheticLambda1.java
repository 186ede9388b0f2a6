/*
 * Implements a two-way java.util.function.Function whose branch is fixed by classId at
 * construction. With classId 0 it forwards the argument to a Room database lambda held as target.
 * Any other classId treats target as a Crashlytics session event and the argument as profiling
 * manager info. In that case it returns a rebuilt event whose execution carries that info, or null
 * when the execution has no binaries list.
 */
package com.moengage.core.internal.cache;

import androidx.room.RoomDatabase$$ExternalSyntheticLambda3;

import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event$Builder;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application$Builder;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Signal;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport$ApplicationExitInfo;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport$ProfilingManagerInfo;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport$Session$Event$Application;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport$Session$Event$Application$Execution$Exception;
import com.google.zxing.BarcodeFormat$EnumUnboxingLocalUtility;

import java.util.List;
import java.util.function.Function;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

public final class InstanceCacheApi24$$ExternalSyntheticLambda1 implements Function {
    public final /* synthetic */ int $classId;
    public final Object $target;

    /**
     * target must be of the type the chosen branch casts to; a mismatch surfaces as a
     * ClassCastException in apply, not here.
     */
    public InstanceCacheApi24$$ExternalSyntheticLambda1(Object target, int i) {
        this.$classId = i;
        this.$target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.$classId) {
            case 0:
                return ((RoomDatabase$$ExternalSyntheticLambda3) this.$target).invoke(obj);
            default:
                AutoValue_CrashlyticsReport_Session_Event sEventApplication = (AutoValue_CrashlyticsReport_Session_Event) this.$target;
                CrashlyticsReport$ProfilingManagerInfo pmInfo = (CrashlyticsReport$ProfilingManagerInfo) obj;
                AutoValue_CrashlyticsReport_Session_Event$Builder sEventBuilder = sEventApplication.toBuilder();
                CrashlyticsReport$Session$Event$Application appx = sEventApplication.app;
                AutoValue_CrashlyticsReport_Session_Event_Application$Builder appxBuilder = appx.toBuilder();
                // The execution is cast to its concrete AutoValue class so its fields can be read
                // directly; any other implementation would fail the cast.
                AutoValue_CrashlyticsReport_Session_Event_Application_Execution exec = (AutoValue_CrashlyticsReport_Session_Event_Application_Execution) ((AutoValue_CrashlyticsReport_Session_Event_Application) appx).execution;
                List threads = exec.threads;
                CrashlyticsReport$Session$Event$Application$Execution$Exception exceptionExec = exec.exception;
                CrashlyticsReport$ApplicationExitInfo aei = exec.appExitInfo;
                AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Signal cers = exec.signal;
                List cb = exec.binaries;
                // Binaries is treated as required: when it is null, the message "Missing required
                // properties: binaries" is formed and passed to the helper, and apply returns null
                // instead of an event.
                if (cb == null) {
                    StringBuilder se = new StringBuilder();
                    if (cb == null) {
                        se.append(" binaries");
                    }

                    _UtilJvmKt$$ExternalSyntheticLambda0.m$2(BarcodeFormat$EnumUnboxingLocalUtility.m(se, "Missing required properties:"));
                    return null;
                }

                // Rebuild the event with the profiling info attached to its execution.
                AutoValue_CrashlyticsReport_Session_Event_Application_Execution cRSEUAE = new AutoValue_CrashlyticsReport_Session_Event_Application_Execution(threads, exceptionExec, aei, pmInfo, cers, cb);
                // The new execution keeps threads, exception, exit info, signal and binaries from
                // the old one, with pmInfo in the fourth constructor slot.
                appxBuilder.execution = cRSEUAE;
                // The app is rebuilt before the event because the event builder needs the finished
                // app; all other event fields come from toBuilder() of the original.
                sEventBuilder.app = appxBuilder.build();
                AutoValue_CrashlyticsReport_Session_Event cRSE = sEventBuilder.build();
                return cRSE;
        }
    }
}
