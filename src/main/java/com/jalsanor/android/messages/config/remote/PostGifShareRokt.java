/*
 * Holds the application preferences and a Gson instance, both given at construction, plus a
 * normalized log tag; it does no reading or writing itself.
 */
package com.jalsanor.android.messages.config.remote;

import com.google.gson.Gson;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.JJLog;

public final class PostGifShareRokt {

    public static final String TAG = JJLog.getNormalizedTag("PostGifShareRokt");

    public final ApplicationPreferences prefs;

    public final Gson gson;

    public PostGifShareRokt(ApplicationPreferences prefs, Gson gson) {
        this.prefs = prefs;
        this.gson = gson;
    }
}
