package com.moengage.core.internal.model

/**
 * The outcome of a call to the SDK's server: what it answered, or why it failed.
 */
internal sealed class NetworkResult {

    class Success(val data: Any) : NetworkResult()

    class Failure(val message: String?) : NetworkResult()
}
