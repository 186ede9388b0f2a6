/*
 * Keeps app-wide settings and small pieces of state in one private SharedPreferences file, each
 * under its own fixed key, with a default returned when the key is absent. Enum settings are
 * stored by constant name and parsed back with valueOf, and dates are stored as epoch
 * milliseconds. The asset-preparation check compares stored values with the running build. It
 * returns false only after both updateAppVersion and updateOSFingerprint have run on that build.
 * resetUserPreferences touches only the per-user entries and leaves every other key in place.
 */
package com.jalsanor.android.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.analytics.HeadSourceType;

import java.util.Date;

/**
 * Wraps the private "JalsaNor.Prefs" file. Every setter writes with apply(), so getters on the same
 * instance see the change at once, while the disk write happens in the background.
 */
public class ApplicationPreferences {
    private static final String PREF_LOCATION = "head_location";
    private static final String PREF_SOURCE = "head_source";
    private static final String PREF_NAME = "head_name";

    /**
     * Name of the SharedPreferences file; the MODE_PRIVATE open in the constructor limits it to
     * this app.
     */
    private static final String PREFERENCES_KEY = "JalsaNor.Prefs";
    private static final String PREF_MIN_APP_VERSION = "JalsaNor.Prefs.MinVersion";
    private static final String DEFAULT_MIN_APP_VERSION = "0.0.1";

    private static final String PREF_SHOW_RULER = "JalsaNor.Prefs.ShowRuler";

    private static final String PREF_EMPTY_GIF_INDEX = "JalsaNor.Prefs.EmptyGifIndex";

    private static final String PREF_OS_FINGERPRINT = "JalsaNor.Prefs.OS.Fingerprint";

    private static final String PREF_APP_VERSION = "JalsaNor.Prefs.AppVersion";

    // App version stored after assets are prepared
    private static final int CURRENT_APP_VERSION = 2575;

    private static final String PREF_SEARCH_TERM_ON_START = "JalsaNor.Prefs.SearchTermOnStart";

    private static final String PREF_NEVER_PROMPT_TO_RATE_APP = "JalsaNor.Prefs.RateApp.NeverAsk";

    private static final String PREF_REMIND_LATER_RATE_APP_HOLD_DATE = "JalsaNor.Prefs.RateApp.HoldDate";

    private static final String PREF_RATE_APP_PROMPTINGS_COUNT = "JalsaNor.Prefs.RateApp.PromptingEventsCount";

    private static final String PREF_DEFAULT_MAIL_APP_PACKAGE = "JalsaNor.Prefs.DefaultMailAppPackage";

    /**
     * This is a key prefix. The share option id is appended, so each id gets its own entry, for
     * example "JalsaNor.Prefs.ShareOptionLastUsedTime.sms".
     */
    private static final String PREF_SHARE_OPTION_LAST_USED_TIME = "JalsaNor.Prefs.ShareOptionLastUsedTime.";

    private static final String PREF_BIRTHDAY_ALERTS_ENABLED = "JalsaNor.Prefs.BirthdayAlertsEnabled";

    private static final String PREF_CURRENT_HEAD = "JalsaNor.Prefs.CurrentHead";

    private static final String PREF_FRONT_FACING_CAMERA = "JalsaNor.Prefs.FrontFacingCamera";

    private final SharedPreferences prefs;

    private Gson gson = new Gson();

