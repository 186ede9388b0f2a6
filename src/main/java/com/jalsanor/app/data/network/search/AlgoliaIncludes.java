package com.jalsanor.app.data.network.search;

import kotlin.time.Duration$Companion;

/**
 * Declares four content kinds. Unlike the other enums here, it has no string value or lookup map.
 */
public enum AlgoliaIncludes {

    ECARDS,
    CLIPS,
    GIFS,
    VERTICALS;

    public static final Duration$Companion Companion = new Duration$Companion(25);
}
