/*
 * Builds a log message only when invoke is called: classId picks one of two fixed message
 * templates, and the stored name and value are appended to it. Any classId other than 0 gives the
 * unsupported-data-type message.
 */
package com.moengage.core;

import kotlin.jvm.functions.Function0;

public final class AttributeLogMessage implements Function0 {
    public final int classId;
    public final String name;
    public final Object value;

    public AttributeLogMessage(int classId, Object owner, Object value, String name) {
        this.classId = classId;
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object value = this.value;
        String name = this.name;
        // Negative ids and ids above 0 all fall through to the default message.
        switch (classId) {
            case 0:
                return "Core_Properties processObjectAttribute() : Will process: " + name + " : " + value;
            default:
                return "InApp_11.2.0_HtmlJavaScriptInterface setUserAttribute() : name: " + name + " value: " + value
                        + ", unsupported data type.";
        }
    }
}
