/*
 * Captures ArrayList<String> as a full generic type so Gson can deserialize string lists.
 */
package com.jalsanor.android.messages.config.remote

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
