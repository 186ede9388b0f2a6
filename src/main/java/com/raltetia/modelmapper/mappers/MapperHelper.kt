/*
 * Extension helpers that convert styling blocks: one maps each state value of a
 * BasicStateStylingBlock through a transform, and the other lifts a list of StatelessStylingBlock
 * into BasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StatelessStylingBlock

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A null pressed stays null, so transform runs once or twice.
 */
fun <T, R> BasicStateStylingBlock<T>.toBasicStateStylingBlock(transform: (T) -> R): BasicStateStylingBlock<R> {
    return BasicStateStylingBlock(
        default = transform(default),
        pressed = pressed?.let { transform(it) },
    )
}

/**
 * A null list yields null; each item keeps only its default, and pressed is not set.
 */
fun <E> ImmutableList<StatelessStylingBlock<E>>?.toBasicStateStylingBlock(): ImmutableList<BasicStateStylingBlock<E>>? = this?.map {
    BasicStateStylingBlock(
        default = it.default,
    )
}?.toImmutableList()
