package com.jalsanor.android.messages.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.common.collect.RegularImmutableMap
import javax.inject.Provider

/**
 * Creates ViewModels either from a class-to-provider map or from a single function.
 */
class DaggerViewModelFactory : ViewModelProvider.Factory {
    // 0: viewModelsMap maps model classes to providers, 1: viewModelsMap is a function creating the model
    @JvmField
    val classId: Int

    @JvmField
    val viewModelsMap: Any

    constructor(viewModelsMap: RegularImmutableMap<Class<*>, Provider<*>>) {
        classId = 0
        this.viewModelsMap = viewModelsMap
    }

    constructor(viewModelsMap: () -> Any?) {
        classId = 1
        this.viewModelsMap = viewModelsMap
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (classId) {
            0 -> {
                val viewModelsMap = this.viewModelsMap as RegularImmutableMap<Class<*>, Provider<*>>
                // First try a direct match with the given modelClass,
                // otherwise take the first registered class that is a subtype of it.
                val creator = viewModelsMap[modelClass] ?:
                viewModelsMap.entries.find { modelClass.isAssignableFrom(it.key) }?.value
                ?: throw IllegalArgumentException("unknown model class $modelClass")
                try {
                    return creator.get() as T
                } catch (e: Exception) {
                    // Wraps provider failures so callers see one unchecked exception type.
                    throw RuntimeException(e)
                }
            }
            else -> return (viewModelsMap as () -> Any?).invoke() as T
        }
    }
}
