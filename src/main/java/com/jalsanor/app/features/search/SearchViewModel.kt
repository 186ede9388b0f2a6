package com.jalsanor.app.features.search

import androidx.lifecycle.MutableLiveData
import com.jalsanor.android.messages.store.UserActivityStore
import com.jalsanor.app.ui.base.viewmodel.BaseViewModel
import javax.inject.Inject

/**
 * Shared by the search screen and its two fragments: it holds the current query, and the
 * categories landing page shows only while the query is empty.
 */
class SearchViewModel @Inject constructor(
    val userActivityStore: UserActivityStore
) : BaseViewModel() {

    /** Every query searched, typed or not; the results fragment searches on it. */
    val queryLiveData = MutableLiveData<String>()

    /** Queries the user did not type, to be put into the search view. */
    val setQueryLiveData = MutableLiveData<String>()

    @JvmField val searchCategoriesVisibility = MutableLiveData<Boolean>()

    /** The clicked result, handed from the results fragment to the activity. */
    val templateClickEvent = MutableLiveData<Any>()

    fun search(query: String, updateSearchView: Boolean) {
        if (updateSearchView) {
            setQueryLiveData.value = query
        }
        searchCategoriesVisibility.value = query.isEmpty()
        queryLiveData.value = query
    }
}
