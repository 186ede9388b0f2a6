/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.jalsanor.android.messages.managers;

/**
 * Being abstract, it can only be instantiated through a subclass.
 */
public abstract class BaseManager {
    public BaseManager() {
    }
}
