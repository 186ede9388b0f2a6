/*
 * Result states for deleting a person from a profile; each state is a single shared instance with
 * no data of its own.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels;

public abstract class DeletePersonFromProfileResult {

    public static final class InProgress extends DeletePersonFromProfileResult {
        public static final InProgress INSTANCE = new InProgress();
    }

    public static final class Succeeded extends DeletePersonFromProfileResult {
        public static final Succeeded INSTANCE = new Succeeded();
    }
}
