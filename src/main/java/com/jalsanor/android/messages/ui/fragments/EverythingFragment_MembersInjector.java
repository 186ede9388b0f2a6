/*
 * Assigns the DataSource to EverythingFragment's protected field directly.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.api.DataSource;

public final class EverythingFragment_MembersInjector {
    public static void injectMDataSource(EverythingFragment instance, DataSource mDataSource) {
        instance.mDataSource = mDataSource;
    }
}
