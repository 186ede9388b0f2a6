/*
 * A string map of event parameters, pre-filled at construction with Source, Shape and Location
 * from the given values. Those values are also kept as fields, together with the analytics helper.
 */
package com.jalsanor.android.messages.utilities;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;

import java.util.HashMap;

class EventParams extends HashMap<String, String> {
    final AnalyticsHelper helper;
    final String source;
    final String headShape;
    final String flow;

    EventParams(AnalyticsHelper helper, String source, String headShape, String flow) {
        this.helper = helper;
        this.source = source;
        this.headShape = headShape;
        this.flow = flow;
        put("Source", this.source);
        put("Shape", this.headShape);
        put("Location", this.flow);
    }
}
