/*
 * Builds lookup tables, once when the class is first initialized, that turn an enum constant's
 * ordinal into a small case number (1, 2, …) for switch statements. A 0 entry means the constant
 * has no case and falls to the switch's default branch. Mask, head-source and content-type tables
 * are published as static fields, and AnalyticsHelperKt reads the content-type table to pick a
 * content label. The share-channel, search-source and account-provider arrays are filled by fixed
 * ordinal index and stay local to the initializer.
 */
package com.jalsanor.android.messages.analytics;

import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.authentication.AccountProviderType;
import com.jalsanor.android.messages.features.search.Searchable$SearchSource;

public abstract class AnalyticsHelperKt$WhenMappings {
    /**
     * Case numbers for Mask ordinals: peanut through cat2 get 1 to 12 in the order written below.
     */
    public static final int[] $EnumSwitchMapping$2;
    /**
     * Case numbers for HeadSourceType: CameraRoll gets 1 and TakePicture gets 2.
     */
    public static final int[] $EnumSwitchMapping$3;
    /**
     * Case numbers for ContentType, read by _access$toSingularContentType: ECARD 1, SY_ECARD 2,
     * SY_VIDEO 3, SY_CLIP 4; any other constant stays 0.
     */
    public static final int[] $EnumSwitchMapping$5;

    static {
        // Fixed length 12, matching the share-channel ordinals 0 to 11 switched on in
        // AnalyticsHelperKt; ordinal n gets case n+1, so ordinal 0 maps to 1 and ordinal 11 to 12.
        int[] shareChannelMapping = new int[12];
        try {
            shareChannelMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[8] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[9] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[10] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            shareChannelMapping[11] = 12;
        } catch (NoSuchFieldError ignored) {}
        // Sized by the enum but written at fixed indices 0 to 7, so the enum needs at least 8
        // constants. With fewer, the write throws ArrayIndexOutOfBoundsException, which the
        // NoSuchFieldError handlers do not catch, and class initialization fails.
        int[] searchSourceMapping = new int[Searchable$SearchSource.values().length];
        try {
            searchSourceMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Order is not by ordinal: ordinal 3 gets case 2, while ordinals 1 and 2 get cases 3
            // and 4.
            searchSourceMapping[3] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            searchSourceMapping[1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            searchSourceMapping[2] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            searchSourceMapping[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            searchSourceMapping[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            searchSourceMapping[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            searchSourceMapping[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        int[] maskMapping = new int[Mask.values().length];
        try {
            // Reading Mask.peanut throws NoSuchFieldError if the Mask class loaded at runtime
            // lacks that constant; the catch leaves the entry at 0 and lets the other entries
            // still be filled.
            maskMapping[Mask.peanut.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.bubbly.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.bubbly2.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.boy.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.boy2.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.lady1.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.lady2.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.alien.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.benfrank.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.benfrank2.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.cat.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            maskMapping[Mask.cat2.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        // The table is assigned to the field only after every entry is written.
        $EnumSwitchMapping$2 = maskMapping;
        int[] headSourceMapping = new int[HeadSourceType.values().length];
        try {
            headSourceMapping[HeadSourceType.CameraRoll.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            headSourceMapping[HeadSourceType.TakePicture.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$3 = headSourceMapping;
        int[] accountProviderMapping = new int[AccountProviderType.values().length];
        try {
            // Ordinal 3 gets case 1, and ordinals 0 to 2 get cases 2 to 4.
            accountProviderMapping[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            accountProviderMapping[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            accountProviderMapping[1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            accountProviderMapping[2] = 4;
        } catch (NoSuchFieldError ignored) {}
        int[] contentTypeMapping = new int[ContentType.values().length];
        try {
            // ECARD and SY_ECARD get separate case numbers even though
            // _access$toSingularContentType gives both the same label.
            contentTypeMapping[ContentType.ECARD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            contentTypeMapping[ContentType.SY_ECARD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            contentTypeMapping[ContentType.SY_VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            contentTypeMapping[ContentType.SY_CLIP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$5 = contentTypeMapping;
    }
}
