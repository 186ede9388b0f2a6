/*
 * Converts cards, share channels and account provider types into analytics event objects and plain
 * string labels. Share channels arrive as unboxed int values, and
 * SolverVariable$Type$EnumUnboxingSharedUtility.ordinal turns each into a number matched against 0
 * to 11. Account provider types switch on their own ordinal. Content types go through the case
 * table in AnalyticsHelperKt$WhenMappings. An unmatched share-channel or provider value throws
 * NoWhenBranchMatchedException, while an unmapped content type yields null.
 */
package com.jalsanor.android.messages.analytics;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.authentication.AccountProviderType;

import kotlin.NoWhenBranchMatchedException;

public abstract class AnalyticsHelperKt {
    public static final VideoCastCountOptions _access$getCastCountOptions(Card card) {
        // Only a cast count of exactly one is Single; a count of 0, like 2 or more, reports
        // Multiple.
        if (card.getCastCount().size() == 1) {
            return VideoCastCountOptions.Single.INSTANCE;
        }
        return VideoCastCountOptions.Multiple.INSTANCE;
    }

    // The share channel is an unboxed enum value.
    public static final Event.Share.Method _access$toAnalytics(int shareChannel) {
        // Several channels share one event method: ordinals 8 and 9 both report SaveToDevice, and
        // 7, 10 and 11 all report OperatingSystemOptions. The event is therefore coarser than the
        // label from _access$toSingularShareChannel.
        switch (SolverVariable$Type$EnumUnboxingSharedUtility.ordinal(shareChannel)) {
            case 0:
                return Event.Share.Method.Text.INSTANCE;
            case 1:
                return Event.Share.Method.FacebookMessenger.INSTANCE;
            case 2:
                return Event.Share.Method.Facebook.INSTANCE;
            case 3:
                return Event.Share.Method.Instagram.INSTANCE;
            case 4:
                return Event.Share.Method.WhatsApp.INSTANCE;
            case 5:
                return Event.Share.Method.TikTok.INSTANCE;
            case 6:
                return Event.Share.Method.Email.INSTANCE;
            case 7:
                return Event.Share.Method.OperatingSystemOptions.INSTANCE;
            case 8:
                return Event.Share.Method.SaveToDevice.INSTANCE;
            case 9:
                return Event.Share.Method.SaveToDevice.INSTANCE;
            case 10:
                return Event.Share.Method.OperatingSystemOptions.INSTANCE;
            case 11:
                return Event.Share.Method.OperatingSystemOptions.INSTANCE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Event.Auth.Method _access$toAnalyticsAuthMethod(AccountProviderType type) {
        // Ordinals 1 and 2 both report Google, so the event cannot tell those two provider types
        // apart.
        switch (type.ordinal()) {
            case 0:
                return Event.Auth.Method.Facebook.INSTANCE;
            case 1:
            case 2:
                return Event.Auth.Method.Google.INSTANCE;
            case 3:
                return Event.Auth.Method.Email.INSTANCE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final String _access$toSingularContentType(Card card) {
        ContentType type = card.getType();
        // Goes through the case table rather than the raw ordinal: ECARD maps to case 1, which
        // returns "starringYouEcard".
        switch (AnalyticsHelperKt$WhenMappings.$EnumSwitchMapping$5[type.ordinal()]) {
            case 1:
            case 2:
                return "starringYouEcard";
            case 3:
                return "starringYouVertical";
            case 4:
                return "starringYouClip";
            default:
                // Content types without a table entry have case 0 and land here, so callers must
                // handle a null label.
                return null;
        }
    }

    // The share channel is an unboxed enum value.
    public static final String _access$toSingularShareChannel(int shareChannel) {
        // Each of the 12 ordinals gets its own label; for example, ordinal 8 gives "save-gif" and
        // 9 gives "save-video", where the event method gives SaveToDevice for both.
        switch (SolverVariable$Type$EnumUnboxingSharedUtility.ordinal(shareChannel)) {
            case 0:
                return "text";
            case 1:
                return "facebook-messenger";
            case 2:
                return "facebook";
            case 3:
                return "instagram";
            case 4:
                return "whatsapp";
            case 5:
                return "tiktok";
            case 6:
                return "email";
            case 7:
                return "more-link";
            case 8:
                return "save-gif";
            case 9:
                return "save-video";
            case 10:
                return "more-gif";
            case 11:
                return "more-video";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
