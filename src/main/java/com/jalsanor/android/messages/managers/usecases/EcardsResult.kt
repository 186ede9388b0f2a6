/*
 * Holds ecard categories, categories paired with templates, and an optional throwable together as
 * one value.
 */
package com.jalsanor.android.messages.managers.usecases

data class EcardsResult(
    val categories: List<EcardCategory>,
    val categoriesWithItems: List<EcardsCategoryWithTemplates>,
    val throwable: Throwable?
)
