// Stand-in for the Kotlin entry point of Google Analytics for Firebase (`Firebase.analytics`, not
// served by any registry): the analytics instance of the default FirebaseApp.
@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
