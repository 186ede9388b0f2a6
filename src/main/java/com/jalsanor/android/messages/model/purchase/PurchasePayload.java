/*
 * Converts a purchase payload, a user id plus a make id, to and from JSON with one shared Jackson
 * mapper. fromString parses a string into an instance and toString writes one back; both return
 * null instead of throwing when conversion fails, so callers must check for null.
 */
package com.jalsanor.android.messages.model.purchase;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PurchasePayload {

    /**
     * Written under snake_case keys, so the JSON reads {"user_id": ..., "make_id": ...}.
     */
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("make_id")
    private String makeId;

    /**
     * Keys in incoming JSON that match no field are skipped instead of failing the parse.
     */
    private static ObjectMapper OBJECT_MAPPER = new ObjectMapper().configure(
            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Nullable
    public static PurchasePayload fromString(@Nullable String payload) {
        if (payload == null) {
            return null;
        }

        // A malformed or mismatched string lands in the catch and falls through to return null.
        try {
            return OBJECT_MAPPER.readValue(payload, PurchasePayload.class);
        } catch (IOException e) {
            // TODO log the exception somewhere for post-crash analytics.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Serializes the payload to a JSON string.
     *
     * @return null, if the payload could not be serialized to JSON.
     */
    @Nullable
    @Override
    public String toString() {
        try {
            return OBJECT_MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return null;
    }

}
