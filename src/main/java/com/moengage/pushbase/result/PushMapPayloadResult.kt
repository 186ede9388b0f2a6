/*
 * Holds a push payload as a map with untyped keys and values.
 */
package com.moengage.pushbase.result

data class PushMapPayloadResult(val payload: Map<*, *>)
