/*
 * Suspending initialization from font names and font file paths, reported through a Flow.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.flow.Flow

interface InitHandler {
    suspend fun init(fontPostScriptNames: Set<String>, fontFilePathMap: Map<String, String>): Flow<Unit>
}
