package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person

/**
 * Turns the people and heads of the user into the rows of a faces list.
 */
interface HeadToViewItemMapper {

    fun mapHeadsOnViewItems(persons: List<Person>, heads: List<Head>): List<Any>
}
