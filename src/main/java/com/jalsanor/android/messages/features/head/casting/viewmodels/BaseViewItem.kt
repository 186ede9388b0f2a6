package com.jalsanor.android.messages.features.head.casting.viewmodels

/**
 * A row of a faces list: a head, a person, a suggestion or a placeholder view item.
 */
typealias BaseViewItem = Any
