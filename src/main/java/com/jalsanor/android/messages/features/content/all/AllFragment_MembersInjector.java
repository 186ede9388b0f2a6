/*
 * Writes a supplied AllPresenter straight into the given AllFragment's presenter field.
 */
package com.jalsanor.android.messages.features.content.all;

public final class AllFragment_MembersInjector {
    public static void injectPresenter(AllFragment instance, AllPresenter presenter) {
        instance.presenter = presenter;
    }
}
