/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalsanor.android.messages.config;

public final class GsonModule {

}
