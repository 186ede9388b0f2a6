/*
 * Carries frequency-capping user activity data: two JSON objects, for query parameters and
 * frequency data, plus optional user identifiers. The four-argument constructor is called by
 * FrequencyCappingUserActivityPayload$$serializer after decoding and checks the field mask. The
 * three-argument constructor builds a payload directly, for example for encoding. The Companion
 * returns the serializer.
 */
package com.moengage.inapp.internal.model.network;

import com.moengage.core.internal.model.network.UserIdentifiers;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class FrequencyCappingUserActivityPayload {
    public final JsonObject queryParams;
    public final UserIdentifiers userIdentifiers;
    public final JsonObject frequencyCappingData;

    public static final FrequencyCappingUserActivityPayload$Companion Companion = new FrequencyCappingUserActivityPayload$Companion();

    // Used by the generated serializer; query params and frequency data are required, identifiers are optional.
    public FrequencyCappingUserActivityPayload(int seen, JsonObject queryParams, UserIdentifiers userIdentifiers, JsonObject frequencyCappingData) {
        // Mask 5 covers bits 1 and 4. For example, seen 3 gives 3 & 5 = 1, so the exception
        // reports frequency_data as missing.
        if(5 != (seen & 5)) {
            EnumsKt.throwMissingFieldException(seen, 5, FrequencyCappingUserActivityPayload$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.queryParams = queryParams;
        // When bit 2 is unset, identifiers never appeared in the input, so the field becomes null
        // whatever argument was passed.
        if((seen & 2) == 0) {
            this.userIdentifiers = null;
        } else {
            this.userIdentifiers = userIdentifiers;
        }

        this.frequencyCappingData = frequencyCappingData;
    }

    /**
     * Performs no mask check; identifiers may be null, and the serializer then omits it unless
     * defaults are encoded.
     */
    public FrequencyCappingUserActivityPayload(JsonObject queryParams, UserIdentifiers userIdentifiers, JsonObject frequencyCappingData) {
        super();
        this.queryParams = queryParams;
        this.userIdentifiers = userIdentifiers;
        this.frequencyCappingData = frequencyCappingData;
    }
}
