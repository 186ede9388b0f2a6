/*
 * Passes search straight through: the given queries are spread into a single ApiService.search
 * call, and its Observable of categories is returned unchanged.
 */
package com.jalsanor.app.data.repositories

import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.features.home.viewModel.CategoryData
import com.jalsanor.app.data.network.search.AlgoliaSearch
import io.reactivex.Observable

class AlgoliaProxyRepository constructor(private val apiService: ApiService) {
    fun search(vararg queries: AlgoliaSearch): Observable<List<CategoryData>> {
        return apiService.search(*queries)
    }
}
