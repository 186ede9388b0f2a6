/*
 * Holds the home navigation event, a search request that may be null.
 */
package com.jalsanor.app.navigation.coordinators

import com.jalsanor.android.messages.features.search.Searchable

sealed class HomeCoordinatorEvent {
    data class Search(val search: Searchable.Search?) : HomeCoordinatorEvent()

}
