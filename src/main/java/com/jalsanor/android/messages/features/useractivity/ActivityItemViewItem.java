/*
 * Abstract base shared by single-item user-activity view items; adds no members.
 */
package com.jalsanor.android.messages.features.useractivity;

import com.jalsanor.android.messages.ui.adapters.useractivity.UserActivityItemViewItem;

public abstract class ActivityItemViewItem implements UserActivityItemViewItem {

}
