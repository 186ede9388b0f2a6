/*
 * Holds the Gson instance it is given and its own map from names to override strings, which is
 * empty at construction.
 */
package com.jalsanor.android.messages.config.remote

import com.google.gson.Gson
import com.jalsanor.android.messages.utilities.JJLog

class JalsaNorRemoteSearchQueriesConfig(val gson: Gson) {

    init {
        JJLog.getNormalizedTag("JalsaNorRemoteSearchQueriesConfig")
    }

    val namesToOverride: HashMap<String, String> = hashMapOf()
}
