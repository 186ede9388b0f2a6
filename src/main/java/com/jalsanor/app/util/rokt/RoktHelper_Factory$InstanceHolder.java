package com.jalsanor.app.util.rokt;

public abstract class RoktHelper_Factory$InstanceHolder {

    /**
     * Built once, when this holder class is first loaded, and then shared. Id 0 builds a new
     * RoktHelper on each get().
     */
    public static final RoktHelper_Factory INSTANCE = new RoktHelper_Factory(0);

}
