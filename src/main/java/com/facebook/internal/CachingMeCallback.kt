/*
 * Caches a successful Graph response's JSON under the given key before calling onSuccess; an error
 * skips the cache and calls onFailure with its exception.
 */
package com.facebook.internal

import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject

/** Intercepts a complete Me callback, caching the result before invoking the real callback */
internal class CachingMeCallback(
    private val callback: Utility.GraphMeRequestWithCacheCallback,
    private val cacheKey: String
) : GraphRequest.Callback {
  override fun onCompleted(response: GraphResponse) {
    val data: JSONObject? = response.jsonObject
    val error: FacebookRequestError? = response.error
    if (error != null) {
      callback.onFailure(error.exception)
    } else {
      // With no error and no JSON, requireNotNull throws, so nothing is cached or reported.
      ProfileInformationCache.infoCache.put(cacheKey, requireNotNull(data))
      callback.onSuccess(requireNotNull(data))
    }
  }
}
