package com.jalsanor.android.messages.features.head.creation;

import android.os.Parcelable;

/**
 * Root of the parcelable head-creation flows. Each concrete flow defines its own CREATOR and
 * parcel layout.
 */
public abstract class HeadCreationFlow implements Parcelable {
}
