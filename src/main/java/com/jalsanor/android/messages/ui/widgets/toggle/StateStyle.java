/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.jalsanor.android.messages.ui.widgets.toggle;

public abstract class StateStyle {}
