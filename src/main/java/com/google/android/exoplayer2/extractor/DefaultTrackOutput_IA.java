/*
 * Declares an abstract class with no members, so it holds no behaviour.
 */
package com.google.android.exoplayer2.extractor;

public abstract class DefaultTrackOutput_IA  {}
