/*
 * Marker event with no data, announcing only that the set of heads has changed.
 */
package com.jalsanor.android.messages.event;

public class HeadsChangedEvent {
}
