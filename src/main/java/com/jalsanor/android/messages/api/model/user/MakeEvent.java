/*
 * Pairs a make id with one of a fixed set of event kinds. Each kind's toString gives a snake_case
 * name, such as "make_preview_view" for MAKE_PREVIEW_VIEW, rather than the constant name.
 */
package com.jalsanor.android.messages.api.model.user;

public class MakeEvent {
    public enum MakeEventType {
        MAKE_PREVIEW_VIEW("make_preview_view"),
        IN_FLOW_REGISTRATION("in_flow_registration"),
        IN_FLOW_SUBSCRIPTION_PURCHASE("in_flow_subscription_purchase"),

        MAKE_OWNER_VIEW("make_owner_view"),
        MAKE_RECIPIENT_VIEW("make_recipient_view"),
        MAKE_IN_APP_DOWNLOAD("make_in_app_download");

        private String mStringRepresentation;

        MakeEventType(String stringRepresentation) {
            mStringRepresentation = stringRepresentation;
        }

        /**
         * Returns the lower-case text given in the constant list, not name(), so string
         * concatenation and logging show that form.
         */
        @Override
        public String toString() {
            return mStringRepresentation;
        }
    };

    private String mMakeId;
    private MakeEventType mMakeEventType;

    public MakeEvent(String makeId, MakeEventType eventType) {
        mMakeId = makeId;
        mMakeEventType = eventType;
    }

    public String getMakeId() {
        return mMakeId;
    }

    public MakeEventType getMakeEventType() {
        return mMakeEventType;
    }
}
