package com.raltetia.network

/**
 * The release version without a release-candidate suffix: "6.0.1-rc.2" and "6.0.1-RC2" give
 * "6.0.1"; a version without one is returned as it is.
 */
internal fun String.trimReleaseCandidateSuffix(): String =
    replace(Regex("-rc\\.?\\d*$", RegexOption.IGNORE_CASE), "")
