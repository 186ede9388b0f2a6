/*
 * Orders pairs by their Int first element ascending, ignoring the second value.
 */
package com.raltetia.roktux.component

@Suppress("LambdaLast")
class CatalogImageGalleryComponentSortByFirst<T> : Comparator<Pair<Int, T>> {
    override fun compare(a: Pair<Int, T>, b: Pair<Int, T>): Int =
        compareValues(a.first, b.first)
}
