// Stand-in for Localytics' PushCampaign (the SDK is not served by Maven Central): a push message's
// campaign, with the key/value attributes sent along with it.
package com.localytics.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PushCampaign {

    private final Map<String, String> attributes;

    public PushCampaign(Map<String, String> attributes) {
        this.attributes = attributes == null ? new HashMap<>() : new HashMap<>(attributes);
    }

    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }
}
