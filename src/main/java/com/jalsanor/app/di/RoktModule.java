package com.jalsanor.app.di;

/**
 * No fields or methods; this class carries no state or behaviour.
 */
public final class RoktModule {

}
