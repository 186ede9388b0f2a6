/*
 * Wraps a base request with a payload, built from either a config payload or a log request
 * payload.
 */
package com.moengage.core.internal.model.network.logger

import androidx.compose.ui.node.NodeChain
import com.moengage.core.internal.model.network.config.ConfigPayload

internal class LogRequest : NodeChain.Differ {
    /**
     * Typed as Any because either constructor may set it.
     */
    val payload: Any

    constructor(baseRequest: NodeChain.Differ, payload: ConfigPayload) : super(baseRequest, false) {
        this.payload = payload
    }

    constructor(request: NodeChain.Differ, payload: LogRequestPayload) : super(request, false) {
        this.payload = payload
    }
}
