/*
 * Orders pairs by their Int first element alone, ignoring the second value.
 */
package com.raltetia.roktux.component

class CatalogImageGalleryPairComparator<T> : Comparator<Pair<Int, T>> {
    override fun compare(
        a: Pair<Int, T>,
        b: Pair<Int, T>,
    ): Int = a.first.compareTo(b.first)
}
