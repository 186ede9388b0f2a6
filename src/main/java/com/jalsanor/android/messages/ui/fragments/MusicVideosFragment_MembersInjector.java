/*
 * Writes the injected DataSource into MusicVideosFragment's protected field, so this class must
 * stay in the same package.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.api.DataSource;

public final class MusicVideosFragment_MembersInjector
{
    public static void injectMDataSource(MusicVideosFragment instance, DataSource mDataSource)
    {
        instance.mDataSource = mDataSource;
    }
}
