/*
 * Declares an abstract class whose body is empty, with no behaviour.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class BaseTrackSelection_IA  {

}
