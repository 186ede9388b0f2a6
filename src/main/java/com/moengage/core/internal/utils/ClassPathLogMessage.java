/*
 * Builds a log message only when invoked as a Kotlin Function0. classId picks one of four fixed
 * templates and classPath is spliced into it.
 */
package com.moengage.core.internal.utils;


import kotlin.jvm.functions.Function0;

public final class ClassPathLogMessage implements Function0 {

    public final String classPath;

    public final int classId;

    public ClassPathLogMessage(String classPath, int classId) {
        this.classId = classId;
        this.classPath = classPath;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return "createInstance() : " + this.classPath + " not available";
            case 1:
                return "Core_SdkInstanceGuard withSdkInstance(): SDK not initialized" + this.classPath;
            case 2:
                return this.classPath + " handleStorageConfigurationChange(): ";
            // Any classId other than 0, 1 or 2, negatives included, lands here; the text differs
            // from case 2 only by a space before the colon.
            default:
                return this.classPath + " handleStorageConfigurationChange() : ";
        }
    }
}
