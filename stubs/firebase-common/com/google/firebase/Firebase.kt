// Stand-in for com.google.firebase.Firebase (the Kotlin entry object of Firebase common, not served
// by any registry). The per-product extensions (Firebase.analytics, ...) hang off this object.
package com.google.firebase

object Firebase
