/*
 * Switch lookup table over TemplateGroupType: the slot for SY_VIDEO's ordinal holds 1 and every
 * other slot holds 0.
 */
package com.jalsanor.app.features.search.results;

import com.jalsanor.app.data.domain.TemplateGroupType;

public abstract class SearchResultsItemBuilder$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TemplateGroupType.values().length];
        // The catch lets the class still load if SY_VIDEO is absent from the enum at runtime.
        try {
            mapping[TemplateGroupType.SY_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
