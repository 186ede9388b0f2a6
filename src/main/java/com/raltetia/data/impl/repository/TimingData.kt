/*
 * Holds identifiers and timestamps for one page's selection, experiences request, JSON parse and
 * placement steps, all as mutable properties.
 */
package com.raltetia.data.impl.repository

/**
 * Nullable marks start as null, while the selection and experiences-request start and end values
 * default to zero, so an unset one reads as 0 rather than absent.
 */
data class TimingData(
    var sessionId: String? = null,
    var pageId: String? = null,
    var pageInstanceGuid: String? = null,
    var pluginId: String? = null,
    var pluginName: String? = null,
    var pageInit: Long? = null,
    var selectionStart: Long = 0,
    var selectionEnd: Long = 0,
    var experiencesRequestStart: Long = 0,
    var experiencesRequestEnd: Long = 0,
    var experienceJsonParseStart: Long? = null,
    var experienceJsonParseEnd: Long? = null,
    var placementInteractive: Long? = null,
    var jointSdkSelectPlacements: Long? = null,
)
