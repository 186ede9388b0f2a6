/*
 * Declares an abstract class whose body is empty, with no behaviour.
 */
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecUtil_IA {

}
