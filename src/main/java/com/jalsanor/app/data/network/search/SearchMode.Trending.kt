package com.jalsanor.app.data.network.search

import com.moengage.core.model.BaseData

/**
 * A single shared instance that, unlike Search, carries no search term.
 */
object Trending : BaseData("")
