/*
 * Abstract class that holds only a normalised log tag.
 */
package com.jalsanor.android.messages.utilities;

public abstract class BindingAdapters {
	public static final String TAG = JJLog.getNormalizedTag("BindingAdapters");
}
