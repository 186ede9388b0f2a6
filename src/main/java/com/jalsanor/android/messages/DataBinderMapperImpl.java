/*
 * Turns an inflated layout resource id and its root view into the ViewDataBinding generated for
 * that layout. A static table maps each R.layout id to a dense local number from 1 to 97.
 * getDataBinder looks that number up, requires a non-null tag on the root, and sends the call to a
 * per-layout branch that checks the exact tag string and builds the binding. Numbers 1 to 50 are
 * built by internalGetViewDataBinding0 and the rest inline, while two layouts can also be bound
 * from several root views through the View[] overload. Layouts missing from the table yield null,
 * and collectDependencies names the one other mapper this one declares.
 */
package com.jalsanor.android.messages;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.databinding.ActivityAccountBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityAddFacesBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityCardPreviewBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityCastCardBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityCategoryBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityCreatePersonBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityForgotPasswordBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityJawCutBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityJoinBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityLaunchBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityLoginBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityMakeMessageBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityMyFacesBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityPaymentSuccessBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityPersonInfoBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityPersonPickerBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityPositionHeadBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityPrepayWallBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityProfileBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityPromoBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityRevampedHomeScreenBindingImpl;
import com.jalsanor.android.messages.databinding.ActivitySearchAlgoliaBindingImpl;
import com.jalsanor.android.messages.databinding.ActivitySearchBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityShakeNBakeBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityShareCardBindingImpl;
import com.jalsanor.android.messages.databinding.ActivitySignupBindingImpl;
import com.jalsanor.android.messages.databinding.ActivitySplashBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityTakePhotoBindingImpl;
import com.jalsanor.android.messages.databinding.ActivityUpdateRequiredBindingImpl;
import com.jalsanor.android.messages.databinding.AppBarHomeBindingImpl;
import com.jalsanor.android.messages.databinding.AppBarLightBindingImpl;
import com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl;
import com.jalsanor.android.messages.databinding.AppBarOnboardingBindingImpl;
import com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl;
import com.jalsanor.android.messages.databinding.CalendarDetailedViewBottomSheetBindingImpl;
import com.jalsanor.android.messages.databinding.CastDialogBottomSheetBindingImpl;
import com.jalsanor.android.messages.databinding.DayAndMonthBottomSheetDialogBindingImpl;
import com.jalsanor.android.messages.databinding.DialogBottomsheetBindingImpl;
import com.jalsanor.android.messages.databinding.EcardRowActiveHeadBindingImpl;
import com.jalsanor.android.messages.databinding.FeaturedVideoItemRevampedHomeBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentAccountBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentAddPersonAnniversaryBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentAddPersonBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentAddPersonBirthdayBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentAddPersonConfirmBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentAddPersonNameBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentAddPersonRelationBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentCameraBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentCastFacesBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentContentBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentCreatePersonBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentEcardsBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentEditFacesBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentFacesBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentMakeCardShareAppsBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentMakeMessageShareAppsBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentPaygateSceneCastedBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentPaymentBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentPersonHeadBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentPositionHeadBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentPositionHeadControlsBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentProfileBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentSearchCategoriesBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentSingleLineColumnAddPersonConfirmBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentUpsellConfirmationMomBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentUpsellConfirmationPersonBindingImpl;
import com.jalsanor.android.messages.databinding.FragmentUserActivityBindingImpl;
import com.jalsanor.android.messages.databinding.GifItemRevampedHomeBindingImpl;
import com.jalsanor.android.messages.databinding.GridItemCardBindingImpl;
import com.jalsanor.android.messages.databinding.GridItemClipBindingImpl;
import com.jalsanor.android.messages.databinding.GridItemLoadingBindingImpl;
import com.jalsanor.android.messages.databinding.GridItemMessageBindingImpl;
import com.jalsanor.android.messages.databinding.GridItemVideoBindingImpl;
import com.jalsanor.android.messages.databinding.LayoutPersonNavButtonsBindingImpl;
import com.jalsanor.android.messages.databinding.LinearProgressBarLayoutBindingImpl;
import com.jalsanor.android.messages.databinding.ListItemBottomSheetBindingImpl;
import com.jalsanor.android.messages.databinding.ListItemCardBindingImpl;
import com.jalsanor.android.messages.databinding.ListItemCategoryBindingImpl;
import com.jalsanor.android.messages.databinding.ListItemCategoryDetailsBindingImpl;
import com.jalsanor.android.messages.databinding.ListItemLoadingBindingImpl;
import com.jalsanor.android.messages.databinding.NavDrawerViewBindingImpl;
import com.jalsanor.android.messages.databinding.PreviewableItemCardBindingImpl;
import com.jalsanor.android.messages.databinding.ProfileHeadViewItemBindingImpl;
import com.jalsanor.android.messages.databinding.RevampedFragmentContentBindingImpl;
import com.jalsanor.android.messages.databinding.RevampedHomeListItemCategoryBindingImpl;
import com.jalsanor.android.messages.databinding.UpsellMeFragmentBindingImpl;
import com.jalsanor.android.messages.databinding.VideosItemRevampedHomeBindingImpl;
import com.jalsanor.android.messages.databinding.WidgetAccountEmailBindingImpl;
import com.jalsanor.android.messages.databinding.WidgetAccountMembershipBindingImpl;
import com.jalsanor.android.messages.databinding.WidgetAccountSocialsBindingImpl;
import com.jalsanor.android.messages.databinding.WidgetCardPreviewThumbBindingImpl;
import com.jalsanor.android.messages.databinding.WidgetJawCutHelpBindingImpl;
import com.jalsanor.android.messages.databinding.WidgetNoNetworkBindingImpl;
import com.jalsanor.android.messages.databinding.WidgetVideoPlayerViewBindingImpl;
import com.jalsanor.android.messages.ui.widgets.AccountSocialView;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.messages.ui.widgets.RatioImageView;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import java.util.ArrayList;
import java.util.List;

