package com.jalsanor.app.data.domain

/**
 * Template group of a search result, read from its templateGroupTypeName (the names the search
 * filters use). SY_VIDEO is the e-card group, shown as a thumbnail; a name matching no group is
 * UNKNOWN.
 */
enum class TemplateGroupType(val templateGroupTypeName: String) {
    SY_VIDEO("Starring You Ecard"),
    SY_CLIP("Starring You Clip"),
    SY_GIF("Starring You Gif"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun get(templateGroupTypeName: String): TemplateGroupType =
            entries.firstOrNull { it != UNKNOWN && it.templateGroupTypeName == templateGroupTypeName } ?: UNKNOWN
    }
}
