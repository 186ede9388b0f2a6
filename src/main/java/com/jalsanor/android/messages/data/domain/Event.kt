package com.jalsanor.android.messages.data.domain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

sealed class Event {

    /**
     * May be null; payloadAsNames then returns null instead of throwing.
     */
    abstract val payload: String?

    // Parses the JSON payload as a list of names
    fun payloadAsNames(): ArrayList<String>? =
        Gson().fromJson(payload, object : TypeToken<ArrayList<String>>() {}.type)

    companion object

}
