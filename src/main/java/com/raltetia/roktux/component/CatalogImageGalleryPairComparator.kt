package com.raltetia.roktux.component

/**
 * Orders by the Int key only; second values never affect ordering.
 */
class CatalogImageGalleryPairComparator<T> : Comparator<Pair<Int, T>> {
    override fun compare(
        p0: Pair<Int, T>,
        p1: Pair<Int, T>,
    ): Int = p0.first.compareTo(p1.first)
}
