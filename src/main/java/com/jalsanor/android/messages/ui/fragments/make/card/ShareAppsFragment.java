/*
 * Adds card-specific rules to the shared share-apps screen. A premium card chosen by an unpaid
 * user first opens the join screen for the picked destination, and the export resumes only when
 * that screen returns OK. Exports whose format is a web link upload the make first and share the
 * returned URL; every other format goes to the base class. Upload state lives in mExportInProgress
 * and mUploadSubscription, and onStop cancels any running upload. A header row lets the user go
 * back to cast selection.
 */
package com.jalsanor.android.messages.ui.fragments.make.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.user.User;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.ui.activities.CastCardActivity;
import com.jalsanor.android.messages.ui.activities.JoinActivity;
import com.jalsanor.android.messages.ui.activities.TrailerActivity;
import com.jalsanor.android.messages.ui.adapter.SharingOptionsAdapter;
import com.jalsanor.android.messages.ui.adapter.delegates.ChangeCastHolderDelegate;
import com.jalsanor.android.messages.ui.adapter.delegates.StarringYouTrademarkHolderDelegate;
import com.jalsanor.android.messages.ui.fragments.make.BaseShareAppsFragment;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.jalsanor.android.messages.utilities.export.ExportContent;
import com.jalsanor.android.messages.utilities.export.ExportDestination;
import com.jalsanor.android.messages.utilities.export.ExportFormat;
import com.jalsanor.android.messages.utilities.export.Exporter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ShareAppsFragment extends BaseShareAppsFragment {

    private static final String TAG = Log.getNormalizedTag(ShareAppsFragment.class);

    /**
     * Short names of cards that open the trailer screen after sharing, instead of the base
     * post-share step.
     */
    private static final List<String> POST_SHARE_TRAILER_VIDEOS = Arrays.asList(
            "gong_show_1",
            "gong_show_2",
            "gong_show_3"
    );

    /**
     * The running web-link upload, kept so onStop can cancel it; null when no upload is running or
     * after cancelling.
     */
    private Subscription mUploadSubscription;

    @Override
    @NonNull
    protected SharingOptionsAdapter createAdapter() {
        final SharingOptionsAdapter adapter = super.createAdapter();
        // The header row's callback goes back to the cast screen; the footer needs no callback.
        adapter.setHeaderCreator(new ChangeCastHolderDelegate(this::onChangeCast));
        adapter.setFooterCreator(new StarringYouTrademarkHolderDelegate());
        return adapter;
    }

    /**
     * Reopens the cast screen with the bundle that newInstance stored, then finishes the host
     * activity so back navigation does not return to this share step.
     */
    private void onChangeCast() {
        final Intent intent = new Intent(getContext(), CastCardActivity.class);
        intent.putExtras(getArguments().getBundle("extra_cast_card_activity_args"));
        getContext().startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected void onShareOptionSelected(SharingOptionsAdapter.ShareOptionType shareOptionType) {
        // The download-disabled check comes before every share option: the user sees an info
        // dialog and nothing is exported.
        if (mExportDataProvider.isDownloadDisabled()) {
            DialogFactory.getInfoDialog(getContext(), R.string.dialog_message_not_downloadable_card).show();
        } else {
            super.onShareOptionSelected(shareOptionType);
        }
    }

    @Override
    protected void export(ExportDestination exportDestination) {
        // The destination is saved before leaving so that onActivityResult can run the same export
        // again once the join screen returns.
        if (limitUsage()) {
            mSelectedDestination = exportDestination;
            // 83 is the paygate request code, handled in onActivityResult
            startActivityForResult(JoinActivity.getIntent(getContext(),
                    getCard(), (HashMap) getActivity().getIntent().getSerializableExtra("extra_castings"),
                    JoinActivity.Location.SHARE, exportDestination.stringRepresentation()), 83);
        } else {
            super.export(exportDestination);
        }
    }

    @Override
    protected void export(ExportDestination exportDestination, @NonNull ExportContent exportContent) {
        // Only web-link exports need an upload. A second call while one is running returns at
        // once, so repeated taps start one upload.
        if (Exporter.getExportFormat(exportContent.getContent(), exportDestination) == ExportFormat.WEB_LINK) {
            if (mExportInProgress) return;
            mExportInProgress = true;
            // Results arrive on the main thread because the success and error paths show dialogs
            // and share content.
            mUploadSubscription = mExportDataProvider.uploadMake(exportDestination)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showLoadingDialog(R.string.making_link, false))
                    .doOnTerminate(() -> {
                        hideLoadingDialog();
                        mExportInProgress = false;
                        mExportDataProvider.clearContentForShare();
                    })
                    .doOnUnsubscribe(() -> {
                        hideLoadingDialog();
                        mExportInProgress = false;
                        mExportDataProvider.clearContentForShare();
                    })
                    .subscribe(url -> {
                                Log.d("[share]", "Uploaded make url: " + url);
                                share(new ContentForShare(url, exportDestination, exportContent), false);
                            },
                            this::handleUploadingMakeError);
            // Called right after subscribing, whatever the upload's outcome turns out to be.
            mExportDataProvider.notifyMakeStart();
        } else {
            super.export(exportDestination, exportContent);
        }
    }

    /**
     * Network failures ask the user to check the connection, UpdateRequiredException opens the
     * blocker screen without history, and anything else shows a generic error.
     */
    private void handleUploadingMakeError(Throwable throwable) {
        Log.e("[share]", "Error uploading make", throwable);
        if (Utils.isNetworkError(throwable)) {
            DialogFactory.showErrorMessage(getContext(), R.string.error_message_check_internet);
        } else if (throwable instanceof UpdateRequiredException) {
            BlockerActivity.launchNoHistory(getContext());
        } else {
            DialogFactory.showErrorMessage(getContext(), R.string.error_message_something_went_wrong);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is passed on first, and then OK replays export with the saved destination.
        // That call runs limitUsage again, so the join screen reopens if the card is still premium
        // and the user still unpaid. Any other result drops the saved destination.
        if (requestCode == 83) {
            mExportDataProvider.onPaygateResult(resultCode, intent);
            if (resultCode == Activity.RESULT_OK) {
                export(mSelectedDestination);
            } else {
                mSelectedDestination = null;
            }
        }
    }

    /**
     * True only for a premium card when the current user's isPaid is false; for example, a free
     * card is never gated.
     */
    private boolean limitUsage() {
        return getCard().isPremium() && !User.currentUser().isPaid;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_make_card_share_apps;
    }

    private Card getCard() {
        // Read again from the host activity's intent on every call, under "extra_card".
        return (Card) getActivity().getIntent().getParcelableExtra("extra_card");
    }

    @Override
    public void onStop() {
        // Unsubscribing triggers doOnUnsubscribe, which hides the loading dialog and clears
        // mExportInProgress so a later export can start.
        if (mUploadSubscription != null) {
            mUploadSubscription.unsubscribe();
            mUploadSubscription = null;
        }
        super.onStop();
    }

    @Override
    protected void onContentShared() {
        if (POST_SHARE_TRAILER_VIDEOS.contains(getCard().getShortName())) {
            TrailerActivity.launch(getContext());
        } else {
            super.onContentShared();
        }
    }

    public static Fragment newInstance(Bundle castCardActivityArgs) {
        final Fragment fragment = new ShareAppsFragment();
        final Bundle args = new Bundle();
        // Stored under the key that onChangeCast reads; a fragment created without this factory
        // has no arguments to pass back.
        args.putBundle("extra_cast_card_activity_args", castCardActivityArgs);
        fragment.setArguments(args);
        return fragment;
    }
}
