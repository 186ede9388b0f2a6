package com.jalsanor.android.messages.data.db;

import com.google.gson.Gson;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;

/**
 * Room type converters of the app database: a head template's flow is stored as JSON text.
 */
public final class JalsaNorConverters {
    private static final Gson GSON = new Gson();

    public static String headFlowToString(HeadTemplateEntity.HeadFlow flow) {
        return flow == null ? null : GSON.toJson(flow);
    }

    public static HeadTemplateEntity.HeadFlow stringToHeadFlow(String value) {
        return value == null ? null : GSON.fromJson(value, HeadTemplateEntity.HeadFlow.class);
    }
}
