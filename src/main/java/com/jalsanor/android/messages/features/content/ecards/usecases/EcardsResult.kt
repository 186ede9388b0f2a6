/*
 * Bundles two category lists with an optional error; throwable defaults to null, so a successful
 * result needs only the lists.
 */
package com.jalsanor.android.messages.features.content.ecards.usecases

import com.jalsanor.android.messages.api.model.messages.Category

data class EcardsResult(
    val categories: List<Category>,
    val categoriesWithItems: List<Category>,
    val throwable: Throwable? = null
)
