/*
 * Static setter that writes the injected data source into a CategoriesFragment's protected field.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.api.DataSource;

public final class CategoriesFragment_MembersInjector {
    public static void injectMDataSource(CategoriesFragment instance, DataSource mDataSource) {
        instance.mDataSource = mDataSource;
    }
}
