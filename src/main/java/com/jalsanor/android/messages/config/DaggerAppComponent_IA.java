/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.jalsanor.android.messages.config;

public abstract class DaggerAppComponent_IA {}
