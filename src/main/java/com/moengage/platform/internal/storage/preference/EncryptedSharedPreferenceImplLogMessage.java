/*
 * Supplies lazily built log-message prefixes for an encrypted shared-preference store. Each
 * instance pairs an owner object with a case number, and invoke() returns the fixed string for
 * that number. Cases 0 to 9 map in order to getStringSet, putStringSet, getBoolean, getString,
 * getInt, putInt, putString, putBoolean, putLong and getLong. Because it implements Kotlin's
 * Function0, the object can be passed wherever a no-argument producer is expected, and the string
 * is only returned when invoke runs.
 */
package com.moengage.platform.internal.storage.preference;


import kotlin.jvm.functions.Function0;

public final class EncryptedSharedPreferenceImplLogMessage implements Function0 {
    /**
     * Selects the message, for example 4 gives the getInt() prefix and 9 the getLong() prefix.
     */
    public final int classId;
    /**
     * Only dereferenced in invoke, never read for its contents.
     */
    public final Object preference;

    public EncryptedSharedPreferenceImplLogMessage(Object preference, int classId) {
        this.classId = classId;
        this.preference = preference;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                // getClass() dereferences preference, so a null preference throws NullPointerException before
                // any message; every case does this.
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl getStringSet(): ";
            case 1:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl putStringSet(): ";
            case 2:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl getBoolean(): ";
            case 3:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl getString(): ";
            case 4:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl getInt(): ";
            case 5:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl putInt(): ";
            case 6:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl putString(): ";
            case 7:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl putBoolean(): ";
            case 8:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl putLong(): ";
            case 9:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl getLong(): ";
            // Catches every id outside 0 to 9, such as 10 or -1, and returns the putFloat prefix,
            // so an out-of-range id is never rejected.
            default:
                this.preference.getClass();
                return "PLATFORM_1.1.0_EncryptedSharedPreferenceImpl putFloat(): ";
        }
    }
}
