/*
 * Carries a single payload, either a LogRequestPayload or a ConfigPayload, on a NodeChain$Differ
 * base built from the given differ and false. The field is typed Object, so readers cast according
 * to the constructor that was used.
 */
package com.moengage.core.internal.model.network.logger;

import androidx.compose.ui.node.NodeChain$Differ;

import com.moengage.core.internal.model.network.config.ConfigPayload;

/**
 * @suppress
 */
public final class LogRequest extends NodeChain$Differ {
  public final Object payload;

  public LogRequest(NodeChain$Differ differ, LogRequestPayload
      payload) {
    super(differ, false);
    this.payload = payload;
  }

  public LogRequest(
      NodeChain$Differ type, ConfigPayload payload) {
    super(type, false);
    this.payload = payload;
  }
}
