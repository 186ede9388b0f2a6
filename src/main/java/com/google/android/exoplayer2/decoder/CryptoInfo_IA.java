/*
 * Declares an abstract class with no members, so it holds no behaviour.
 */
package com.google.android.exoplayer2.decoder;

public abstract class CryptoInfo_IA  {}
