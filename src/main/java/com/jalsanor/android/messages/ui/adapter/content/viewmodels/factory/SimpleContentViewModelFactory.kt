/*
 * A ContentViewModelFactory variant that adds no headers or footers, so createViewModel returns
 * only content, loading and error rows.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewmodels.factory

import android.content.Context

import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
import com.jalsanor.android.messages.features.content.ContentViewState
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel

class SimpleContentViewModelFactory(
    context: Context,
    jalsaNorRemoteConfig: JalsaNorRemoteSearchQueriesConfig,
    retryAction: Runnable
) : ContentViewModelFactory(context, jalsaNorRemoteConfig, retryAction) {

    /**
     * Both overrides ignore the view state and return a new empty list.
     */
    override fun createHeaderItemViewModels(contentViewState: ContentViewState) =
        listOf<JalsaNorViewModel>()

    override fun createFooterItemViewModels(contentViewState: ContentViewState) =
        listOf<JalsaNorViewModel>()

}