/**
 * The data binding runtime reaches this class through the DataBinderMapper contract, calling one
 * of the two getDataBinder overloads with a layout resource id and the inflated root. There is no
 * instance state: every table and method used by those overloads is static, so any number of
 * instances behave the same. Each branch either hands the view to a one-argument binding
 * constructor or assembles the binding here step by step.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers, dense from 1 to 97 and ordered by layout file name. 0 is deliberately
     * absent because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder
     * reads any value not above 0 as a layout this mapper does not know. Changing a number can
     * move a layout between the two dispatch groups, so each constant must stay consistent with
     * the switch that handles it.
     */
    private static final int LAYOUT_ACTIVITYACCOUNT = 1;
    private static final int LAYOUT_ACTIVITYADDFACES = 2;
    private static final int LAYOUT_ACTIVITYCARDPREVIEW = 3;
    private static final int LAYOUT_ACTIVITYCASTCARD = 4;
    private static final int LAYOUT_ACTIVITYCATEGORY = 5;
    private static final int LAYOUT_ACTIVITYCREATEPERSON = 6;
    private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 7;
    private static final int LAYOUT_ACTIVITYJAWCUT = 8;
    private static final int LAYOUT_ACTIVITYJOIN = 9;
    private static final int LAYOUT_ACTIVITYLAUNCH = 10;
    private static final int LAYOUT_ACTIVITYLOGIN = 11;
    private static final int LAYOUT_ACTIVITYMAKEMESSAGE = 12;
    private static final int LAYOUT_ACTIVITYMYFACES = 13;
    private static final int LAYOUT_ACTIVITYPAYMENTSUCCESS = 14;
    private static final int LAYOUT_ACTIVITYPERSONINFO = 15;
    private static final int LAYOUT_ACTIVITYPERSONPICKER = 16;
    private static final int LAYOUT_ACTIVITYPOSITIONHEAD = 17;
    private static final int LAYOUT_ACTIVITYPREPAYWALL = 18;
    private static final int LAYOUT_ACTIVITYPROFILE = 19;
    private static final int LAYOUT_ACTIVITYPROMO = 20;
    private static final int LAYOUT_ACTIVITYREVAMPEDHOMESCREEN = 21;
    private static final int LAYOUT_ACTIVITYSEARCH = 22;
    private static final int LAYOUT_ACTIVITYSEARCHALGOLIA = 23;
    private static final int LAYOUT_ACTIVITYSHAKENBAKE = 24;
    private static final int LAYOUT_ACTIVITYSHARECARD = 25;
    private static final int LAYOUT_ACTIVITYSIGNUP = 26;
    private static final int LAYOUT_ACTIVITYSPLASH = 27;
    private static final int LAYOUT_ACTIVITYTAKEPHOTO = 28;
    private static final int LAYOUT_ACTIVITYUPDATEREQUIRED = 29;
    private static final int LAYOUT_APPBARHOME = 30;
    private static final int LAYOUT_APPBARLIGHT = 31;
    private static final int LAYOUT_APPBARLIGHTFLAT = 32;
    private static final int LAYOUT_APPBARONBOARDING = 33;
    private static final int LAYOUT_APPBARTRANSPARENT = 34;
    private static final int LAYOUT_CALENDARDETAILEDVIEWBOTTOMSHEET = 35;
    private static final int LAYOUT_CASTDIALOGBOTTOMSHEET = 36;
    private static final int LAYOUT_DIALOGBOTTOMSHEET = 37;
    /**
     * The layout here is dialog_day_and_month_bottom_sheet, but its branch builds
     * DayAndMonthBottomSheetDialogBindingImpl, so the binding class name does not follow the
     * constant's word order.
     */
    private static final int LAYOUT_DIALOGDAYANDMONTHBOTTOMSHEET = 38;
    private static final int LAYOUT_ECARDROWACTIVEHEAD = 39;
    private static final int LAYOUT_FEATUREDVIDEOITEMREVAMPEDHOME = 40;
    private static final int LAYOUT_FRAGMENTACCOUNT = 41;
    private static final int LAYOUT_FRAGMENTADDPERSON = 42;
    private static final int LAYOUT_FRAGMENTADDPERSONANNIVERSARY = 43;
    private static final int LAYOUT_FRAGMENTADDPERSONBIRTHDAY = 44;
    private static final int LAYOUT_FRAGMENTADDPERSONCONFIRM = 45;
    private static final int LAYOUT_FRAGMENTADDPERSONNAME = 46;
    private static final int LAYOUT_FRAGMENTADDPERSONRELATION = 47;
    private static final int LAYOUT_FRAGMENTCAMERA = 48;
    private static final int LAYOUT_FRAGMENTCASTFACES = 49;
    /**
     * 50 is the last number handled by internalGetViewDataBinding0: getDataBinder computes (50 -
     * 1) / 50 = 0, which selects that helper.
     */
    private static final int LAYOUT_FRAGMENTCONTENT = 50;
    /**
     * 51 is the first number handled by the inline switch in getDataBinder: (51 - 1) / 50 = 1.
     * Every constant from here to 97 must have a case in that switch, or the call falls through to
     * the final null.
     */
    private static final int LAYOUT_FRAGMENTCREATEPERSON = 51;
    private static final int LAYOUT_FRAGMENTECARDS = 52;
    private static final int LAYOUT_FRAGMENTEDITFACES = 53;
    private static final int LAYOUT_FRAGMENTFACES = 54;
    private static final int LAYOUT_FRAGMENTMAKECARDSHAREAPPS = 55;
    private static final int LAYOUT_FRAGMENTMAKEMESSAGESHAREAPPS = 56;
    private static final int LAYOUT_FRAGMENTPAYGATESCENECASTED = 57;
    private static final int LAYOUT_FRAGMENTPAYMENT = 58;
    private static final int LAYOUT_FRAGMENTPERSONHEAD = 59;
    private static final int LAYOUT_FRAGMENTPOSITIONHEAD = 60;
    private static final int LAYOUT_FRAGMENTPOSITIONHEADCONTROLS = 61;
    private static final int LAYOUT_FRAGMENTPROFILE = 62;
    private static final int LAYOUT_FRAGMENTSEARCHCATEGORIES = 63;
    private static final int LAYOUT_FRAGMENTSINGLELINECOLUMNADDPERSONCONFIRM = 64;
    private static final int LAYOUT_FRAGMENTUPSELLCONFIRMATIONMOM = 65;
    private static final int LAYOUT_FRAGMENTUPSELLCONFIRMATIONPERSON = 66;
    /**
     * The layout is fragment_upsell_me, but its branch builds UpsellMeFragmentBindingImpl.
     */
    private static final int LAYOUT_FRAGMENTUPSELLME = 67;
    private static final int LAYOUT_FRAGMENTUSERACTIVITY = 68;
    private static final int LAYOUT_GIFITEMREVAMPEDHOME = 69;
    private static final int LAYOUT_GRIDITEMCARD = 70;
    private static final int LAYOUT_GRIDITEMCLIP = 71;
    private static final int LAYOUT_GRIDITEMLOADING = 72;
    private static final int LAYOUT_GRIDITEMMESSAGE = 73;
    private static final int LAYOUT_GRIDITEMVIDEO = 74;
    private static final int LAYOUT_LAYOUTPERSONNAVBUTTONS = 75;
    private static final int LAYOUT_LINEARPROGRESSBARLAYOUT = 76;
    private static final int LAYOUT_LISTITEMBOTTOMSHEET = 77;
    private static final int LAYOUT_LISTITEMCARD = 78;
    private static final int LAYOUT_LISTITEMCATEGORIESLIST = 79;
    private static final int LAYOUT_LISTITEMCATEGORY = 80;
    private static final int LAYOUT_LISTITEMCATEGORYDETAILS = 81;
    private static final int LAYOUT_LISTITEMLOADING = 82;
    private static final int LAYOUT_LISTITEMPERSONHEADFORCATEGORY = 83;
    private static final int LAYOUT_NAVDRAWERVIEW = 84;
    private static final int LAYOUT_PREVIEWABLEITEMCARD = 85;
    private static final int LAYOUT_PROFILEHEADVIEWITEM = 86;
    private static final int LAYOUT_REVAMPEDFRAGMENTCONTENT = 87;
    private static final int LAYOUT_REVAMPEDHOMELISTITEMCATEGORY = 88;
    private static final int LAYOUT_VIDEOSITEMREVAMPEDHOME = 89;
    private static final int LAYOUT_WIDGETACCOUNTEMAIL = 90;
    private static final int LAYOUT_WIDGETACCOUNTMEMBERSHIP = 91;
    private static final int LAYOUT_WIDGETACCOUNTSOCIALS = 92;
    /**
     * Also handled by the View[] overload of getDataBinder, where a layout can arrive as several
     * root views rather than one.
     */
    private static final int LAYOUT_WIDGETCARDPREVIEWTHUMB = 93;
    private static final int LAYOUT_WIDGETJAWCUTHELP = 94;
    private static final int LAYOUT_WIDGETNONETWORK = 95;
    private static final int LAYOUT_WIDGETSEARCHTAGS = 96;
    /**
     * The highest number, 97, and the second of the two layouts also served by the View[]
     * overload. Any new layout would take 98 and, with the current integer division by 50, still
     * land in group 1.
     */
    private static final int LAYOUT_WIDGETVIDEOPLAYERVIEW = 97;

    /**
     * Static table from R.layout resource id to local number, with an initial capacity of 97 to
     * match the number of entries put below. It is filled once by the static initializer before
     * any getDataBinder call can run, because class initialization finishes first. It is public
     * and mutable, so any code that writes to it changes which layouts this mapper resolves.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(97);

    static {
        // Each put links one resource id to its local number. A layout gets a binding only if it
        // has both an entry here and a case in one of the switches. An entry without a case yields
        // null, and a case without an entry is never reached.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_faces, LAYOUT_ACTIVITYADDFACES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_preview, LAYOUT_ACTIVITYCARDPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cast_card, LAYOUT_ACTIVITYCASTCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_person, LAYOUT_ACTIVITYCREATEPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jaw_cut, LAYOUT_ACTIVITYJAWCUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join, LAYOUT_ACTIVITYJOIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_make_message, LAYOUT_ACTIVITYMAKEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_faces, LAYOUT_ACTIVITYMYFACES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_success, LAYOUT_ACTIVITYPAYMENTSUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_info, LAYOUT_ACTIVITYPERSONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_picker, LAYOUT_ACTIVITYPERSONPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_position_head, LAYOUT_ACTIVITYPOSITIONHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prepay_wall, LAYOUT_ACTIVITYPREPAYWALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promo, LAYOUT_ACTIVITYPROMO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_revamped_home_screen, LAYOUT_ACTIVITYREVAMPEDHOMESCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_algolia, LAYOUT_ACTIVITYSEARCHALGOLIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shake_n_bake, LAYOUT_ACTIVITYSHAKENBAKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_card, LAYOUT_ACTIVITYSHARECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup, LAYOUT_ACTIVITYSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_photo, LAYOUT_ACTIVITYTAKEPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_required, LAYOUT_ACTIVITYUPDATEREQUIRED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_home, LAYOUT_APPBARHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_light, LAYOUT_APPBARLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_light_flat, LAYOUT_APPBARLIGHTFLAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_onboarding, LAYOUT_APPBARONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_transparent, LAYOUT_APPBARTRANSPARENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_detailed_view_bottom_sheet, LAYOUT_CALENDARDETAILEDVIEWBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cast_dialog_bottom_sheet, LAYOUT_CASTDIALOGBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottomsheet, LAYOUT_DIALOGBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_day_and_month_bottom_sheet, LAYOUT_DIALOGDAYANDMONTHBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ecard_row_active_head, LAYOUT_ECARDROWACTIVEHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.featured_video_item_revamped_home, LAYOUT_FEATUREDVIDEOITEMREVAMPEDHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_person, LAYOUT_FRAGMENTADDPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_person_anniversary, LAYOUT_FRAGMENTADDPERSONANNIVERSARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_person_birthday, LAYOUT_FRAGMENTADDPERSONBIRTHDAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_person_confirm, LAYOUT_FRAGMENTADDPERSONCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_person_name, LAYOUT_FRAGMENTADDPERSONNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_person_relation, LAYOUT_FRAGMENTADDPERSONRELATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cast_faces, LAYOUT_FRAGMENTCASTFACES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content, LAYOUT_FRAGMENTCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_person, LAYOUT_FRAGMENTCREATEPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecards, LAYOUT_FRAGMENTECARDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_faces, LAYOUT_FRAGMENTEDITFACES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faces, LAYOUT_FRAGMENTFACES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_make_card_share_apps, LAYOUT_FRAGMENTMAKECARDSHAREAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_make_message_share_apps, LAYOUT_FRAGMENTMAKEMESSAGESHAREAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paygate_scene_casted, LAYOUT_FRAGMENTPAYGATESCENECASTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_head, LAYOUT_FRAGMENTPERSONHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_position_head, LAYOUT_FRAGMENTPOSITIONHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_position_head_controls, LAYOUT_FRAGMENTPOSITIONHEADCONTROLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_categories, LAYOUT_FRAGMENTSEARCHCATEGORIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_line_column_add_person_confirm, LAYOUT_FRAGMENTSINGLELINECOLUMNADDPERSONCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upsell_confirmation_mom, LAYOUT_FRAGMENTUPSELLCONFIRMATIONMOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upsell_confirmation_person, LAYOUT_FRAGMENTUPSELLCONFIRMATIONPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upsell_me, LAYOUT_FRAGMENTUPSELLME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_activity, LAYOUT_FRAGMENTUSERACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gif_item_revamped_home, LAYOUT_GIFITEMREVAMPEDHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_item_card, LAYOUT_GRIDITEMCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_item_clip, LAYOUT_GRIDITEMCLIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_item_loading, LAYOUT_GRIDITEMLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_item_message, LAYOUT_GRIDITEMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_item_video, LAYOUT_GRIDITEMVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_person_nav_buttons, LAYOUT_LAYOUTPERSONNAVBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linear_progress_bar_layout, LAYOUT_LINEARPROGRESSBARLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_bottom_sheet, LAYOUT_LISTITEMBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_card, LAYOUT_LISTITEMCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_categories_list, LAYOUT_LISTITEMCATEGORIESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_category, LAYOUT_LISTITEMCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_category_details, LAYOUT_LISTITEMCATEGORYDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_loading, LAYOUT_LISTITEMLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_person_head_for_category, LAYOUT_LISTITEMPERSONHEADFORCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_drawer_view, LAYOUT_NAVDRAWERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.previewable_item_card, LAYOUT_PREVIEWABLEITEMCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_head_view_item, LAYOUT_PROFILEHEADVIEWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.revamped_fragment_content, LAYOUT_REVAMPEDFRAGMENTCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.revamped_home_list_item_category, LAYOUT_REVAMPEDHOMELISTITEMCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos_item_revamped_home, LAYOUT_VIDEOSITEMREVAMPEDHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_account_email, LAYOUT_WIDGETACCOUNTEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_account_membership, LAYOUT_WIDGETACCOUNTMEMBERSHIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_account_socials, LAYOUT_WIDGETACCOUNTSOCIALS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_card_preview_thumb, LAYOUT_WIDGETCARDPREVIEWTHUMB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_jaw_cut_help, LAYOUT_WIDGETJAWCUTHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_no_network, LAYOUT_WIDGETNONETWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_search_tags, LAYOUT_WIDGETSEARCHTAGS);
        // Last of the 97 entries. The count equals the highest constant, so each number from 1 to
        // 97 appears exactly once as a value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_video_player_view, LAYOUT_WIDGETVIDEOPLAYERVIEW);
    }

    /**
     * Builds the binding for local numbers 1 to 50. getDataBinder has already checked that the tag
     * is non-null. Each case compares the tag with one exact string and either returns a new
     * binding or throws IllegalArgumentException naming the received tag. The default case returns
     * null; getDataBinder only calls this with numbers from 1 to 50, and each of those has a case.
     */
    public static ViewDataBinding internalGetViewDataBinding0(int localizedLayoutId, View view, Object tag) {
        switch(localizedLayoutId) {
            // Simplest form: the binding class's one-argument constructor does all of its own view
            // lookup and setup, so this branch only chooses the class.
            case  LAYOUT_ACTIVITYACCOUNT: {
                // String.equals on the literal returns false for a null tag or any non-String tag.
                // The tag must therefore be exactly this text, and a root inflated from a
                // different layout file fails here instead of being bound with the wrong view
                // slots.
                if ("layout/activity_account_0".equals(tag)) {
                    return new ActivityAccountBindingImpl(view);
                }
                // Thrown rather than returning null, so a layout whose root carries the wrong tag
                // fails loudly at bind time. The message names the layout file and echoes the tag
                // that was received.
                throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYADDFACES: {
                if ("layout/activity_add_faces_0".equals(tag)) {
                    return new ActivityAddFacesBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_add_faces is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCARDPREVIEW: {
                if ("layout/activity_card_preview_0".equals(tag)) {
                    return new ActivityCardPreviewBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_card_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCASTCARD: {
                if ("layout/activity_cast_card_0".equals(tag)) {
                    return new ActivityCastCardBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_cast_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCATEGORY: {
                if ("layout/activity_category_0".equals(tag)) {
                    return new ActivityCategoryBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCREATEPERSON: {
                if ("layout/activity_create_person_0".equals(tag)) {
                    return new ActivityCreatePersonBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_create_person is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
                if ("layout/activity_forgot_password_0".equals(tag)) {
                    return new ActivityForgotPasswordBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYJAWCUT: {
                if ("layout/activity_jaw_cut_0".equals(tag)) {
                    return new ActivityJawCutBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_jaw_cut is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYJOIN: {
                if ("layout/activity_join_0".equals(tag)) {
                    return new ActivityJoinBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_join is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLAUNCH: {
                if ("layout/activity_launch_0".equals(tag)) {
                    return new ActivityLaunchBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOGIN: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMAKEMESSAGE: {
                if ("layout/activity_make_message_0".equals(tag)) {
                    return new ActivityMakeMessageBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_make_message is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMYFACES: {
                if ("layout/activity_my_faces_0".equals(tag)) {
                    return new ActivityMyFacesBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_my_faces is invalid. Received: " + tag);
            }
            // Start of the longer form. The binding is assembled here rather than inside a
            // one-argument constructor: views are mapped, included bindings are linked to their
            // parent, the root is tagged, and a first bind is scheduled.
            case  LAYOUT_ACTIVITYPAYMENTSUCCESS: {
                if ("layout/activity_payment_success_0".equals(tag)) {
                    // mapBindings walks the view tree and returns an Object[] with 5 slots, filled
                    // using the class's include and id tables. Slot 0 holds the root, and slot 1
                    // holds the binding of the included app bar layout. The count must be at least
                    // one more than the highest index cast below (4 here).
                    Object[] bindings = ViewDataBinding.mapBindings(view, 5, ActivityPaymentSuccessBindingImpl.sIncludes,
                            ActivityPaymentSuccessBindingImpl.sViewsWithIds);
                    // The constructor takes the mapped slots in its own parameter order, not in
                    // slot order. Here that order is 1, 3, 0, 4, 2, so each cast must match the
                    // view type actually found at that slot, or a ClassCastException is thrown.
                    ActivityPaymentSuccessBindingImpl binding = new ActivityPaymentSuccessBindingImpl(null, view,
                            (AppBarLightFlatBindingImpl) bindings[1], (ImageView) bindings[3],
                            (CoordinatorLayout) bindings[0], (Button) bindings[4], (LinearLayout) bindings[2]);
                    // -1L has all 64 bits set, so every dirty flag starts set and nothing is
                    // treated as already bound.
                    binding.mDirtyFlags = -1L;
                    // Slot 1 is null when mapBindings found no matching include, which is why the
                    // link is guarded. When present, setting mContainingBinding makes the included
                    // app bar binding refer to this outer binding as its container.
                    ViewDataBinding appBarLightFlat = binding.appBarLightFlat;
                    if (appBarLightFlat != null) {
                        appBarLightFlat.mContainingBinding = binding;
                    }
                    // The container's tag was read while mapping. Clearing it leaves the view with
                    // no tag once the binding exists.
                    binding.container.setTag(null);
                    // setRootTag stores the new binding on the root view, so the binding can later
                    // be found from that view. It must run after the binding is fully built,
                    // because a lookup through the root would otherwise return a half-initialized
                    // object.
                    binding.setRootTag(view);
                    // invalidateAll asks the binding to re-evaluate all of its expressions, so the
                    // first bind pass covers every view before the binding is returned.
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_payment_success is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPERSONINFO: {
                if ("layout/activity_person_info_0".equals(tag)) {
                    // 6 slots for activity_person_info. Slot 0 is the CoordinatorLayout root, slot
                    // 1 the included app bar, and slots 2 to 5 hold the ConstraintLayout and three
                    // FrameLayouts. All six are passed to the constructor.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 6, ActivityPersonInfoBindingImpl.sIncludes,
                            ActivityPersonInfoBindingImpl.sViewsWithIds);
                    ActivityPersonInfoBindingImpl binding = new ActivityPersonInfoBindingImpl(null, view,
                            (AppBarLightFlatBindingImpl) bindings[1], (ConstraintLayout) bindings[2],
                            (FrameLayout) bindings[4], (FrameLayout) bindings[3], (FrameLayout) bindings[5],
                            (CoordinatorLayout) bindings[0]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding appBarLightFlat = binding.appBarLightFlat;
                    if (appBarLightFlat != null) {
                        appBarLightFlat.mContainingBinding = binding;
                    }
                    // Unlike the previous case, the tag cleared here belongs to rootContainer, the
                    // ConstraintLayout at slot 2, not to the root at slot 0.
                    binding.rootContainer.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPERSONPICKER: {
                if ("layout/activity_person_picker_0".equals(tag)) {
                    // 5 slots are mapped, but only slots 0 to 2 are passed to the constructor: the
                    // root, the app bar include and the NestedScrollView. Slots 3 and 4 are filled
                    // during the walk but kept by no field of the binding.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 5, ActivityPersonPickerBindingImpl.sIncludes,
                            ActivityPersonPickerBindingImpl.sViewsWithIds);
                    ActivityPersonPickerBindingImpl binding = new ActivityPersonPickerBindingImpl(null, view,
                            (AppBarLightFlatBindingImpl) bindings[1], (CoordinatorLayout) bindings[0],
                            (NestedScrollView) bindings[2]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding appBarLightFlat = binding.appBarLightFlat;
                    if (appBarLightFlat != null) {
                        appBarLightFlat.mContainingBinding = binding;
                    }
                    binding.container.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_person_picker is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPOSITIONHEAD: {
                if ("layout/activity_position_head_0".equals(tag)) {
                    // Only slots 0, 1, 2 and 4 are passed on. Slot 3 is mapped but unused, and the
                    // cast at slot 4 is a FrameLayout.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 5, ActivityPositionHeadBindingImpl.sIncludes,
                            ActivityPositionHeadBindingImpl.sViewsWithIds);
                    ActivityPositionHeadBindingImpl binding = new ActivityPositionHeadBindingImpl(null, view,
                            (AppBarLightFlatBindingImpl) bindings[1], (ConstraintLayout) bindings[2],
                            (FrameLayout) bindings[4], (CoordinatorLayout) bindings[0]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding appBarLightFlat = binding.appBarLightFlat;
                    if (appBarLightFlat != null) {
                        appBarLightFlat.mContainingBinding = binding;
                    }
                    binding.rootContainer.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_position_head is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPREPAYWALL: {
                if ("layout/activity_prepay_wall_0".equals(tag)) {
                    // The includes table is null because this layout has no included bindings, so
                    // no mContainingBinding link follows. Of the 9 slots only slot 0, the
                    // ConstraintLayout root, reaches the constructor.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 9, null,
                            ActivityPrepayWallBindingImpl.sViewsWithIds);
                    ActivityPrepayWallBindingImpl binding = new ActivityPrepayWallBindingImpl(null, view,
                            (ConstraintLayout) bindings[0]);
                    binding.mDirtyFlags = -1L;
                    binding.container.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_prepay_wall is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPROFILE: {
                if ("layout/activity_profile_0".equals(tag)) {
                    // Same flow as the other app bar cases, but the include at slot 1 is
                    // AppBarTransparentBindingImpl and the binding's field is appBarTransparent.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 5, ActivityProfileBindingImpl.sIncludes,
                            ActivityProfileBindingImpl.sViewsWithIds);
                    ActivityProfileBindingImpl binding = new ActivityProfileBindingImpl(null, view,
                            (AppBarTransparentBindingImpl) bindings[1], (CoordinatorLayout) bindings[0]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding appBarTransparent = binding.appBarTransparent;
                    if (appBarTransparent != null) {
                        appBarTransparent.mContainingBinding = binding;
                    }
                    binding.container.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPROMO: {
                if ("layout/activity_promo_0".equals(tag)) {
                    return new ActivityPromoBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_promo is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYREVAMPEDHOMESCREEN: {
                if ("layout/activity_revamped_home_screen_0".equals(tag)) {
                    // 8 slots with two includes: the home app bar at slot 2 and the nav drawer
                    // view at slot 3. The DrawerLayout at slot 0 is the root, and the
                    // CoordinatorLayout sits at slot 1 inside it.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 8,
                            ActivityRevampedHomeScreenBindingImpl.sIncludes,
                            ActivityRevampedHomeScreenBindingImpl.sViewsWithIds);
                    ActivityRevampedHomeScreenBindingImpl binding = new ActivityRevampedHomeScreenBindingImpl(null,
                            view, (AppBarHomeBindingImpl) bindings[2], (CoordinatorLayout) bindings[1],
                            (NavDrawerViewBindingImpl) bindings[3], (ImageView) bindings[6],
                            (DrawerLayout) bindings[0], (ViewPager) bindings[4]);
                    binding.mDirtyFlags = -1L;
                    // Both includes are linked to this binding, each guarded separately, since
                    // either slot can be null without affecting the other.
                    ViewDataBinding appBarHome = binding.appBarHome;
                    if (appBarHome != null) {
                        appBarHome.mContainingBinding = binding;
                    }
                    binding.coordinatorLayout.setTag(null);
                    ViewDataBinding navDrawerView = binding.navDrawerView;
                    if (navDrawerView != null) {
                        navDrawerView.mContainingBinding = binding;
                    }
                    // Two tags are cleared, on the inner coordinator and on the drawer root,
                    // because both were mapped views kept in binding fields.
                    binding.revampedDrawerLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_revamped_home_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSEARCH: {
                if ("layout/activity_search_0".equals(tag)) {
                    return new ActivitySearchBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSEARCHALGOLIA: {
                if ("layout/activity_search_algolia_0".equals(tag)) {
                    return new ActivitySearchAlgoliaBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_search_algolia is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSHAKENBAKE: {
                if ("layout/activity_shake_n_bake_0".equals(tag)) {
                    return new ActivityShakeNBakeBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_shake_n_bake is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSHARECARD: {
                if ("layout/activity_share_card_0".equals(tag)) {
                    return new ActivityShareCardBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_share_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSIGNUP: {
                if ("layout/activity_signup_0".equals(tag)) {
                    // 11 slots are mapped for the signup screen, but the constructor takes only
                    // slots 0, 1, 5, 7, 9 and 10. The included onboarding app bar at slot 1 is
                    // stored in the field named appBarLayout, which is the name the link below
                    // uses.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 11, ActivitySignupBindingImpl.sIncludes,
                            ActivitySignupBindingImpl.sViewsWithIds);
                    ActivitySignupBindingImpl binding = new ActivitySignupBindingImpl(null, view,
                            (AppBarOnboardingBindingImpl) bindings[1], (CoordinatorLayout) bindings[0],
                            (TextInputLayout) bindings[5], (TextView) bindings[9], (TextInputLayout) bindings[7],
                            (Button) bindings[10]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding appBarLayout = binding.appBarLayout;
                    if (appBarLayout != null) {
                        appBarLayout.mContainingBinding = binding;
                    }
                    binding.container.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSPLASH: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ActivitySplashBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTAKEPHOTO: {
                if ("layout/activity_take_photo_0".equals(tag)) {
                    // 11 slots. Besides the transparent app bar include at slot 1, the constructor
                    // receives a plain View at slot 9, a FacesFoundView at slot 10 and three
                    // FloatingActionButtons taken from slots 6, 8 and 7, in that order.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 11, ActivityTakePhotoBindingImpl.sIncludes,
                            ActivityTakePhotoBindingImpl.sViewsWithIds);
                    ActivityTakePhotoBindingImpl binding = new ActivityTakePhotoBindingImpl(null, view,
                            (AppBarTransparentBindingImpl) bindings[1], (CoordinatorLayout) bindings[0],
                            (ConstraintLayout) bindings[3], (View) bindings[9], (FacesFoundView) bindings[10],
                            (FloatingActionButton) bindings[6], (FloatingActionButton) bindings[8],
                            (FloatingActionButton) bindings[7]);
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding appBarTransparent = binding.appBarTransparent;
                    if (appBarTransparent != null) {
                        appBarTransparent.mContainingBinding = binding;
                    }
                    binding.container.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_take_photo is invalid. Received: " + tag);
            }
            // Back to the one-argument constructor form, used by every remaining layout in this
            // helper except those that need view mapping or include linking.
            case  LAYOUT_ACTIVITYUPDATEREQUIRED: {
                if ("layout/activity_update_required_0".equals(tag)) {
                    return new ActivityUpdateRequiredBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_update_required is invalid. Received: " + tag);
            }
            // The app bar layouts are also bound on their own here. This is separate from the
            // include linking above, where their bindings come out of the parent's mapBindings
            // slots.
            case  LAYOUT_APPBARHOME: {
                if ("layout/app_bar_home_0".equals(tag)) {
                    return new AppBarHomeBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for app_bar_home is invalid. Received: " + tag);
            }
            case  LAYOUT_APPBARLIGHT: {
                if ("layout/app_bar_light_0".equals(tag)) {
                    return new AppBarLightBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for app_bar_light is invalid. Received: " + tag);
            }
            case  LAYOUT_APPBARLIGHTFLAT: {
                if ("layout/app_bar_light_flat_0".equals(tag)) {
                    return new AppBarLightFlatBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for app_bar_light_flat is invalid. Received: " + tag);
            }
            case  LAYOUT_APPBARONBOARDING: {
                if ("layout/app_bar_onboarding_0".equals(tag)) {
                    return new AppBarOnboardingBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for app_bar_onboarding is invalid. Received: " + tag);
            }
            case  LAYOUT_APPBARTRANSPARENT: {
                if ("layout/app_bar_transparent_0".equals(tag)) {
                    return new AppBarTransparentBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for app_bar_transparent is invalid. Received: " + tag);
            }
            case  LAYOUT_CALENDARDETAILEDVIEWBOTTOMSHEET: {
                if ("layout/calendar_detailed_view_bottom_sheet_0".equals(tag)) {
                    // 12 slots with no includes table. The constructor gets slots 0, 5, 6, 11, 10,
                    // 2, 3 and 8 in that order, including two AppCompatImageViews and a
                    // VideoPlayerView. The root ConstraintLayout at slot 0 becomes
                    // bottomSheetContainer.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 12, null,
                            CalendarDetailedViewBottomSheetBindingImpl.sViewsWithIds);
                    CalendarDetailedViewBottomSheetBindingImpl binding = new CalendarDetailedViewBottomSheetBindingImpl(
                            null, view, (ConstraintLayout) bindings[0], (ImageView) bindings[5],
                            (TextView) bindings[6], (AppCompatImageView) bindings[11],
                            (AppCompatImageView) bindings[10], (TextView) bindings[2], (TextView) bindings[3],
                            (VideoPlayerView) bindings[8]);
                    binding.mDirtyFlags = -1L;
                    binding.bottomSheetContainer.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for calendar_detailed_view_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_CASTDIALOGBOTTOMSHEET: {
                if ("layout/cast_dialog_bottom_sheet_0".equals(tag)) {
                    return new CastDialogBottomSheetBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for cast_dialog_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGBOTTOMSHEET: {
                if ("layout/dialog_bottomsheet_0".equals(tag)) {
                    // With a count of 1 and both tables null, mapBindings only fills slot 0, which
                    // is the root itself. The root of dialog_bottomsheet is therefore expected to
                    // be a RecyclerView; any other root type fails the cast.
                    RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                    DialogBottomsheetBindingImpl binding = new DialogBottomsheetBindingImpl(null, view, recyclerView);
                    binding.mDirtyFlags = -1L;
                    // Because recyclerView is the root, clearing its tag also removes the layout
                    // tag that was just checked, before setRootTag stores the binding on the same
                    // view.
                    binding.recyclerView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_bottomsheet is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGDAYANDMONTHBOTTOMSHEET: {
                if ("layout/dialog_day_and_month_bottom_sheet_0".equals(tag)) {
                    return new DayAndMonthBottomSheetDialogBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for dialog_day_and_month_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_ECARDROWACTIVEHEAD: {
                if ("layout/ecard_row_active_head_0".equals(tag)) {
                    return new EcardRowActiveHeadBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for ecard_row_active_head is invalid. Received: " + tag);
            }
            case  LAYOUT_FEATUREDVIDEOITEMREVAMPEDHOME: {
                if ("layout/featured_video_item_revamped_home_0".equals(tag)) {
                    // 10 slots. The constructor gets slots 3, 0, 4, 2, 7, 6 and 8. The root at
                    // slot 0 is a RatioFrameLayout, and a VideoSceneView comes from slot 2.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 10, null,
                            FeaturedVideoItemRevampedHomeBindingImpl.sViewsWithIds);
                    FeaturedVideoItemRevampedHomeBindingImpl binding = new FeaturedVideoItemRevampedHomeBindingImpl(null,
                            view, (View) bindings[3], (RatioFrameLayout) bindings[0], (ImageView) bindings[4],
                            (VideoSceneView) bindings[2], (FrameLayout) bindings[7], (FrameLayout) bindings[6],
                            (TextView) bindings[8]);
                    binding.mDirtyFlags = -1L;
                    binding.container.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for featured_video_item_revamped_home is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTACCOUNT: {
                if ("layout/fragment_account_0".equals(tag)) {
                    return new FragmentAccountBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDPERSON: {
                if ("layout/fragment_add_person_0".equals(tag)) {
                    // 9 slots with no includes. Two Buttons come from slots 4 and 5 and four
                    // TextViews from slots 1, 7, 8 and 6. The ConstraintLayout root becomes
                    // controlsContainer.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 9, null,
                            FragmentAddPersonBindingImpl.sViewsWithIds);
                    FragmentAddPersonBindingImpl binding = new FragmentAddPersonBindingImpl(null, view,
                            (Button) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[1],
                            (Button) bindings[5], (TextView) bindings[7], (TextView) bindings[8],
                            (TextView) bindings[6]);
                    binding.mDirtyFlags = -1L;
                    binding.controlsContainer.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_add_person is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDPERSONANNIVERSARY: {
                if ("layout/fragment_add_person_anniversary_0".equals(tag)) {
                    // 8 slots with the includes table. Slot 1 is the included person nav buttons
                    // binding, the two EditTexts come from slots 7 and 5, and the LinearLayout
                    // root at slot 0 is controlsContainer.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 8,
                            FragmentAddPersonAnniversaryBindingImpl.sIncludes,
                            FragmentAddPersonAnniversaryBindingImpl.sViewsWithIds);
                    FragmentAddPersonAnniversaryBindingImpl binding = new FragmentAddPersonAnniversaryBindingImpl(null,
                            view, (EditText) bindings[7], (EditText) bindings[5], (LinearLayout) bindings[0],
                            (LayoutPersonNavButtonsBindingImpl) bindings[1]);
                    binding.mDirtyFlags = -1L;
                    // Here the root's tag is cleared before the include is linked. The two steps
                    // touch different objects, so their order does not change the result.
                    binding.controlsContainer.setTag(null);
                    ViewDataBinding layoutPersonNavButtons = binding.layoutPersonNavButtons;
                    if (layoutPersonNavButtons != null) {
                        layoutPersonNavButtons.mContainingBinding = binding;
                    }
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_add_person_anniversary is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDPERSONBIRTHDAY: {
                if ("layout/fragment_add_person_birthday_0".equals(tag)) {
                    // Same slot layout and flow as the anniversary case: 8 slots, EditTexts from 7
                    // and 5, root LinearLayout at 0, nav buttons include at 1.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 8,
                            FragmentAddPersonBirthdayBindingImpl.sIncludes,
                            FragmentAddPersonBirthdayBindingImpl.sViewsWithIds);
                    FragmentAddPersonBirthdayBindingImpl binding = new FragmentAddPersonBirthdayBindingImpl(null, view,
                            (EditText) bindings[7], (EditText) bindings[5], (LinearLayout) bindings[0],
                            (LayoutPersonNavButtonsBindingImpl) bindings[1]);
                    binding.mDirtyFlags = -1L;
                    binding.controlsContainer.setTag(null);
                    ViewDataBinding layoutPersonNavButtons = binding.layoutPersonNavButtons;
                    if (layoutPersonNavButtons != null) {
                        layoutPersonNavButtons.mContainingBinding = binding;
                    }
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_add_person_birthday is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDPERSONCONFIRM: {
                if ("layout/fragment_add_person_confirm_0".equals(tag)) {
                    // The largest mapping in this mapper, with 20 slots. The constructor takes
                    // slots 17, 13, 6, 9, 8, 14, 0, 2, 18 and 1. Slot 1 holds an included
                    // FragmentSingleLineColumnAddPersonConfirmBindingImpl, which is linked back to
                    // this binding below.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 20,
                            FragmentAddPersonConfirmBindingImpl.sIncludes,
                            FragmentAddPersonConfirmBindingImpl.sViewsWithIds);
                    FragmentAddPersonConfirmBindingImpl binding = new FragmentAddPersonConfirmBindingImpl(null, view,
                            (TextInputEditText) bindings[17], (TextInputEditText) bindings[13],
                            (TextInputEditText) bindings[6], (TextInputEditText) bindings[9],
                            (TextInputLayout) bindings[8], (LinearLayout) bindings[14],
                            (ConstraintLayout) bindings[0], (LinearLayout) bindings[2], (Button) bindings[18],
                            (FragmentSingleLineColumnAddPersonConfirmBindingImpl) bindings[1]);
                    binding.mDirtyFlags = -1L;
                    binding.controlsContainer.setTag(null);
                    ViewDataBinding singleLineColumn = binding.singleLineColumn;
                    if (singleLineColumn != null) {
                        singleLineColumn.mContainingBinding = binding;
                    }
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_add_person_confirm is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDPERSONNAME: {
                if ("layout/fragment_add_person_name_0".equals(tag)) {
                    // 6 slots: the text field and its layout at slots 5 and 4, the root
                    // LinearLayout at 0 and the nav buttons include at 1.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 6, FragmentAddPersonNameBindingImpl.sIncludes,
                            FragmentAddPersonNameBindingImpl.sViewsWithIds);
                    FragmentAddPersonNameBindingImpl binding = new FragmentAddPersonNameBindingImpl(null, view,
                            (TextInputEditText) bindings[5], (TextInputLayout) bindings[4],
                            (LinearLayout) bindings[0], (LayoutPersonNavButtonsBindingImpl) bindings[1]);
                    binding.mDirtyFlags = -1L;
                    binding.controlsContainer.setTag(null);
                    ViewDataBinding layoutPersonNavButtons = binding.layoutPersonNavButtons;
                    if (layoutPersonNavButtons != null) {
                        layoutPersonNavButtons.mContainingBinding = binding;
                    }
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_add_person_name is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDPERSONRELATION: {
                if ("layout/fragment_add_person_relation_0".equals(tag)) {
                    // 13 slots: a ChipGroup at slot 5 and seven Chips from slots 9, 10, 11, 6, 8,
                    // 7 and 12, besides the root and the nav buttons include at slot 1.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 13,
                            FragmentAddPersonRelationBindingImpl.sIncludes,
                            FragmentAddPersonRelationBindingImpl.sViewsWithIds);
                    FragmentAddPersonRelationBindingImpl binding = new FragmentAddPersonRelationBindingImpl(null, view,
                            (ChipGroup) bindings[5], (LinearLayout) bindings[0],
                            (LayoutPersonNavButtonsBindingImpl) bindings[1], (Chip) bindings[9], (Chip) bindings[10],
                            (Chip) bindings[11], (Chip) bindings[6], (Chip) bindings[8], (Chip) bindings[7],
                            (Chip) bindings[12]);
                    binding.mDirtyFlags = -1L;
                    binding.controlsContainer.setTag(null);
                    ViewDataBinding layoutPersonNavButtons = binding.layoutPersonNavButtons;
                    if (layoutPersonNavButtons != null) {
                        layoutPersonNavButtons.mContainingBinding = binding;
                    }
                    binding.setRootTag(view);
                    // Unlike the invalidateAll cases, this branch overwrites the -1L set above.
                    // Inside the lock, only bit 1 is left set (2L is binary 10). Holding the
                    // binding's monitor matches the locking used by ViewDataBinding, so a rebind
                    // running at the same time cannot see a half-written value.
                    synchronized (binding) {
                        binding.mDirtyFlags = 2L;
                    }
                    // The included nav buttons binding is invalidated on its own, so its views are
                    // re-evaluated along with this binding's single dirty bit. The field is not
                    // null-checked here as it was just above, so the call relies on slot 1 having
                    // held the include.
                    binding.layoutPersonNavButtons.invalidateAll();
                    // requestRebind schedules the first bind after the dirty bits are set;
                    // invalidateAll is not called, so the bits set just above are the ones that
                    // first bind sees.
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_add_person_relation is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCAMERA: {
                if ("layout/fragment_camera_0".equals(tag)) {
                    // 6 slots with no includes. The constructor gets slots 5, 1, 0, 4 and 2,
                    // including a TextureView at slot 1 and a RatioImageView at slot 4. The
                    // ConstraintLayout root becomes faceContainer.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 6, null,
                            FragmentCameraBindingImpl.sViewsWithIds);
                    FragmentCameraBindingImpl binding = new FragmentCameraBindingImpl(null, view, (View) bindings[5],
                            (TextureView) bindings[1], (ConstraintLayout) bindings[0], (RatioImageView) bindings[4],
                            (View) bindings[2]);
                    binding.mDirtyFlags = -1L;
                    binding.faceContainer.setTag(null);
                    binding.setRootTag(view);
                    // Replaces the all-bits value with 1L, so only bit 0 is dirty, then schedules
                    // the rebind directly. This pattern is used by several later cases in place of
                    // invalidateAll.
                    synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCASTFACES: {
                if ("layout/fragment_cast_faces_0".equals(tag)) {
                    // Same single-slot shape as dialog_bottomsheet: the root itself must be a
                    // RecyclerView. Unlike that case, it ends with the 1L dirty value and
                    // requestRebind rather than invalidateAll.
                    RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                    FragmentCastFacesBindingImpl binding = new FragmentCastFacesBindingImpl(null, view, recyclerView);
                    binding.mDirtyFlags = -1L;
                    binding.recyclerView.setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_cast_faces is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONTENT: {
                if ("layout/fragment_content_0".equals(tag)) {
                    // 8 slots. The constructor gets the EmptyResultView, LinearLayout,
                    // ProgressBar, RecyclerView and SwipeRefreshLayout from slots 4, 5, 3, 2 and
                    // 1. The root at slot 0 is not passed in.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 8, null,
                            FragmentContentBindingImpl.sViewsWithIds);
                    FragmentContentBindingImpl binding = new FragmentContentBindingImpl(null, view,
                            (EmptyResultView) bindings[4], (LinearLayout) bindings[5], (ProgressBar) bindings[3],
                            (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
            }
            // Not reached through getDataBinder, which only calls this helper for numbers 1 to 50,
            // each of which has a case. A direct call with any other number gets null.
            default:
                return null;
        }
    }

    /**
     * Returns a new list each call holding one mapper from the data binding library's base
     * adapters package. This is the only dependency this mapper declares.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single element added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Main entry for a single root view. Unknown layouts return null. A known layout with no tag
     * throws RuntimeException, and a known layout with the wrong tag string throws
     * IllegalArgumentException from its branch. For example, a local number of 70 checks the tag
     * and then runs the grid_item_card case in the switch below.
     */
    @Override
    public final ViewDataBinding getDataBinder(int layoutId, View view) {
        // The miss value of SparseIntArray.get is 0, so a layout id that was never put into the
        // table gives 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only a positive number means the layout is known. Everything else skips straight to the
        // final return null without reading the view's tag.
        if(localizedLayoutId > 0) {
            // The tag is read once and passed to whichever branch runs, so the helper and the
            // inline switch compare against the same value.
            final Object tag = view.getTag();
            // A missing tag is reported apart from a wrong one, as a plain RuntimeException rather
            // than the per-layout IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts 1-50 are handled by internalGetViewDataBinding0, 51-97 below.
            int group = (localizedLayoutId - 1) / 50;
            // Integer division splits the 97 numbers into two ranges: 1 gives (0)/50 = 0, 50 gives
            // 49/50 = 0, 51 gives 50/50 = 1, and 97 gives 96/50 = 1. No other group value can
            // occur with the current constants, so this test and the next cover every known
            // layout.
            if (group == 0) {
                return internalGetViewDataBinding0(localizedLayoutId, view, tag);
            }
            if (group == 1) {
                switch(localizedLayoutId) {
                    // Cases in this switch follow the same pattern as the helper's: an exact tag
                    // match builds the binding, and any other tag throws.
                    case  LAYOUT_FRAGMENTCREATEPERSON: {
                        if ("layout/fragment_create_person_0".equals(tag)) {
                            return new FragmentCreatePersonBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_create_person is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTECARDS: {
                        if ("layout/fragment_ecards_0".equals(tag)) {
                            return new FragmentEcardsBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_ecards is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTEDITFACES: {
                        if ("layout/fragment_edit_faces_0".equals(tag)) {
                            return new FragmentEditFacesBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_edit_faces is invalid. Received: " + tag);
                    }
                    // FragmentFacesBindingImpl is built with a leading int argument, the form of
                    // its constructor used here and in several later cases.
                    case  LAYOUT_FRAGMENTFACES: {
                        if ("layout/fragment_faces_0".equals(tag)) {
                            return new FragmentFacesBindingImpl(0, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_faces is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTMAKECARDSHAREAPPS: {
                        if ("layout/fragment_make_card_share_apps_0".equals(tag)) {
                            return new FragmentMakeCardShareAppsBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_make_card_share_apps is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTMAKEMESSAGESHAREAPPS: {
                        if ("layout/fragment_make_message_share_apps_0".equals(tag)) {
                            // 3 slots with no includes. The FrameLayout at slot 1 is the Messenger
                            // send-button container and the root FrameLayout at slot 0 is
                            // sharingOptionsContainer; both tags are cleared because each view
                            // sits in a binding field.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null,
                                    FragmentMakeMessageShareAppsBindingImpl.sViewsWithIds);
                            FragmentMakeMessageShareAppsBindingImpl binding = new FragmentMakeMessageShareAppsBindingImpl(
                                    null, view, (FrameLayout) bindings[1], (FrameLayout) bindings[0]);
                            binding.mDirtyFlags = -1L;
                            binding.fbMessengerSendButtonContainer.setTag(null);
                            binding.sharingOptionsContainer.setTag(null);
                            // Stores the binding on the root under the library's dataBinding id
                            // key. Other branches do the same step through setRootTag, and here
                            // too it comes after the views are cleared and before the first bind
                            // is requested.
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_make_message_share_apps is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTPAYGATESCENECASTED: {
                        if ("layout/fragment_paygate_scene_casted_0".equals(tag)) {
                            return new FragmentPaygateSceneCastedBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_paygate_scene_casted is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTPAYMENT: {
                        if ("layout/fragment_payment_0".equals(tag)) {
                            return new FragmentPaymentBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTPERSONHEAD: {
                        if ("layout/fragment_person_head_0".equals(tag)) {
                            return new FragmentPersonHeadBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_person_head is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTPOSITIONHEAD: {
                        if ("layout/fragment_position_head_0".equals(tag)) {
                            // 10 slots with no includes. The constructor gets slots 6, 0, 1, 8, 9,
                            // 2, 3, 7, 4 and 5, including three RatioImageViews from slots 2, 3
                            // and 7. The root ConstraintLayout is kept as constraintLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null,
                                    FragmentPositionHeadBindingImpl.sViewsWithIds);
                            FragmentPositionHeadBindingImpl binding = new FragmentPositionHeadBindingImpl(null, view,
                                    (View) bindings[6], (ConstraintLayout) bindings[0], (ImageView) bindings[1],
                                    (TextView) bindings[8], (TextView) bindings[9], (RatioImageView) bindings[2],
                                    (RatioImageView) bindings[3], (RatioImageView) bindings[7], (View) bindings[4],
                                    (View) bindings[5]);
                            binding.mDirtyFlags = -1L;
                            binding.constraintLayout.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_position_head is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTPOSITIONHEADCONTROLS: {
                        if ("layout/fragment_position_head_controls_0".equals(tag)) {
                            // 10 slots. Two FloatingActionButtons come from slots 8 and 6, a
                            // RecyclerView from slot 4, and four TextViews from slots 1, 2, 9 and
                            // 7. The root becomes controlsContainer.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null,
                                    FragmentPositionHeadControlsBindingImpl.sViewsWithIds);
                            FragmentPositionHeadControlsBindingImpl binding = new FragmentPositionHeadControlsBindingImpl(
                                    null, view, (FloatingActionButton) bindings[8], (ConstraintLayout) bindings[0],
                                    (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[4],
                                    (TextView) bindings[9], (FloatingActionButton) bindings[6],
                                    (TextView) bindings[7]);
                            binding.mDirtyFlags = -1L;
                            binding.controlsContainer.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_position_head_controls is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTPROFILE: {
                        if ("layout/fragment_profile_0".equals(tag)) {
                            // 16 slots, the largest mapping in the inline group. Four
                            // TextInputEditTexts come from slots 14, 11, 10 and 13, with a
                            // TextInputLayout at 12, a RecyclerView at 7 and the ConstraintLayout
                            // root at 0 as profileContainer.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 16, null,
                                    FragmentProfileBindingImpl.sViewsWithIds);
                            FragmentProfileBindingImpl binding = new FragmentProfileBindingImpl(null, view,
                                    (TextInputEditText) bindings[14], (TextInputEditText) bindings[11],
                                    (TextView) bindings[15], (ImageView) bindings[5], (ConstraintLayout) bindings[0],
                                    (TextInputEditText) bindings[10], (TextInputLayout) bindings[12],
                                    (RecyclerView) bindings[7], (TextInputEditText) bindings[13],
                                    (TextView) bindings[3], (TextView) bindings[2]);
                            binding.mDirtyFlags = -1L;
                            binding.profileContainer.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTSEARCHCATEGORIES: {
                        if ("layout/fragment_search_categories_0".equals(tag)) {
                            // Single-slot mapping again, so the root of fragment_search_categories
                            // must itself be the RecyclerView.
                            RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                            FragmentSearchCategoriesBindingImpl binding = new FragmentSearchCategoriesBindingImpl(null,
                                    view, recyclerView);
                            binding.mDirtyFlags = -1L;
                            binding.recyclerView.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_search_categories is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTSINGLELINECOLUMNADDPERSONCONFIRM: {
                        if ("layout/fragment_single_line_column_add_person_confirm_0".equals(tag)) {
                            return new FragmentSingleLineColumnAddPersonConfirmBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_single_line_column_add_person_confirm is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTUPSELLCONFIRMATIONMOM: {
                        if ("layout/fragment_upsell_confirmation_mom_0".equals(tag)) {
                            return new FragmentUpsellConfirmationMomBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_upsell_confirmation_mom is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTUPSELLCONFIRMATIONPERSON: {
                        if ("layout/fragment_upsell_confirmation_person_0".equals(tag)) {
                            // 6 slots. The constructor gets an ImageView from slot 1, a TextView
                            // from slot 4, the root ConstraintLayout from slot 0, a VideoSceneView
                            // from slot 3 and a plain View from slot 2.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null,
                                    FragmentUpsellConfirmationPersonBindingImpl.sViewsWithIds);
                            FragmentUpsellConfirmationPersonBindingImpl binding = new FragmentUpsellConfirmationPersonBindingImpl(
                                    null, view, (ImageView) bindings[1], (TextView) bindings[4],
                                    (ConstraintLayout) bindings[0], (VideoSceneView) bindings[3], (View) bindings[2]);
                            binding.mDirtyFlags = -1L;
                            binding.container.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_upsell_confirmation_person is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTUPSELLME: {
                        if ("layout/fragment_upsell_me_0".equals(tag)) {
                            // Built as UpsellMeFragmentBindingImpl, the class paired with
                            // LAYOUT_FRAGMENTUPSELLME above.
                            return new UpsellMeFragmentBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_upsell_me is invalid. Received: " + tag);
                    }
                    case  LAYOUT_FRAGMENTUSERACTIVITY: {
                        if ("layout/fragment_user_activity_0".equals(tag)) {
                            return new FragmentUserActivityBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_user_activity is invalid. Received: " + tag);
                    }
                    case  LAYOUT_GIFITEMREVAMPEDHOME: {
                        if ("layout/gif_item_revamped_home_0".equals(tag)) {
                            return new GifItemRevampedHomeBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for gif_item_revamped_home is invalid. Received: " + tag);
                    }
                    case  LAYOUT_GRIDITEMCARD: {
                        if ("layout/grid_item_card_0".equals(tag)) {
                            return new GridItemCardBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for grid_item_card is invalid. Received: " + tag);
                    }
                    case  LAYOUT_GRIDITEMCLIP: {
                        if ("layout/grid_item_clip_0".equals(tag)) {
                            return new GridItemClipBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for grid_item_clip is invalid. Received: " + tag);
                    }
                    case  LAYOUT_GRIDITEMLOADING: {
                        if ("layout/grid_item_loading_0".equals(tag)) {
                            return new GridItemLoadingBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for grid_item_loading is invalid. Received: " + tag);
                    }
                    case  LAYOUT_GRIDITEMMESSAGE: {
                        if ("layout/grid_item_message_0".equals(tag)) {
                            return new GridItemMessageBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for grid_item_message is invalid. Received: " + tag);
                    }
                    case  LAYOUT_GRIDITEMVIDEO: {
                        if ("layout/grid_item_video_0".equals(tag)) {
                            return new GridItemVideoBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for grid_item_video is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTPERSONNAVBUTTONS: {
                        if ("layout/layout_person_nav_buttons_0".equals(tag)) {
                            return new LayoutPersonNavButtonsBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for layout_person_nav_buttons is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LINEARPROGRESSBARLAYOUT: {
                        if ("layout/linear_progress_bar_layout_0".equals(tag)) {
                            return new LinearProgressBarLayoutBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for linear_progress_bar_layout is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LISTITEMBOTTOMSHEET: {
                        if ("layout/list_item_bottom_sheet_0".equals(tag)) {
                            // Single-slot mapping where the root itself must be a Button. It
                            // becomes bottomSheetTextItem, and its tag is cleared before the
                            // binding is stored on the same view.
                            Button button = (Button) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                            ListItemBottomSheetBindingImpl binding = new ListItemBottomSheetBindingImpl(null, view,
                                    button);
                            binding.mDirtyFlags = -1L;
                            binding.bottomSheetTextItem.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for list_item_bottom_sheet is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LISTITEMCARD: {
                        if ("layout/list_item_card_0".equals(tag)) {
                            return new ListItemCardBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_card is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LISTITEMCATEGORIESLIST: {
                        if ("layout/list_item_categories_list_0".equals(tag)) {
                            return new FragmentFacesBindingImpl(1, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_categories_list is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LISTITEMCATEGORY: {
                        if ("layout/list_item_category_0".equals(tag)) {
                            // Both tables are null, so mapBindings fills the 3 slots only from
                            // tagged views. All three become binding fields (container, image and
                            // text), which is why all three tags are cleared below.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, null);
                            ListItemCategoryBindingImpl binding = new ListItemCategoryBindingImpl(null, view,
                                    (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
                            binding.mDirtyFlags = -1L;
                            binding.categoryItemContainer.setTag(null);
                            binding.categoryItemImageView.setTag(null);
                            binding.categoryItemTextView.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for list_item_category is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LISTITEMCATEGORYDETAILS: {
                        if ("layout/list_item_category_details_0".equals(tag)) {
                            return new ListItemCategoryDetailsBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_category_details is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LISTITEMLOADING: {
                        if ("layout/list_item_loading_0".equals(tag)) {
                            return new ListItemLoadingBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_loading is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LISTITEMPERSONHEADFORCATEGORY: {
                        if ("layout/list_item_person_head_for_category_0".equals(tag)) {
                            return new FragmentFacesBindingImpl(2, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_person_head_for_category is invalid. Received: " + tag);
                    }
                    case  LAYOUT_NAVDRAWERVIEW: {
                        if ("layout/nav_drawer_view_0".equals(tag)) {
                            return new NavDrawerViewBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for nav_drawer_view is invalid. Received: " + tag);
                    }
                    case  LAYOUT_PREVIEWABLEITEMCARD: {
                        if ("layout/previewable_item_card_0".equals(tag)) {
                            // 6 slots. The constructor gets a View from slot 2, the
                            // RatioFrameLayout root from slot 0, an ImageView from slot 3 and a
                            // ThumbnailSceneView from slot 1.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null,
                                    PreviewableItemCardBindingImpl.sViewsWithIds);
                            PreviewableItemCardBindingImpl binding = new PreviewableItemCardBindingImpl(null, view,
                                    (View) bindings[2], (RatioFrameLayout) bindings[0], (ImageView) bindings[3],
                                    (ThumbnailSceneView) bindings[1]);
                            binding.mDirtyFlags = -1L;
                            binding.container.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for previewable_item_card is invalid. Received: " + tag);
                    }
                    case  LAYOUT_PROFILEHEADVIEWITEM: {
                        if ("layout/profile_head_view_item_0".equals(tag)) {
                            return new ProfileHeadViewItemBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for profile_head_view_item is invalid. Received: " + tag);
                    }
                    case  LAYOUT_REVAMPEDFRAGMENTCONTENT: {
                        if ("layout/revamped_fragment_content_0".equals(tag)) {
                            return new RevampedFragmentContentBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for revamped_fragment_content is invalid. Received: " + tag);
                    }
                    case  LAYOUT_REVAMPEDHOMELISTITEMCATEGORY: {
                        if ("layout/revamped_home_list_item_category_0".equals(tag)) {
                            // 4 slots: a RecyclerView at 3, two TextViews at 1 and 2, and the
                            // ConstraintLayout root at 0 as internalHorRecyclerContainer. The
                            // binding is stored under the dataBinding key and then given the
                            // single-bit 1L dirty value.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null,
                                    RevampedHomeListItemCategoryBindingImpl.sViewsWithIds);
                            RevampedHomeListItemCategoryBindingImpl binding = new RevampedHomeListItemCategoryBindingImpl(
                                    null, view, (RecyclerView) bindings[3], (TextView) bindings[1],
                                    (TextView) bindings[2], (ConstraintLayout) bindings[0]);
                            binding.mDirtyFlags = -1L;
                            binding.internalHorRecyclerContainer.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            synchronized (binding) {
                                binding.mDirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for revamped_home_list_item_category is invalid. Received: " + tag);
                    }
                    case  LAYOUT_VIDEOSITEMREVAMPEDHOME: {
                        if ("layout/videos_item_revamped_home_0".equals(tag)) {
                            // Same slot layout as featured_video_item_revamped_home (10 slots,
                            // RatioFrameLayout root, VideoSceneView at 2), but it ends with the 1L
                            // dirty value and requestRebind instead of invalidateAll.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null,
                                    VideosItemRevampedHomeBindingImpl.sViewsWithIds);
                            VideosItemRevampedHomeBindingImpl binding = new VideosItemRevampedHomeBindingImpl(null,
                                    view, (View) bindings[3], (RatioFrameLayout) bindings[0], (ImageView) bindings[4],
                                    (VideoSceneView) bindings[2], (FrameLayout) bindings[7],
                                    (FrameLayout) bindings[6], (TextView) bindings[8]);
                            binding.mDirtyFlags = -1L;
                            binding.container.setTag(null);
                            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                            synchronized (binding) {
                                binding.mDirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for videos_item_revamped_home is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETACCOUNTEMAIL: {
                        if ("layout/widget_account_email_0".equals(tag)) {
                            return new WidgetAccountEmailBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for widget_account_email is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETACCOUNTMEMBERSHIP: {
                        if ("layout/widget_account_membership_0".equals(tag)) {
                            return new WidgetAccountMembershipBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for widget_account_membership is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETACCOUNTSOCIALS: {
                        if ("layout/widget_account_socials_0".equals(tag)) {
                            // 5 slots. Three AccountSocialView instances from slots 2, 3 and 4 are
                            // passed in. The LinearLayout root at slot 0 has no field, so its tag
                            // is cleared through the slot below.
                            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null,
                                    WidgetAccountSocialsBindingImpl.sViewsWithIds);
                            WidgetAccountSocialsBindingImpl binding = new WidgetAccountSocialsBindingImpl(null, view,
                                    (AccountSocialView) bindings[2], (AccountSocialView) bindings[3],
                                    (AccountSocialView) bindings[4]);
                            binding.mDirtyFlags = -1L;
                            ((LinearLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            synchronized (binding) {
                                binding.mDirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for widget_account_socials is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETCARDPREVIEWTHUMB: {
                        if ("layout/widget_card_preview_thumb_0".equals(tag)) {
                            // A single root is wrapped in a one-element array because this
                            // binding's constructor takes a View[]. It matches what the array
                            // overload would build when given just this view.
                            View[] views = {view};
                            return new WidgetCardPreviewThumbBindingImpl(views);
                        }
                        throw new IllegalArgumentException("The tag for widget_card_preview_thumb is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETJAWCUTHELP: {
                        if ("layout/widget_jaw_cut_help_0".equals(tag)) {
                            return new WidgetJawCutHelpBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for widget_jaw_cut_help is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETNONETWORK: {
                        if ("layout/widget_no_network_0".equals(tag)) {
                            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null,
                                    WidgetNoNetworkBindingImpl.sViewsWithIds);
                            View rootLayout = (LinearLayout) bindings[0];
                            WidgetNoNetworkBindingImpl binding = new WidgetNoNetworkBindingImpl(0, view, null);
                            binding.mDirtyFlags = -1L;
                            rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for widget_no_network is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETSEARCHTAGS: {
                        if ("layout/widget_search_tags_0".equals(tag)) {
                            View recyclerView = (RecyclerView) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                            FragmentFacesBindingImpl binding = new FragmentFacesBindingImpl(0, view, null);
                            binding.mDirtyFlags = -1L;
                            recyclerView.setTag(null);
                            binding.setRootTag(view);
                            synchronized (binding) {
                                binding.mDirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for widget_search_tags is invalid. Received: " + tag);
                    }
                    case  LAYOUT_WIDGETVIDEOPLAYERVIEW: {
                        if ("layout/widget_video_player_view_0".equals(tag)) {
                            // Same array wrapping as widget_card_preview_thumb, for the other
                            // layout that the View[] overload also accepts.
                            View[] views = {view};
                            return new WidgetVideoPlayerViewBindingImpl(views);
                        }
                        throw new IllegalArgumentException("The tag for widget_video_player_view is invalid. Received: " + tag);
                    }
                    // A number in group 1 without a case here ends in the final return null rather
                    // than an exception.
                    default:
                        break;
                }
            }
        }
        // Reached for unknown layouts and for group-1 numbers without a case. All known layouts
        // with a matching tag have returned before this point.
        return null;
    }

    /**
     * Overload for a layout that arrives as several root views. Only widget_card_preview_thumb and
     * widget_video_player_view are handled; any other layout, known or not, returns null. The tag
     * is read from the first view only.
     */
    @Override
    public final ViewDataBinding getDataBinder(int layoutId, View[] views) {
        int localizedLayoutId;
        // An empty array has no first view to read a tag from, so it returns null before the table
        // lookup rather than failing on views[0].
        if(views.length == 0) {
            return null;
        }
        // Same positive-number test as the single-view overload: a layout missing from the table
        // gives 0 and skips to null.
        if(0 < (localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId))) {
            // Only views[0] carries the tag that is checked, and all views are handed on unchanged
            // to the binding constructor.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default case, so a known local number other than these two leaves the
            // switch and returns null, even though the single-view overload would bind it.
            switch(localizedLayoutId) {
                case LAYOUT_WIDGETCARDPREVIEWTHUMB: {
                    if ("layout/widget_card_preview_thumb_0".equals(tag)) {
                        return new WidgetCardPreviewThumbBindingImpl(views);
                    }
                    throw new IllegalArgumentException("The tag for widget_card_preview_thumb is invalid. Received: " + tag);
                }
                case LAYOUT_WIDGETVIDEOPLAYERVIEW: {
                    if ("layout/widget_video_player_view_0".equals(tag)) {
                        return new WidgetVideoPlayerViewBindingImpl(views);
                    }
                    throw new IllegalArgumentException("The tag for widget_video_player_view is invalid. Received: " + tag);
                }
            }
        }
        // Reached for empty-array calls that passed the length test only in principle, for unknown
        // layouts, and for known layouts outside the two handled here.
        return null;
    }
}
