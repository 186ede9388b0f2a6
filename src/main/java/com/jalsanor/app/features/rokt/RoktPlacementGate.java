/*
 * Holds two public mutable flags: whether revealed, and whether closed.
 */
package com.jalsanor.app.features.rokt;

public final class RoktPlacementGate {
    public boolean revealed;
    public boolean closed;
}
