/*
 * Holds two untyped values, payload and requestId, on top of a NodeChain$Differ base that each
 * constructor builds from the given differ and false. Four overloaded constructors accept
 * different type pairs but store them in the same two Object fields. Code reading them must cast
 * according to which constructor built the instance.
 */
package com.moengage.core.internal.model.network.data;

import androidx.compose.ui.node.NodeChain$Differ;

import com.moengage.campaigns.core.internal.model.ulink.UniversalClickTrackPayload;
import com.moengage.core.internal.model.DeviceType;
import com.moengage.inapp.internal.model.network.FrequencyCappingUserActivityPayload;
import com.moengage.inapp.internal.model.network.TestInAppEventsPayload;

import java.util.Map;

/**
 * @suppress
 */
public final class DeviceAddRequest extends NodeChain$Differ {
  public final Object payload;

  public final Object requestId;

  /**
   * Here the argument named requestId, a FrequencyCappingUserActivityPayload, is stored in
   * requestId, and the DeviceType is stored in payload.
   */
  public DeviceAddRequest(NodeChain$Differ differ, FrequencyCappingUserActivityPayload
      requestId, DeviceType payload) {
    super(differ, false);
    this.requestId = requestId;
    this.payload = payload;
  }

  public DeviceAddRequest(NodeChain$Differ differ, TestInAppEventsPayload payload, String requestId) {
    super(differ, false);
    this.payload = payload;
    this.requestId = requestId;
  }

  public DeviceAddRequest(NodeChain$Differ differ, String requestId, DeviceDataPayload payload) {
    super(differ, false);
    this.requestId = requestId;
    this.payload = payload;
  }

  public DeviceAddRequest(NodeChain$Differ differ, Map requestId, UniversalClickTrackPayload payload) {
    super(differ, false);
    this.requestId = requestId;
    this.payload = payload;
  }
}