    public ApplicationPreferences(@NonNull Context context) {
        prefs = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public long getDefaultHeadId() {
        // Returns 0 when no head id is stored, which includes the state right after
        // resetUserPreferences removes the key.
        return prefs.getLong(PREF_CURRENT_HEAD, 0);
    }

    @Nullable
    public String getDefaultMailAppPackage() {
        return prefs.getString(PREF_DEFAULT_MAIL_APP_PACKAGE, null);
    }

    public int getEmptyGifIndex() {
        return prefs.getInt(PREF_EMPTY_GIF_INDEX, 0);
    }

    public boolean getFrontFacingCamera() {
        // Defaults to true until setFrontFacingCamera stores a value.
        return prefs.getBoolean(PREF_FRONT_FACING_CAMERA, true);
    }

    public HeadLocationType getHeadLocationType() {
        // valueOf throws IllegalArgumentException if the stored string is not the exact name of a
        // HeadLocationType constant; with nothing stored it yields FirstTimeUserExperience.
        return HeadLocationType.valueOf(prefs.getString(PREF_LOCATION, HeadLocationType.FirstTimeUserExperience.name()));
    }

    public String getHeadName() {
        return prefs.getString(PREF_NAME, "");
    }

    public HeadSourceType getHeadSourceType() {
        // Same scheme as the location type: the default is CameraRoll, and an unknown stored name
        // makes valueOf throw.
        return HeadSourceType.valueOf(prefs.getString(PREF_SOURCE, HeadSourceType.CameraRoll.name()));
    }

    public String getMinVersion() {
        return prefs.getString(PREF_MIN_APP_VERSION, DEFAULT_MIN_APP_VERSION);
    }

    public int getRatePromptingEventsCount() {
        return prefs.getInt(PREF_RATE_APP_PROMPTINGS_COUNT, 0);
    }

    public Date getRemindRateAppHoldDate() {
        // Zero, which is also what an unset key reads as, and any negative value both map to null,
        // so null means no hold date has been set.
        long timeMs = prefs.getLong(PREF_REMIND_LATER_RATE_APP_HOLD_DATE, 0);
        return timeMs > 0 ? new Date(timeMs) : null;
    }

    public String getSearchTermOnStart() {
        return prefs.getString(PREF_SEARCH_TERM_ON_START, null);
    }

    public long getShareOptionLastUsedTime(String id, long defaultValue) {
        // Returns defaultValue for any id that setShareOptionLastUsedTime has never written.
        return prefs.getLong(PREF_SHARE_OPTION_LAST_USED_TIME + id, defaultValue);
    }

    public boolean getShowRuler() {
        return prefs.getBoolean(PREF_SHOW_RULER, true);
    }

    public void incrementRatePromptingEventsCount() {
        // Reads the current count and writes it plus one, so 3 becomes 4; with nothing stored it
        // starts from 0 and writes 1.
        prefs.edit().putInt(PREF_RATE_APP_PROMPTINGS_COUNT, getRatePromptingEventsCount() + 1).apply();
    }

    /**
     * On first run this returns true, because the stored fingerprint is null
     * (equalsIgnoreCase(null) is false) and the stored version defaults to 0, below
     * CURRENT_APP_VERSION. The fingerprint comparison ignores case. An OS update changes
     * Build.FINGERPRINT and makes it true again, as does raising CURRENT_APP_VERSION.
     */
    public boolean isAppOrOsUpdatedSinceLastAssetsPrepare() {
        String fingerprint = prefs.getString(PREF_OS_FINGERPRINT, null);
        boolean needToUpdate = prefs.getInt(PREF_APP_VERSION, 0) < CURRENT_APP_VERSION;
        return !Build.FINGERPRINT.equalsIgnoreCase(fingerprint) || needToUpdate;
    }


    public boolean isBirthdayAlertsEnabled() {
        return prefs.getBoolean(PREF_BIRTHDAY_ALERTS_ENABLED, false);
    }

    public boolean isNeverAskRateApp() {
        return prefs.getBoolean(PREF_NEVER_PROMPT_TO_RATE_APP, false);
    }

    public void putEmptyGifIndex(int index) {
        prefs.edit().putInt(PREF_EMPTY_GIF_INDEX, index).apply();
    }

    /**
     * The rate-app state, birthday alerts, camera choice and every other key keep their values.
     */
    public void resetUserPreferences() {
        // We want to reset preferences on logout, but we want to make sure that we show ruler on every login
        prefs.edit()
             .putBoolean(PREF_SHOW_RULER, true)
             .remove(PREF_CURRENT_HEAD)
             .apply();
    }

    public void setBirthdayAlertsEnabled(boolean enabled) {
        prefs.edit().putBoolean(PREF_BIRTHDAY_ALERTS_ENABLED, enabled).apply();
    }

    public void setDefaultHeadId(Long headId) {
        // headId is unboxed for putLong, so passing null throws NullPointerException.
        prefs.edit().putLong(PREF_CURRENT_HEAD, headId).apply();
    }

    public void setDefaultMailAppPackage(String packageName) {
        prefs.edit().putString(PREF_DEFAULT_MAIL_APP_PACKAGE, packageName).apply();
    }

    public void setFrontFacingCamera(boolean on) {
        prefs.edit().putBoolean(PREF_FRONT_FACING_CAMERA, on).apply();
    }

    public void setHeadLocationType(HeadLocationType locationType) {
        prefs.edit().putString(PREF_LOCATION, locationType.name()).apply();
    }

    public void setHeadName(String name) {
        prefs.edit().putString(PREF_NAME, name).apply();
    }

    public void setHeadSourceType(HeadSourceType sourceType) {
        prefs.edit().putString(PREF_SOURCE, sourceType.name()).apply();
    }

    public void setMinVersion(String minVersion) {
        prefs.edit().putString(PREF_MIN_APP_VERSION, minVersion).apply();
    }

    public void setNeverAskRateApp() {
        prefs.edit().putBoolean(PREF_NEVER_PROMPT_TO_RATE_APP, true).apply();
    }

    public void setRemindRateAppHoldDate(Date date) {
        // date.getTime() is called directly, so a null date throws; the stored milliseconds are
        // what getRemindRateAppHoldDate turns back into a Date.
        prefs.edit().putLong(PREF_REMIND_LATER_RATE_APP_HOLD_DATE, date.getTime()).apply();
    }

    public void setSearchTermOnStart(String searchTermOnStart) {
        prefs.edit().putString(PREF_SEARCH_TERM_ON_START, searchTermOnStart).apply();
    }

    public void setShareOptionLastUsedTime(String id, long timeSec) {
        // The value is stored as given under the prefix plus id, and the getter returns it
        // unconverted.
        prefs.edit().putLong(PREF_SHARE_OPTION_LAST_USED_TIME + id, timeSec).apply();
    }

    public void setShowRuler(boolean needToShow) {
        prefs.edit().putBoolean(PREF_SHOW_RULER, needToShow).apply();
    }

    public void updateAppVersion() {
        // Once this is stored, the update check stops reporting an app update until
        // CURRENT_APP_VERSION is raised.
        prefs.edit().putInt(PREF_APP_VERSION, CURRENT_APP_VERSION).apply();
    }

    public void updateOSFingerprint() {
        // Stores the running build's fingerprint, the value isAppOrOsUpdatedSinceLastAssetsPrepare
        // compares against.
        prefs.edit().putString(PREF_OS_FINGERPRINT, Build.FINGERPRINT).apply();
    }
}
