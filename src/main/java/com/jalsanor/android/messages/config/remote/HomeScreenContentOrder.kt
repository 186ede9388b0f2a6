/*
 * Holds a Gson field and a mutable list of strings that all instances share.
 */
package com.jalsanor.android.messages.config.remote

import com.google.gson.Gson

class HomeScreenContentOrder {
    lateinit var gson: Gson

    companion object {
        val homeScreenContentOrder = ArrayList<String>()
    }
}
