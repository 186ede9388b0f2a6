/*
 * Base fragment that takes its layout resource through the constructor and, in onCreate, pulls a
 * view-model factory, a remote search-query config and an analytics helper from the application
 * component.
 */
package com.jalsanor.app.ui.base.fragment

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.DaggerViewModelFactory
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    /**
     * These lateinit fields stay unset until onCreate runs, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProviderFactory: DaggerViewModelFactory
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var jalsaNorRemoteConfig: JalsaNorRemoteSearchQueriesConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).run {
            viewModelProviderFactory = daggerViewModelFactory()
            jalsaNorRemoteConfig = provideJalsaNorRemoteSearchQueriesConfigProvider.get()
            analyticsHelper = analyticsHelperProvider.get()
        }
    }
}
