package com.jalsanor.app.data.network.search

import com.moengage.core.model.BaseData

/**
 * The search term is passed unchanged to the BaseData constructor.
 */
data class Search(val searchTerm: String) : BaseData(searchTerm)
