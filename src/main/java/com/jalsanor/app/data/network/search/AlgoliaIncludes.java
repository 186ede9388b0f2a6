/*
 * Content kinds a search can include, gathered into an ordered set.
 */
package com.jalsanor.app.data.network.search;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public enum AlgoliaIncludes {

    ECARDS,
    CLIPS,
    GIFS,
    VERTICALS;

    /**
     * Duplicates collapse and first-seen order is kept.
     */
    public static Set<AlgoliaIncludes> include(AlgoliaIncludes... includes) {
        return new LinkedHashSet<>(Arrays.asList(includes));
    }
}
