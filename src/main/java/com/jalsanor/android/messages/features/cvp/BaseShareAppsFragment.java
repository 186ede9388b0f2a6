/*
 * Base share screen that shows the share options for the host's content and turns a tap into an
 * export followed by a hand-off to ShareManager. The host activity has to implement
 * ExportDataProvider, which supplies the content item, the content to share and the encoder
 * director. The export reports back through sticky bus events for progress, ready, cancel and
 * error. On ready, the result goes to share, and onSharingResult then either finishes the flow or
 * shows a failure dialog. mSelectedDestination stays non-zero from export until share, cancel or
 * error. While it is set, onStop cancels encoding and onSceneReady restarts the export, including
 * after the fragment is recreated from saved state. mExportInProgress blocks a second export until
 * the progress dialog reports that it was dismissed.
 */
package com.jalsanor.android.messages.features.cvp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocosw.bottomsheet.BottomSheet;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.event.MakeCancelEvent;
import com.jalsanor.android.messages.event.MakeErrorEvent;
import com.jalsanor.android.messages.event.MakeProgressEvent;
import com.jalsanor.android.messages.event.MakeReadyEvent;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.ProgressDialog;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.android.messages.utilities.RateDialogHelper;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportFormat;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.android.messages.utilities.share.ShareResolver;
import com.jalsanor.android.messages.utilities.share.manager.ShareManager;
import com.jalsanor.android.render_library.encoders.EncoderDirector;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseShareAppsFragment extends BaseFragment implements ProgressDialog.Callbacks {

    public static final String TAG = JJLog.getNormalizedTag("BaseShareAppsFragment");

    /**
     * Set by export(int, ExportContent) and cleared in onProgressDialogDismissed. While it is
     * true, export and showExportDialog return without doing anything.
     */
    public boolean mExportInProgress;
    /**
     * Subscription to the result that ShareManager reports. onStop disposes it, so a result that
     * arrives after the stop is not handled.
     */
    private Disposable mShareSubscription;

    /**
     * Labels for the chooser entries in showExportDialog, looked up by the format a destination
     * exports to.
     */
    private static final ExportFormatLabels sFormatLabels = new ExportFormatLabels();

    static {
        sFormatLabels.put(ExportFormat.GIF, R.string.export_option_gif);
        sFormatLabels.put(ExportFormat.VIDEO, R.string.export_option_video);
        sFormatLabels.put(ExportFormat.WEB_LINK, R.string.export_option_web_link);
    }

    public ViewGroup mSharingOptionsContainer;
    public RecyclerView mRecyclerView;
    public ViewGroup mFbMessengerButtonContainer;

    public MakeBitmapCache mMakeBitmapCache;
    public UserActivityStore mUserActivityStore;
    public UserRepository mUserRepository;
    public MoEngageHelper moEngageHelper;

    /**
     * The host activity, cast in onAttach. Every later use relies on that check having passed.
     */
    public ExportDataProvider mExportDataProvider;
    private Exporter mExporter;
    // 0 means no destination is selected.
    public int mSelectedDestination;
    /**
     * Null when no dialog is shown. After recreation it is found again by its tag in
     * onViewCreated.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True when ShareManager reported a send to a destination that opens its own screen. The next
     * onResume clears it and calls onContentShared once. It is saved across recreation.
     */
    private boolean mSentToShare;
    /**
     * Null before the first export. Afterwards it holds the format that the previous
     * Exporter.export call returned.
     */
    private ExportFormat mLastUsedExportFormat;

    public BaseShareAppsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The fragment cannot work without the provider, so it fails at attach time rather than on
        // first use.
        if (!(context instanceof ExportDataProvider)) {
            throw new IllegalStateException("this fragment is supposed to be used inside ExportDataProvider");
        }

        mExportDataProvider = (ExportDataProvider) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new BaseShareAppsFragment_ViewBinding(this, view);

        // The options stay hidden until onSceneReady reveals them.
        mSharingOptionsContainer.setVisibility(View.INVISIBLE);

        // the progress dialog may have survived a configuration change
        mProgressDialog = (ProgressDialog) getParentFragmentManager().findFragmentByTag(ProgressDialog.class.getSimpleName());

        // A Messenger reply shows only the Messenger send button. Every other flow shows the full
        // list of share options.
        if (FacebookManager.getInstance().mMessengerReplyActivity == null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new NoVerticalScrollLayoutManager(requireContext(), LinearLayoutManager.VERTICAL));
            mRecyclerView.setAdapter(createAdapter());
        } else {
            mFbMessengerButtonContainer.setVisibility(View.VISIBLE);
        }

        // A restored non-zero destination means an export was interrupted; onSceneReady restarts
        // it later.
        if (savedInstanceState != null) {
            mSentToShare = savedInstanceState.getBoolean("out_state_sent_to_share", false);
            mSelectedDestination = savedInstanceState.getInt("out_state_export_destination", 0);
        }
    }

    @NonNull
    protected SharingOptionsAdapter createAdapter() {
        // The adapter is given onShareClickSubject, which onStart subscribes to with throttling.
        return new SharingOptionsAdapter(getContext(), createSharingOptionsSorted(), onShareClickSubject);
    }

    /**
     * A PublishSubject delivers nothing to observers that subscribe later, so taps emitted between
     * onStop and the next onStart are lost.
     */
    private final PublishSubject<SharingOptionsAdapter.ShareOptionType> onShareClickSubject = PublishSubject.create();
    private Disposable onShareClickSubscription;

    /**
     * Groups the shareable options in the candidate order. Empty lists sit before, between and
     * after the groups. For example, with 5 options a..e the result is [[], [a,b,c], [], [d,e],
     * []]. With 7 options it is [[], first 4, [], last 3, []]; with 9, [[], first 4, [], next 4, [],
     * last 1, []].
     */
    private List<List<SharingOptionsAdapter.ShareOption>> createSharingOptionsSorted() {
        final ContentItem contentItem = mExportDataProvider.getContentItem();
        final ShareResolver resolver = new ShareResolver(getContext());
        // Observable.fromArray is synchronous and toList emits once, so blockingGet() returns on
        // the calling thread without waiting.
        return Observable
                .fromArray(
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.MMS),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.WHATS_APP),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.FACEBOOK_MESSENGER),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.INSTAGRAM),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.FACEBOOK),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.TIKTOK),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.EMAIL),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.SAVE),
                        new SharingOptionsAdapter.ShareOption(SharingOptionsAdapter.ShareOptionType.MORE))
                .filter(shareOption -> resolver.isShareable(contentItem, shareOption))
                .toList()
                .map(shareOptions -> {
                    // Edge cases: with 2 options a,b the result is [[], [a,b], []]. With 1 option
                    // a, split is 0, which gives [[], [], [], [a], []]. With none, all five lists
                    // are empty.
                    List<List<SharingOptionsAdapter.ShareOption>> result = new ArrayList<>();
                    if (shareOptions.size() == 2) { // special case: both buttons in a single centered group
                        result.add(Collections.emptyList());
                        result.add(shareOptions);
                        result.add(Collections.emptyList());
                    } else if (shareOptions.size() <= 6) { // 6 buttons or less, the last 2 buttons in a separate group
                        // For 0 or 1 options, size - 2 is negative, so max clamps split to 0. For
                        // 6 options, split is 4, which gives groups of 4 and 2.
                        int split = Math.max(0, shareOptions.size() - 2);
                        result.add(Collections.emptyList());
                        // subList returns a view of the emitted list, so each group is copied into
                        // its own ArrayList.
                        result.add(new ArrayList<>(shareOptions.subList(0, split)));
                        result.add(Collections.emptyList());
                        result.add(new ArrayList<>(shareOptions.subList(split, shareOptions.size())));
                        result.add(Collections.emptyList());
                    } else { // more buttons, 4 per group (a row holds at most 4)
                        // start takes the values 0, 4, 8 and so on. For 8 options this gives [[],
                        // 4 options, [], 4 options, []], and min() cuts the last group short.
                        for (int start = 0; start < shareOptions.size(); start += 4) {
                            result.add(Collections.emptyList());
                            result.add(new ArrayList<>(shareOptions.subList(start, Math.min(start + 4, shareOptions.size()))));
                        }
                        result.add(Collections.emptyList());
                    }
                    return result;
                })
                .blockingGet();
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the scene is not ready yet, the options remain hidden until onSceneReady is called.
        if (mExportDataProvider.isSceneReady()) {
            onSceneReady();
        }

        // throttleFirst drops taps within 500 ms after an accepted one, so a double tap cannot
        // start two exports. The subscription lives from onStart to onStop.
        onShareClickSubscription = onShareClickSubject
                .doOnNext(shareOptionType -> JJLog.d(TAG, "onShareClickSubject invoked"))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ShareOptionConsumer(this, 0));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A send to a destination with its own screen ends here, when the user comes back to this
        // fragment.
        if (mSentToShare) {
            mSentToShare = false;
            onContentShared();
        }
    }

    public void onSceneReady() {
        // Posting defers the restart and the reveal to a later pass of the main loop, after the
        // current callback returns.
        mSharingOptionsContainer.post(() -> {
            restartSharingIfNecessary();

            mSharingOptionsContainer.setVisibility(View.VISIBLE);
        });
    }

    private void restartSharingIfNecessary() {
        // Non-zero means an export was started and share() has not yet cleared it.
        if (mSelectedDestination != 0) {
            // drop the stale progress dialog and restart the interrupted export
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // The value is copied so the posted call uses the destination as it was at this
            // moment. export then sets the field again.
            final int destination = mSelectedDestination;
            requireView().post(() -> export(destination));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // An export that is still pending is cancelled at stop, but mSelectedDestination is kept,
        // so the next onSceneReady restarts it.
        if (mSelectedDestination != 0) {
            mExportDataProvider.getEncoderDirector().cancelEncoding();
        }
        if (mShareSubscription != null) {
            mShareSubscription.dispose();
            mShareSubscription = null;
        }

        // onStart creates a new click subscription each time, so this one is disposed on every
        // stop to keep the two calls paired.
        if (onShareClickSubscription != null && !onShareClickSubscription.isDisposed()) {
            onShareClickSubscription.dispose();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match the ones read in onViewCreated.
        outState.putBoolean("out_state_sent_to_share", mSentToShare);
        // Zero is left out of the bundle. The read in onViewCreated then falls back to its default
        // of 0.
        if (mSelectedDestination != 0) {
            outState.putInt("out_state_export_destination", mSelectedDestination);
        }
    }

    public void onFbMessengerButtonClick() {
        onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.FACEBOOK_MESSENGER);
    }

    public void onShareOptionSelected(@NonNull SharingOptionsAdapter.ShareOptionType screenType) {
        JJLog.d(TAG, "onShareOptionSelected: " + screenType);
        // Stores the tap time in epoch milliseconds under a key made from the option's
        // internalName.
        mPreferences.prefs.edit()
                .putLong("JalsaNor.Prefs.ShareOptionLastUsedTime." + screenType.internalName, new Date().getTime())
                .apply();

        // A null result or an empty array ends the tap without any export.
        final int[] availableDestinations =
                ShareManager.getDestinations(mExportDataProvider.getContentItem(), screenType);
        // A single destination exports at once. Several destinations open a bottom sheet whose item
        // index i picks availableDestinations[i]. With none, nothing happens.
        if (availableDestinations == null) {
            return;
        }
        if (availableDestinations.length == 1) {
            export(availableDestinations[0]);
        } else if (availableDestinations.length > 1) {
            showExportDialog(
                    screenType == SharingOptionsAdapter.ShareOptionType.SAVE ? R.string.dialog_title_save_as : R.string.dialog_title_share_as,
                    (dialog, i) -> export(availableDestinations[i]),
                    availableDestinations);
        }
    }

    public void onEventMainThread(MakeProgressEvent event) {
        // Removing the sticky event keeps it from being delivered again to a later subscriber.
        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.setProgress(event.mProgress);
        }
    }

    public void onEventMainThread(MakeReadyEvent event) {
        JJLog.d(TAG, "onEvent: make ready");

        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // The destination comes from the combined ContentForShare, not from mSelectedDestination,
        // which share() clears right after.
        ContentForShare contentForShare = new ContentForShare(event, mExportDataProvider.getContentForShare());
        int destination = contentForShare.getDestination();

        // For a card, encodeFinished gets !requiresUI(destination). For example, destination 9
        // passes true and destination 5 passes false. Any other content always passes true.
        if (contentForShare.getExportContent().getContent() instanceof Card) {
            mExportDataProvider.getEncoderDirector().encodeFinished(!requiresUI(destination));
        } else { // not a card: dismiss capture surface
            mExportDataProvider.getEncoderDirector().encodeFinished(true);
        }

        // share reads the current content before clearContentForShare runs, because
        // contentForShare was built from it on the line above.
        share(contentForShare, mExportDataProvider.isMakeUploadable());

        mExportDataProvider.clearContentForShare();
        // Ready, cancel and error each end by clearing the keep-screen-on flag.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onEventMainThread(MakeCancelEvent event) {
        JJLog.d(TAG, "onEvent: make cancel");

        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // hide capture surface
        mExportDataProvider.getEncoderDirector().encodeFinished(true);

        mExportDataProvider.clearContentForShare();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onEventMainThread(MakeErrorEvent event) {
        JJLog.d(TAG, "onEvent: make error");

        mBus.removeStickyEvent(event);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        Toast.makeText(getContext(), "Encode error. Maybe this encoding format is not supported", Toast.LENGTH_LONG).show();

        // Clearing the destination stops onSceneReady and onStop from treating the failed export
        // as still pending.
        mSelectedDestination = 0;
        // hide capture surface
        mExportDataProvider.getEncoderDirector().encodeFinished(true);

        mExportDataProvider.clearContentForShare();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Destinations whose app shows its own screen (Messenger, Facebook, WhatsApp, Instagram,
     * TikTok, email, the share sheets) finish on the next onResume; MMS and saving finish at once.
     */
    private static boolean requiresUI(int destination) {
        return destination != 1 && destination != 9 && destination != 10;
    }

    protected final void share(ContentForShare contentForShare, final boolean uploadAfterShare) {

        JJLog.d(TAG, "share " + contentForShare);
        // The export counts as finished from this point on, even if the activity is gone or
        // ShareManager returns no observable. In those cases nothing restarts it.
        mSelectedDestination = 0;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final ShareManager shareManager = new ShareManager(activity, mPreferences, mMakeBitmapCache,
                mExportDataProvider.getFacebookCallbackManager());
        Observable<Boolean> sharing = shareManager.share(contentForShare);
        // With no observable there is no result to wait for, so mSentToShare and onContentShared
        // are left untouched.
        if (sharing == null) {
            return;
        }
        // Results are observed on the main thread because the handler changes fields and shows
        // dialogs. The second subscriber receives errors.
        mShareSubscription = sharing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> onSharingResult(contentForShare, uploadAfterShare, sent),
                        new ShareOptionConsumer(this, 1));
    }

    private void onSharingResult(ContentForShare contentForShare, boolean uploadAfterShare, Boolean sent) {
        // sent true with a destination that shows no screen of its own finishes at once. sent true
        // otherwise waits for onResume. sent false shows a failure dialog.
        mSentToShare = sent;
        int selectedDestination = contentForShare.getDestination();
        if (mSentToShare) {
            mAnalyticsHelper.logShare(contentForShare, null);

            // These destinations do not leave the app, so no onResume follows. The flow is
            // finished here, and mSentToShare is reset so onResume does not repeat it.
            if (!requiresUI(selectedDestination)) {
                mSentToShare = false;
                onContentShared();
            }

            // The upload's subscription is not stored, and its result or error is only logged.
            if (uploadAfterShare) {
                mExportDataProvider.uploadMake(selectedDestination)
                        .subscribe(
                                url -> JJLog.d(TAG, "Uploaded make url: " + url),
                                throwable -> JJLog.e(TAG, "Error uploading make", (Throwable) throwable));
            }
        } else {
            AlertDialog.Builder builder = null;
            // A destination without a case leaves builder null, so a failed send to it shows
            // nothing.
            switch (selectedDestination) {
                case 1:
                    builder = DialogFactory.getInfoDialog(requireContext(), R.string.error_mms_app_is_not_configured);
                    break;
                case 7:
                    builder = DialogFactory.getInfoDialog(requireContext(), R.string.error_email_app_message_not_installed);
                    break;
                case 3:
                    builder = getFailedShareDialog("com.facebook.katana",
                            R.string.error_facebook_app_not_installed,
                            R.string.error_facebook_app_not_installed_open_on_gp
                    );
                    break;
                case 2:
                    builder = getFailedShareDialog("com.facebook.orca",
                            R.string.error_facebook_messenger_app_not_configured_or_up_to_date,
                            R.string.error_facebook_messenger_app_not_installed_open_on_gp
                    );
                    break;
                case 4:
                    builder = getFailedShareDialog("com.instagram.android",
                            R.string.error_instagram_app_not_installed,
                            R.string.error_instagram_app_not_installed_open_on_gp
                    );
                    break;
                case 5:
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

    /**
     * Shares the web link of a make that is already uploaded, so it is not uploaded again.
     */
    protected final void exportToUriAndShare(int destination, ExportContent exportContent, String webLink) {
        // uploadAfterShare is false because the content already has a web link.
        share(new ContentForShare(webLink, destination, exportContent), false);
    }

    protected void onContentShared() {
        if (shouldShowRateDialog()) {
            RateDialogHelper.INSTANCE.showIfNecessary(getContext(), mPreferences);
        }
    }

    protected boolean shouldShowRateDialog() {
        return true;
    }

    private AlertDialog.Builder getFailedShareDialog(String appPackageName,
                                                     @StringRes int infoMessageRes,
                                                     @StringRes int openStoreMessageRes) {

        AlertDialog.Builder alertDialog;
        // If the target app is installed, only the info message is shown. Otherwise the dialog
        // also offers an Open button that opens the store listing for the package through a
        // market: URI.
        if (Utils.isAppInstalled(requireContext(), appPackageName)) {
            alertDialog = DialogFactory.getInfoDialog(requireContext(), infoMessageRes);
        } else {
            alertDialog = DialogFactory.getInfoDialog(requireContext(), openStoreMessageRes);
            alertDialog.setPositiveButton(R.string.open, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            android.net.Uri.parse("market://details?id=" + appPackageName));
                    startActivityForResult(intent, 1);
                }
            });
        }

        return alertDialog;
    }

    protected void export(int destination) {
        ExportContent exportContent = mExportDataProvider.getContentForShare();
        // The destination is recorded before the export starts, so onStop, onSaveInstanceState and
        // a later restart all see it.
        mSelectedDestination = destination;
        export(mSelectedDestination, exportContent);
    }

    protected void export(int destination, ExportContent exportContent) {

        // Only onProgressDialogDismissed clears this flag, so taps that arrive while the dialog is
        // up are ignored.
        if (mExportInProgress) {
            return;
        }

        mExportInProgress = true;

        // setCancelable(false) blocks back and outside-touch cancellation. callbacks routes the
        // dialog's cancel and dismiss reports to this fragment.
        mProgressDialog = new ProgressDialog();
        mProgressDialog.callbacks = this;
        mProgressDialog.setCancelable(false);
        // The tag is the same one onViewCreated uses to find the dialog after recreation.
        mProgressDialog.show(getParentFragmentManager(), ProgressDialog.class.getSimpleName());

        EncoderDirector encoderDirector = mExportDataProvider.getEncoderDirector();
        // A new Exporter is made for each export. The field keeps it so cancelExport can reach the
        // one that is running.
        mExporter = new Exporter(requireContext(), encoderDirector, mBus);
        // Rewriting turns on when the format differs from the last export's. For example, GIF
        // then VIDEO sets it. Before the first export mLastUsedExportFormat is null, which differs
        // from any non-null format.
        ExportFormat format = Exporter.getExportFormat(exportContent.getContent(), destination);
        encoderDirector.setShouldRewritePrevious(mLastUsedExportFormat != format);
        // The next comparison uses the format that Exporter.export returns, not the local format
        // computed above.
        mLastUsedExportFormat = mExporter.export(exportContent, destination);

        // Tells the provider that an export has started.
        mExportDataProvider.notifyMakeStart();
    }

    /** Cancels the running export; the progress dialog calls this when cancelled. */
    public void cancelExport() {
        // Clearing the destination first keeps onStop and onSceneReady from cancelling or
        // restarting this export.
        mSelectedDestination = 0;
        if (mExporter != null) {
            mExporter.cancel();
        }
    }

    @Override
    public void onProgressDialogCancelled() {
        cancelExport();
    }

    @Override
    public void onProgressDialogDismissed() {
        // Dismissal is the only place the in-progress flag is reset, which allows export and
        // showExportDialog again.
        mExportInProgress = false;
    }

    private void showExportDialog(@StringRes int titleRes, DialogInterface.OnClickListener listener, int[] destinations) {

        // While an export runs, no chooser opens, so the user cannot pick a second destination.
        if (mExportInProgress) {
            return;
        }

        BottomSheet.Builder builder = new BottomSheet.Builder(requireActivity());

        // Each item's id is its index i, so the listener from onShareOptionSelected maps it back
        // to destinations[i].
        for (int i = 0; i < destinations.length; i++) {
            // The label comes from the export format that the content item would use for that
            // destination.
            builder.sheet(i, (Integer) sFormatLabels.get(Exporter.getExportFormat(mExportDataProvider.getContentItem(), destinations[i])));
        }

        builder.listener(listener);
        builder.title(titleRes).build().show();
    }
}
