/*
 * Stateless signal type; extending Throwable directly makes it checked.
 */
package com.jalsanor.android.messages.authentication;

public final class UpdateRequiredException extends java.lang.Throwable {}
