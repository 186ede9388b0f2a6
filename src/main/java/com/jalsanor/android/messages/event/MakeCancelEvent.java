/*
 * Carries no data; receivers can act only on its type.
 */
package com.jalsanor.android.messages.event;

public final class MakeCancelEvent {
}
