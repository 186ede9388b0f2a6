/*
 * Declares an abstract class with no members, so it holds no behaviour.
 */
package com.google.android.exoplayer2.extractor.mp4;

public abstract class FixedSampleSizeRechunker_IA  {}
