/*
 * Holds fixed key lists for reading campaign attribution fields, each pairing a utm_-prefixed
 * parameter name with its bare form.
 */
package com.moengage.core.internal.analytics;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class SourceProcessorKt {
    /**
     * Each list has exactly two entries with the utm_ form first, so a caller walking a list in
     * order meets it before the bare name.
     */
    public static final List sourceKeys = CollectionsKt.listOf(new String[]{"utm_source", "source"});
    public static final List campaignNameKeys = CollectionsKt.listOf(new String[]{"utm_campaign", "campaign"});
    public static final List mediumKeys = CollectionsKt.listOf(new String[]{"utm_medium", "medium"});
    public static final List campaignIdKeys = CollectionsKt.listOf(new String[]{"utm_id", "id"});
    public static final List contentKeys = CollectionsKt.listOf(new String[]{"utm_content", "content"});
    public static final List termKeys = CollectionsKt.listOf(new String[]{"utm_term", "term"});

}
