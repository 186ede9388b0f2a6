package com.jalsanor.android.messages.utilities;

import timber.log.Timber;

/**
 * The app's logger: tags are built from class names and every line goes through Timber, so
 * nothing is written unless a tree is planted (the debug tree, or the Crashlytics tree).
 */
public final class Log {

    private Log() {
    }

    public static String getNormalizedTag(Class<?> cls) {
        String tag = cls.getSimpleName();
        return "[" + (tag.length() > 21 ? tag.substring(0, 21) : tag) + "]";
    }

    public static void v(String tag, String message) {
        Timber.tag(tag).v(message);
    }

    public static void d(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void i(String tag, String message) {
        Timber.tag(tag).i(message);
    }

    public static void w(String tag, String message) {
        Timber.tag(tag).w(message);
    }

    public static void e(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Timber.tag(tag).e(throwable, message);
    }

    /** Logs an error that is also reported as a non-fatal (through the planted Crashlytics tree). */
    public static void c(String tag, String message, Throwable throwable) {
        Timber.tag(tag).e(throwable, message);
    }
}
