/*
 * Carries the related model of any type T that was clicked.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewevents

data class RelationClickEvent<T> (
    val relationModel: T
)
