package com.moengage.core.internal.utils

import android.net.Uri
import com.moengage.core.config.DomainConfig

/**
 * The [url] with its host replaced by the configured custom base domain; the url is returned as
 * it is when no custom domain is set.
 */
internal fun getUrlWithMappedDomain(domainConfig: DomainConfig, url: String): String {
    val customDomain = domainConfig.customBaseDomain
    if (customDomain.isBlank()) return url
    val uri = Uri.parse(url)
    if (uri.authority.isNullOrBlank()) return url
    return uri.buildUpon().encodedAuthority(customDomain).build().toString()
}
