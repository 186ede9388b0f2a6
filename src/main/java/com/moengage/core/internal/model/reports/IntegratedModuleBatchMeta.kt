/*
 * Groups integrated module info with a sync version and app metadata.
 */
package com.moengage.core.internal.model.reports

import com.adobe.xmp.impl.ParseState

internal data class IntegratedModuleBatchMeta(
    val integratedModulesInfo: List<IntegratedModuleMetaInfo>,
    val lastIntegratedModulesSyncVersion: Int,
    val appMeta: ParseState
)
