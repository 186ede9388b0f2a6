/*
 * Builds one of two objects from a single wrapped provider, chosen by classId:
 * ApplicationPreferences from a Context, or a HomeScreenContentOrder holding a Gson. Each get()
 * call creates a new instance.
 */
package com.jalsanor.android.messages.config

import android.content.Context
import com.google.gson.Gson
import com.jalsanor.android.messages.config.remote.HomeScreenContentOrder
import com.jalsanor.android.messages.data.ApplicationPreferences
import dagger.internal.Provider

class AppModule_ProvideApplicationPreferencesFactory(
  @JvmField val module: AppModule,
  @JvmField val appContextProvider: Provider<*>,
  // 0 provides ApplicationPreferences, anything else HomeScreenContentOrder
  @JvmField val classId: Int
) : Provider<Any> {
  override fun get(): Any = when (classId) {
    0 -> {
      val context = appContextProvider.get() as Context
      ApplicationPreferences(context)
    }
    else -> {
      // In this branch the wrapped provider must yield a Gson, or the cast throws.
      val gson = appContextProvider.get() as Gson
      val order = HomeScreenContentOrder()
      order.gson = gson
      order
    }
  }
}
