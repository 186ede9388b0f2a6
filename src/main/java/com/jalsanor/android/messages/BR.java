package com.jalsanor.android.messages;

/**
 * Bindable property ids of the app module, as the data-binding compiler numbers them. The layouts
 * bind no observable properties of their own, so only the id that stands for "every property" is
 * declared.
 */
public class BR {
    public static final int _all = 0;
}
