/*
 * Pairs a make id with the kind of event that happened to it; both are fixed at construction and
 * only read through getters.
 */
package com.jalsanor.android.messages.model.user;

public class MakeEvent {

    /**
     * toString gives the snake_case wire name, so MAKE_OWNER_VIEW yields make_owner_view; name()
     * still returns the constant name.
     */
    public enum MakeEventType {
        MAKE_PREVIEW_VIEW("make_preview_view"),
        IN_FLOW_REGISTRATION("in_flow_registration"),
        IN_FLOW_SUBSCRIPTION_PURCHASE("in_flow_subscription_purchase"),
        MAKE_OWNER_VIEW("make_owner_view"),
        MAKE_RECIPIENT_VIEW("make_recipient_view"),
        MAKE_IN_APP_DOWNLOAD("make_in_app_download");

        private String mStringRepresentation;

        MakeEventType(String str) {
            mStringRepresentation = str;
        }

        @Override
        public String toString() {
            return mStringRepresentation;
        }
    }

    private String mMakeId;
    private MakeEventType mMakeEventType;

    public MakeEvent(String id, MakeEventType eventType) {
        mMakeId = id;
        mMakeEventType = eventType;
    }

    public MakeEventType getMakeEventType() {
        return mMakeEventType;
    }

    public String getMakeId() {
        return mMakeId;
    }

}
