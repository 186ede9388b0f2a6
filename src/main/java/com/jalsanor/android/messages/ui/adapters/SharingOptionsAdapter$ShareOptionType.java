package com.jalsanor.android.messages.ui.adapters;

import androidx.annotation.DrawableRes;

import com.jalsanor.android.messages.R;

/**
 * Each option type carries the icon for its button and a fixed lowercase name.
 */
public enum SharingOptionsAdapter$ShareOptionType {
    MMS                 (R.drawable.ic_share_default_messenger, "mms"),
    FACEBOOK_MESSENGER  (R.drawable.ic_share_facebook_messenger, "facebook_messenger"),
    FACEBOOK            (R.drawable.ic_share_facebook, "facebook"),
    WHATS_APP           (R.drawable.ic_share_whats_app, "whatsapp"),
    INSTAGRAM           (R.drawable.ic_share_instagram, "instagram"),
    TIKTOK              (R.drawable.ic_share_tiktok, "tiktok"),
    EMAIL               (R.drawable.ic_share_gmail, "email"),
    SAVE                (R.drawable.ic_share_save, "save"),
    MORE                (R.drawable.ic_share_more, "more");

    @DrawableRes
    public final int icon;
    /**
     * This is kept apart from the constant's name, so renaming a constant leaves it unchanged. For
     * example, WHATS_APP stays "whatsapp".
     */
    public final String internalName;

    SharingOptionsAdapter$ShareOptionType(@DrawableRes final int pIcon, final String pInternalName) {
        icon = pIcon;
        internalName = pInternalName;
    }
}
