package com.jalsanor.app.di.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Keeps the value built by [factory] in this fragment's ViewModelStore, so it outlives a
 * configuration change: [factory] runs only when no instance of [kClass] is stored yet.
 */
fun <T : ViewModel> Fragment.cacheViewModel(kClass: KClass<T>, factory: () -> T): T =
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = factory() as VM
    })[kClass.java]
