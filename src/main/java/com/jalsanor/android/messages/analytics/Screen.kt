/*
 * Names each screen the app reports to analytics. Each enum constant is paired with the lowercase
 * snake_case string that is sent as that screen's name.
 */
package com.jalsanor.android.messages.analytics

/**
 * The screens reported to analytics; firebaseName is the screen name sent with each view.
 */
enum class Screen(val firebaseName: String) {
    /**
     * The constant names and the strings differ only in case. Renaming a constant therefore leaves
     * the reported name unchanged unless its string is edited too.
     */
    ACCOUNT("account"),
    APP_VERSION_BLOCKER("app_version_blocker"),
    AUTH_GET_STARTED("auth_get_started"),
    AUTH_LOGIN("auth_login"),
    AUTH_REGISTER("auth_register"),
    AUTH_RESET_PASSWORD("auth_reset_password"),
    BROWSE_CLIPS("browse_clips"),
    BROWSE_ECARD_CATEGORIES("browse_ecard_categories"),
    BROWSE_ECARD_CATEGORY("browse_ecard_category"),
    BROWSE_EVERYTHING("browse_everything"),
    BROWSE_GIFS("browse_gifs"),
    BROWSE_MUSIC_VIDEOS("browse_music_videos"),
    BROWSE_SHORTIES("browse_shorties"),
    BROWSE_VIDEOS("browse_videos"),
    /**
     * The FACE_ screens share one prefix in both the constant and the reported name.
     */
    FACE_CASTING_CARD("face_casting_card"),
    FACE_CASTING_FULLSCREEN("face_casting_fullscreen"),
    FACE_JAW_POSITION("face_jaw_position"),
    FACE_PHOTO_SELECT("face_photo_select"),
    FACE_PHOTO_TAKE("face_photo_take"),
    FACE_POSITION("face_position"),
    FACE_RELATION_SUCCESS("face_relation_success"),
    FACE_RELATION_UPSELL("face_relation_upsell"),
    ORPHAN_WHO_IS_THIS("orphan_who_is_this"),
    POST_SHARE("post_share"),
    SEARCH_NO_RESULTS("search_no_results"),
    SEARCH_RESULTS("search_results"),
    VIEW_GIF("view_gif"),
    /**
     * VIEW_VIDEO and VIEW_VIDEO_UNCASTED are separate names, so casted and uncasted video views
     * are reported apart.
     */
    VIEW_VIDEO("view_video"),
    VIEW_VIDEO_UNCASTED("view_video_uncasted")
}
