/*
 * Holds one shared factory instance, built once when this class initializes.
 */
package com.jalsanor.app.analytics;

public abstract class PerformanceAnalytics_Factory$InstanceHolder {

    public static final com.jalsanor.app.util.rokt.RoktHelper_Factory INSTANCE = new com.jalsanor.app.util.rokt.RoktHelper_Factory(16);

}
