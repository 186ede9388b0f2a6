/*
 * Shows the share targets that fit the hosting activity's content, exports that content to the
 * chosen destination and passes the result to ShareManager. The host must implement
 * ExportDataProvider, which supplies the content, the encoder view and the upload step. Control
 * runs in this order: an adapter click goes into the click subject, which is throttled; then
 * onShareOptionSelected picks a destination, either directly or from a bottom sheet; export starts
 * an Exporter behind a progress dialog; bus events report progress, ready, cancel or error; and a
 * ready event calls share and then onSharingResult. mSelectedDestination marks an unfinished
 * export, is saved across recreation and is restarted from onSceneReady, while mExportInProgress
 * blocks a second export until the progress dialog is dismissed.
 */
package com.jalsanor.android.messages.ui.fragments.make;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.event.MakeCancelEvent;
import com.jalsanor.android.messages.event.MakeErrorEvent;
import com.jalsanor.android.messages.event.MakeProgressEvent;
import com.jalsanor.android.messages.event.MakeReadyEvent;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.ProgressDialog;
import com.jalsanor.android.messages.ui.ProgressDialog.ProgressDialogCallbacks;
import com.jalsanor.android.messages.ui.activities.helpers.make.ExportDataProvider;
import com.jalsanor.android.messages.ui.adapter.SharingOptionsAdapter;
import com.jalsanor.android.messages.ui.adapter.SharingOptionsAdapter.ShareOption;
import com.jalsanor.android.messages.ui.adapter.SharingOptionsAdapter.ShareOptionType;
import com.jalsanor.android.messages.ui.fragments.make.message.ShareAppsFragment;
import com.jalsanor.android.messages.utilities.BitmapCache;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.RateDialogHelper;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportDestination;
import com.jalsanor.android.messages.utilities.export.ExportFormat;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.messages.utilities.share.ShareResolver;
import com.jalsanor.android.messages.utilities.share.manager.ShareManager;
import com.jalsanor.android.render_library.encoders.EncoderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public abstract class BaseShareAppsFragment extends BaseFragment {

    private static final String TAG = Log.getNormalizedTag(BaseShareAppsFragment.class);

    /**
     * Set when an export starts and cleared only by the progress dialog's onDismiss callback;
     * while true, both export and the destination bottom sheet return without doing anything.
     */
    protected boolean mExportInProgress;
    /**
     * Subscription to the running ShareManager.share call, unsubscribed and cleared in onStop.
     */
    private Subscription mShareSubscription;

    /**
     * Labels for the bottom-sheet rows, keyed by the export format each destination would produce.
     */
    private static final HashMap<ExportFormat, Integer> sFormatLabels = new HashMap<ExportFormat, Integer>() {{
        put(ExportFormat.GIF, R.string.export_option_gif);
        put(ExportFormat.VIDEO, R.string.export_option_video);
        put(ExportFormat.WEB_LINK, R.string.export_option_web_link);
    }};

    @BindView(com.jalsanor.android.messages.R.id.sharing_options_container)
    protected ViewGroup mSharingOptionsContainer;
    @BindView(com.jalsanor.android.messages.R.id.sharing_options_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(com.jalsanor.android.messages.R.id.fb_messenger_send_button_container)
    protected ViewGroup mFbMessengerButtonContainer;

    @Inject
    protected BitmapCache mBitmapCache;

    protected ExportDataProvider mExportDataProvider;
    private Exporter mExporter;
    /**
     * Non-null from export(destination) until share, an error event or a progress-dialog cancel
     * clears it; while set, onStop cancels encoding and onSceneReady restarts the export, and it
     * is saved in onSaveInstanceState.
     */
    protected ExportDestination mSelectedDestination;
    private ProgressDialog mProgressDialog;
    /**
     * True after ShareManager reports a send to a destination that needs its own UI; onResume
     * turns it into one onContentShared call when the user comes back.
     */
    private boolean mSentToShare;
    /**
     * Format of the previous export, null before the first; a different format forces the encoder
     * to rewrite its previous output.
     */
    private ExportFormat mLastUsedExportFormat;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity supplies all content and encoding, so any other host fails fast here.
        if (!(context instanceof ExportDataProvider)) {
            throw new IllegalStateException("this fragment is supposed to be used inside ExportDataProvider");
        }

        mExportDataProvider = (ExportDataProvider) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mBitmapCache is injected here, so it stays null until onViewCreated has run.
        JJApp.getAppComponent().inject(this);

        // INVISIBLE keeps the container's layout space while hiding it until onSceneReady.
        mSharingOptionsContainer.setVisibility(View.INVISIBLE);

        // the progress dialog may have survived a configuration change
        mProgressDialog = (ProgressDialog) getFragmentManager().findFragmentByTag(ProgressDialog.class.getSimpleName());

        // Outside the reply and compose flows the full option list is shown; inside them only the
        // Messenger send button container is made visible.
        if (!FacebookManager.isReplyFlow() && !FacebookManager.isComposeFlow()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(createAdapter());
        } else {
            mFbMessengerButtonContainer.setVisibility(View.VISIBLE);
        }

        if (savedInstanceState != null) {
            mSentToShare = savedInstanceState.getBoolean("out_state_sent_to_share", false);
            if (savedInstanceState.containsKey("out_state_export_destination")) {
                // Reverses the toString written in onSaveInstanceState; no destination is restored
                // if none was pending at save time.
                mSelectedDestination = ExportDestination.valueOf(savedInstanceState.getString("out_state_export_destination"));
            }
        }
    }

    @NonNull
    protected SharingOptionsAdapter createAdapter() {
        return new SharingOptionsAdapter(getContext(), createSharingOptionsSorted(), onShareClickSubject);
    }

    /**
     * The adapter pushes each tapped option type into this subject; onStart subscribes to it and
     * onStop unsubscribes, so taps while stopped are lost.
     */
    private PublishSubject<ShareOptionType> onShareClickSubject = PublishSubject.create();
    private Subscription onShareClickSubscription;

    /**
     * Keeps the candidates the ShareResolver accepts, then splits them into groups with empty
     * lists around and between them. Two options give [[], [a,b], []]. Three to six options put
     * the last two in their own group, so five give [[], [a,b,c], [], [d,e], []], and one option
     * ends up alone in the second group. Seven or eight give the first four and then the rest.
     * Zero options give two empty groups. toList emits one list even when empty, and the chain
     * runs synchronously, so first() returns at once.
     */
    private List<List<ShareOption>> createSharingOptionsSorted() {
        final ContentItem contentItem = mExportDataProvider.getContentItem();
        final ShareResolver resolver = new ShareResolver(getContext());
        return Observable
                .from(new ShareOption[]{
                        new ShareOption(ShareOptionType.MMS),
                        new ShareOption(ShareOptionType.WHATS_APP),
                        new ShareOption(ShareOptionType.FACEBOOK_MESSENGER),
                        new ShareOption(ShareOptionType.INSTAGRAM),
                        new ShareOption(ShareOptionType.FACEBOOK),
                        new ShareOption(ShareOptionType.EMAIL),
                        new ShareOption(ShareOptionType.SAVE),
                        new ShareOption(ShareOptionType.MORE)
                })
                .filter(shareOption -> resolver.isShareable(contentItem, shareOption))
                .toList()
                .map(shareOptions -> {
                    ArrayList<List<ShareOption>> result = new ArrayList<>();
                    if (shareOptions.size() == 2) { // special case: both buttons in a single centered group
                        result.add(Collections.emptyList());
                        result.add(shareOptions);
                        result.add(Collections.emptyList());
                    } else if (shareOptions.size() <= 6) { // 6 buttons or less, the last 2 buttons in a separate group
                        List<ShareOption> col1 = new ArrayList<>();
                        List<ShareOption> col2 = new ArrayList<>();
                        // Walking backwards, indexes above size-3, which are the last two, go to
                        // col2. Both lists come out reversed, so they are reversed again below to
                        // restore the original order.
                        for (int i = shareOptions.size() - 1; i >= 0; i--) {
                            if (i > shareOptions.size() - 3) {
                                col2.add(shareOptions.get(i));
                            } else {
                                col1.add(shareOptions.get(i));
                            }
                        }
                        List<ShareOption> col1Reversed = new ArrayList<>(col1.size());
                        List<ShareOption> col2Reversed = new ArrayList<>(col2.size());
                        for (int i = col1.size() - 1; i >= 0; i--) {
                            col1Reversed.add(col1.get(i));
                        }
                        for (int i = col2.size() - 1; i >= 0; i--) {
                            col2Reversed.add(col2.get(i));
                        }
                        result.add(Collections.emptyList());
                        result.add(col1Reversed);
                        result.add(Collections.emptyList());
                        result.add(col2Reversed);
                        result.add(Collections.emptyList());
                    } else if (shareOptions.size() <= 8) { // up to 8 buttons, 4 per group
                        List<ShareOption> col1 = new ArrayList<>(4);
                        List<ShareOption> col2 = new ArrayList<>(4);
                        for (int i = 0; i < shareOptions.size(); i++) {
                            if (i < 4) {
                                col1.add(shareOptions.get(i));
                            } else {
                                col2.add(shareOptions.get(i));
                            }
                        }
                        result.add(Collections.emptyList());
                        result.add(col1);
                        result.add(Collections.emptyList());
                        result.add(col2);
                        result.add(Collections.emptyList());
                    }
                    return result;
                })
                .toBlocking()
                .first();
    }

    /**
     * Returns the concrete ShareAppsFragment subclass from the message package.
     */
    public static ShareAppsFragment newInstance() {
        return new ShareAppsFragment();
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the scene is already ready, the options are revealed now; onSceneReady is public so
        // it can also be called once the scene becomes ready.
        if (mExportDataProvider.isSceneReady()) {
            onSceneReady();
        }


        // The log runs before the throttle, so every tap is logged. throttleFirst keeps the first
        // tap and drops any further tap within 500 ms, so a double tap starts one selection. The
        // subject lives as long as the fragment, so it can be subscribed to again on each onStart.
        onShareClickSubscription = onShareClickSubject
                .doOnNext(shareOptionType -> Log.d(TAG, "onShareClickSubject invoked"))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext(this::onShareOptionSelected)
                .subscribe();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before the callback so a later resume does not report the same share
        // twice.
        if (mSentToShare) {
            mSentToShare = false;
            onContentShared();
        }
    }

    public void onSceneReady() {
        // Posting defers the restart and the reveal until the container's pending layout on the
        // main thread has run.
        mSharingOptionsContainer.post(() -> {
            restartSharingIfNecessary();

            mSharingOptionsContainer.setVisibility(View.VISIBLE);
        });
    }

    private void restartSharingIfNecessary() {
        // A pending destination means an export was interrupted, by onStop or by recreation; the
        // old progress dialog is dropped so export can show a new one.
        if (mSelectedDestination != null) {
            // drop the stale progress dialog and restart the interrupted export
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // Posted so the export starts on a later pass of the main-thread queue, after the
            // dismissal above.
            getView().post(() -> export(mSelectedDestination));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Encoding is cancelled but mSelectedDestination is kept, so onSceneReady restarts the
        // export after the fragment returns.
        if (mSelectedDestination != null) {
            mExportDataProvider.getEncoderView().cancelEncoding();
        }
        if (mShareSubscription != null) {
            mShareSubscription.unsubscribe();
            mShareSubscription = null;
        }

        if (onShareClickSubscription != null && !onShareClickSubscription.isUnsubscribed()) {
            onShareClickSubscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("out_state_sent_to_share", mSentToShare);
        if (mSelectedDestination != null) {
            outState.putString("out_state_export_destination", mSelectedDestination.toString());
        }
    }

    @OnClick(com.jalsanor.android.messages.R.id.messenger_send_button)
    protected void onFbMessengerButtonClick() {
        onShareOptionSelected(ShareOptionType.FACEBOOK_MESSENGER);
    }

    protected void onShareOptionSelected(@NonNull ShareOptionType screenType) {
        Log.d(TAG, "onShareOptionSelected: " + screenType);
        // Records when each option type was last used, keyed by its internalName.
        mPreferences.setShareOptionLastUsedTime(screenType.internalName, new Date().getTime());

        ExportDestination[] availableDestinations =
                ShareManager.getDestinations(mExportDataProvider.getContentItem(), screenType);
        // One destination exports at once, several open a bottom sheet, and none does nothing.
        if (availableDestinations.length == 1) {
            export(availableDestinations[0]);
        } else if (availableDestinations.length > 1) {
            showExportDialog(
                    screenType == ShareOptionType.SAVE ? R.string.dialog_title_save_as : R.string.dialog_title_share_as,
                    (bottomSheet, i) -> export(availableDestinations[i]),
                    availableDestinations);
        }
    }

    public void onEventMainThread(MakeProgressEvent event) {
        // Each sticky event is removed once it has been handled so it is not delivered again when
        // the bus re-registers.
        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.setProgress(event.getProgress());
        }
    }

    public void onEventMainThread(MakeReadyEvent event) {
        Log.d(TAG, "onEvent: make ready");

        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Combines the ready event with the content the provider held for this export; the
        // destination is read from this combined object.
        ContentForShare contentForShare = new ContentForShare(event, mExportDataProvider.getContentForShare());
        ExportDestination destination = contentForShare.getDestination();

        if (contentForShare.getExportContent().getContent() instanceof Card) {
            if (!destination.requiresUI) { // destination without UI: hide capture surface
                mExportDataProvider.getEncoderView().encodeFinished(true);
            } else {
                // destination with UI: keep streaming
                mExportDataProvider.getEncoderView().encodeFinished(false);
            }
        } else { // not a card: dismiss capture surface
            mExportDataProvider.getEncoderView().encodeFinished(true);
        }

        // The content has already been copied into contentForShare, so clearing the provider's
        // copy afterwards does not affect the share.
        share(contentForShare, mExportDataProvider.isMakeUploadable());

        mExportDataProvider.clearContentForShare();
        // Ready, cancel and error each end a make, and each clears the keep-screen-on window flag.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onEventMainThread(MakeCancelEvent event) {
        Log.d(TAG, "onEvent: make cancel");

        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // hide capture surface
        mExportDataProvider.getEncoderView().encodeFinished(true);

        mExportDataProvider.clearContentForShare();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onEventMainThread(MakeErrorEvent event) {
        Log.d(TAG, "onEvent: make error");

        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        Toast.makeText(getContext(), "Encode error. Maybe this encoding format is not supported", Toast.LENGTH_LONG).show();

        // Clearing the destination stops onSceneReady from restarting an export that has just
        // failed.
        mSelectedDestination = null;
        // hide capture surface
        mExportDataProvider.getEncoderView().encodeFinished(true);

        mExportDataProvider.clearContentForShare();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mAnalyticsHelper.logRenderingError(event.getTemplate());
    }

    protected final void share(ContentForShare contentForShare, final boolean uploadAfterShare) {

        Log.d(TAG, "share " + contentForShare);
        // Cleared first so that a later onSceneReady does not start this export again.
        mSelectedDestination = null;

        BaseActivity activity = (BaseActivity) getActivity();
        // A detached fragment has no activity, so the share is skipped.
        if (activity == null) {
            return;
        }

        final ShareManager shareManager = new ShareManager(activity, mPreferences, mBitmapCache);
        mShareSubscription = shareManager.share(contentForShare)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> onSharingResult(contentForShare, uploadAfterShare, sent), throwable -> {
                    Log.e(TAG, "sharing error", throwable);
                    int message = throwable instanceof IOException
                            ? R.string.error_message_check_internet
                            : R.string.error_message_something_went_wrong;
                    DialogFactory.showErrorMessage(getContext(), message);
                });
    }

    /**
     * On success the share is logged. A destination without its own UI is reported shared at once,
     * while one with UI keeps mSentToShare so onResume reports it. The upload is not kept in
     * mShareSubscription, so onStop does not cancel it.
     */
    private void onSharingResult(ContentForShare contentForShare, boolean uploadAfterShare, Boolean sent) {
        mSentToShare = sent;
        ExportDestination selectedDestination = contentForShare.getDestination();
        if (mSentToShare) {
            mAnalyticsHelper.logShare(contentForShare);

            if (!selectedDestination.requiresUI) {
                mSentToShare = false;
                onContentShared();
            }

            if (uploadAfterShare) {
                mExportDataProvider.uploadMake(selectedDestination)
                        .subscribe(
                                url -> Log.d(TAG, "Uploaded make url: " + url),
                                throwable -> Log.e(TAG, "Error uploading make", throwable));
            }
        } else {
            // MMS and email failures show a plain info dialog, the four app destinations use
            // getFailedShareDialog, and any other destination shows nothing.
            AlertDialog.Builder builder = null;
            switch (selectedDestination) {
                case MMS:
                    builder = DialogFactory.getInfoDialog(getContext(), R.string.error_mms_app_is_not_configured);
                    break;
                case EMAIL:
                    builder = DialogFactory.getInfoDialog(getContext(), R.string.error_email_app_message_not_installed);
                    break;
                case FACEBOOK:
                    builder = getFailedShareDialog("com.facebook.katana",
                            R.string.error_facebook_app_not_installed,
                            R.string.error_facebook_app_not_installed_open_on_gp
                    );
                    break;
                case FACEBOOK_MESSENGER:
                    builder = getFailedShareDialog("com.facebook.orca",
                            R.string.error_facebook_messenger_app_not_configured_or_up_to_date,
                            R.string.error_facebook_messenger_app_not_installed_open_on_gp
                    );
                    break;
                case INSTAGRAM:
                    builder = getFailedShareDialog("com.instagram.android",
                            R.string.error_instagram_app_not_installed,
                            R.string.error_instagram_app_not_installed_open_on_gp
                    );
                    break;
                case WHATS_APP:
                    builder = getFailedShareDialog("com.whatsapp",
                            R.string.error_whatsapp_app_not_installed,
                            R.string.error_whatsapp_app_not_installed_open_on_gp
                    );
                    break;
            }

            if (builder != null) {
                builder.show();
            }
        }
    }

    protected void onContentShared() {
        RateDialogHelper.showIfNecessary(getContext(), mPreferences);
    }

    /**
     * If the package is installed, only the info message is shown. Otherwise the store message
     * gets an Open button that opens the app's Play Store page.
     */
    private AlertDialog.Builder getFailedShareDialog(String appPackageName,
                                                     @StringRes int infoMessageRes,
                                                     @StringRes int openStoreMessageRes) {

        AlertDialog.Builder alertDialog;
        if (Utils.isAppInstalled(getContext(), appPackageName)) {
            alertDialog = DialogFactory.getInfoDialog(getContext(), infoMessageRes);
        } else {
            alertDialog = DialogFactory.getInfoDialog(getContext(), openStoreMessageRes);
            alertDialog.setPositiveButton(R.string.open, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Utils.openAppInPlayStore(this, appPackageName, 1);
                }
            });
        }

        return alertDialog;
    }

    /**
     * Records the destination so it is saved, cancelled in onStop and restarted in onSceneReady;
     * calling the two-argument overload directly does not record it.
     */
    protected void export(ExportDestination destination) {
        ExportContent exportContent = mExportDataProvider.getContentForShare();
        mSelectedDestination = destination;
        export(mSelectedDestination, exportContent);
    }

    /**
     * Cancel drops the pending destination and stops the exporter. Dismiss, which follows ready,
     * cancel, error or a restart, is the only place the in-progress gate reopens.
     */
    private ProgressDialogCallbacks mProgressDialogCallbacks = new ProgressDialogCallbacks() {
        @Override
        public void onCancel() {
            mSelectedDestination = null;
            if (mExporter != null) {
                mExporter.cancel();
            }
        }

        @Override
        public void onDismiss() {
            mExportInProgress = false;
        }
    };

    protected void export(ExportDestination destination, ExportContent exportContent) {

        if (mExportInProgress) {
            return;
        }

        mExportInProgress = true;

        mProgressDialog = ProgressDialog.create(mProgressDialogCallbacks);
        // Back presses and touches outside the dialog do not cancel it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show(getFragmentManager(), ProgressDialog.class.getSimpleName());

        EncoderView encoderView = mExportDataProvider.getEncoderView();
        mExporter = new Exporter(getContext(), encoderView, mBus);
        // Once set, the rewrite flag stays set because of the OR. It is also set when the new
        // format differs from the last one: GIF followed by VIDEO sets it, and the first export
        // compares against null.
        encoderView.setShouldRewritePrevious(encoderView.shouldRewritePrevious()
                || mLastUsedExportFormat != Exporter.getExportFormat(exportContent.getContent(), destination));
        // Stores the format that the exporter reports it used, for the comparison on the next
        // export.
        mLastUsedExportFormat = mExporter.export(exportContent, destination);

        mExportDataProvider.notifyMakeStart();
    }

    private void showExportDialog(@StringRes int titleRes, DialogInterface.OnClickListener listener, ExportDestination[] destinations) {

        if (mExportInProgress) {
            return;
        }

        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

        for (int i = 0; i < destinations.length; i++) {
            ExportDestination destination = destinations[i];
            // Each row's id is its index, which the listener uses to pick the destination; the
            // label comes from the format that destination would produce.
            builder.sheet(i, sFormatLabels.get(Exporter.getExportFormat(mExportDataProvider.getContentItem(), destination)));
        }

        builder.listener(listener);
        builder.title(titleRes).build().show();
    }
}
