/*
 * Builds a table once, when the class loads, that maps each SupportedEncryptionDataType ordinal to
 * a case number starting at one.
 */
package com.moengage.platform.internal.storage.preference;

import com.moengage.platform.internal.storage.model.storage.SupportedEncryptionDataType;

/**
 * Maps SupportedEncryptionDataType ordinals to switch case indices.
 */
public abstract class EncryptedSharedPreferenceImpl$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SupportedEncryptionDataType.values().length];
        // The index is the ordinal and the value is the ordinal plus one, so ordinal 2 maps to 3.
        mapping[0] = 1;
        mapping[1] = 2;
        mapping[2] = 3;
        mapping[3] = 4;
        mapping[4] = 5;
        mapping[5] = 6;
        $EnumSwitchMapping$0 = mapping;
    }
}
