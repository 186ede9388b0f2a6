/*
 * Converts a user id and a make id to and from JSON with a shared Jackson mapper.
 */
package com.jalsanor.android.messages.api.model.purchase;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class PurchasePayload {
    /**
     * Unknown keys in incoming JSON are skipped instead of failing the parse.
     */
    private static ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("make_id")
    private String makeId;

    /**
     * The no-argument constructor lets Jackson create the object before filling the annotated
     * fields.
     */
    public PurchasePayload() {
    }

    public PurchasePayload(String userId, String makeId) {
        this.userId = userId;
        this.makeId = makeId;
    }

    /**
     * Returns null both for null input and for JSON that fails to parse, so callers cannot tell
     * the two cases apart.
     */
    public static PurchasePayload fromString(String payload) {
        if (payload == null) return null;
        try {
            return OBJECT_MAPPER.readValue(payload, PurchasePayload.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getMakeId() {
        return makeId;
    }

    @Override
    public String toString() {
        // Yields a JSON object with user_id and make_id keys, or null if writing fails.
        try {
            return OBJECT_MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
