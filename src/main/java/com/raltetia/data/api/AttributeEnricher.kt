/*
 * Supplies extra string attributes as a key-value map.
 */
package com.raltetia.data.api

interface AttributeEnricher {
    fun enrich(): Map<String, String>
}
