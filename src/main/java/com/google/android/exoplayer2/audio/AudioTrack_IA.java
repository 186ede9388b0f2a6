/*
 * Declares an abstract class with no members, so it holds no behaviour.
 */
package com.google.android.exoplayer2.audio;

public abstract class AudioTrack_IA  {}
