/*
 * Marker interface with no members; the failure-reason singletons implement it.
 */
package com.moengage.core.model;

public interface MoERequestFailureReason {}
