package com.jalsanor.android.messages.data.db;

import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;

/**
 * Room type converters of the app database: a head template's flow is stored as
 * "main_secondary_personId", with an empty last part when there is no person.
 */
public final class JalsaNorConverters {

    public static String headFlowToString(HeadTemplateEntity.HeadFlow headFlow) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(headFlow.getMain());
        stringBuilder.append("_");
        stringBuilder.append(headFlow.getSecondary());
        stringBuilder.append("_");
        Long personId = headFlow.getPersonId();
        stringBuilder.append(personId != null ? personId : "");
        return stringBuilder.toString();
    }

    /**
     * Splitting "M_S_" gives three parts with an empty third, so personId is null. "M_S" gives two
     * parts and also yields null. Fewer than two parts throws IndexOutOfBoundsException, and a
     * non-numeric third part throws NumberFormatException.
     */
    public static HeadTemplateEntity.HeadFlow stringToHeadFlow(String headFlowString) {
        String[] split = headFlowString.split("_", -1);
        Long personId = split.length == 3 && !split[2].isEmpty() ? Long.valueOf(split[2]) : null;
        return new HeadTemplateEntity.HeadFlow(personId, split[0], split[1]);
    }
}
