/*
 * Outcome of a request: either success data or a request failure.
 */
package com.moengage.core.task

import com.moengage.core.model.MoERequestFailure

public sealed class MoEResult {

    public data class Success(val data: Any) : MoEResult()

    public data class Failure(val error: MoERequestFailure) : MoEResult()
}
