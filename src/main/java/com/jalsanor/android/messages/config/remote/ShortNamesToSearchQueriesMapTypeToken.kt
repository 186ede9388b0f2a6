/*
 * Captures HashMap<String, String> as a full generic type so Gson can deserialize into that map.
 */
package com.jalsanor.android.messages.config.remote

import com.google.gson.reflect.TypeToken

class ShortNamesToSearchQueriesMapTypeToken : TypeToken<HashMap<String, String>>()
