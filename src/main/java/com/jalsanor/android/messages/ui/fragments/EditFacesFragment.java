/*
 * A faces editing screen whose pull-to-refresh gesture syncs the user's heads through the injected
 * UserSyncManager and passes the result to updateHeads. Each sync result stops the refresh spinner
 * on the main thread. A failure is routed to a retry dialog, the blocker activity or a generic
 * error, depending on its kind. Clicking a head finishes the host activity, a change of default
 * head marks its result as RESULT_OK, and detaching cancels any running sync.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.networking.UserSyncManager;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EditFacesFragment extends BaseFacesFragment {

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    protected UserSyncManager mUserSyncManager;

    /**
     * Holds the latest sync so onDetach can cancel it. A new refresh replaces the reference.
     */
    private Subscription mHeadsSyncSubscription;

    @Override
    protected HeadLocationType getHeadLocationType() {
        return HeadLocationType.MyFaces;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs after the view is created but before any refresh can fire, so
        // mUserSyncManager is set by the time syncHeads uses it.
        JJApp.getAppComponent().inject(this);

        mSwipeRefreshLayout.setOnRefreshListener(this::syncHeads);
    }

    /**
     * Results are observed on the main thread because both callbacks touch the SwipeRefreshLayout
     * and the fragment's views.
     */
    private void syncHeads() {
        mHeadsSyncSubscription = mUserSyncManager.syncHeads()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(heads -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    updateHeads(heads);
                }, e -> {
                    // The spinner is stopped before handling the error, so it does not keep
                    // spinning behind a dialog or a launched activity.
                    mSwipeRefreshLayout.setRefreshing(false);

                    handleSyncError(e);
                });
    }

    /**
     * Network errors are checked first. Other errors are checked for UpdateRequiredException, and
     * everything else falls through to logging and a generic message.
     */
    private void handleSyncError(Throwable e) {
        if (Utils.isNetworkError(e)) {
            new AlertDialog.Builder(getContext())
                    .setMessage(com.jalsanor.android.messages.fbmessenger.R.string.error_message_check_internet)
                    .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.retry, (dialogInterface, i2) -> {
                        // Retry shows the spinner again by hand, because this call does not come
                        // from the swipe gesture that would normally show it.
                        mSwipeRefreshLayout.setRefreshing(true);
                        syncHeads();
                    })
                    .show();
        } else if (e instanceof UpdateRequiredException) {
            // An app update is required, so the blocker activity is opened and no error dialog is
            // shown.
            BlockerActivity.launchNoHistory(getContext());
        } else {
            Log.c("loading_messages", "failed", e);
            e.printStackTrace();
            DialogFactory.showErrorMessage(getContext(),
                    com.jalsanor.android.messages.fbmessenger.R.string.error_message_something_went_wrong);
        }
    }

    @Override
    public void onHeadClick(Head head) {
        super.onHeadClick(head);

        // super.onHeadClick runs first so the base class handles the head before the host activity
        // closes.
        getActivity().finish();
    }

    @Override
    protected void onDefaultHeadChanged() {
        super.onDefaultHeadChanged();

        // Tells the caller that the default head changed. The result is only set here, and
        // finishing is left to onHeadClick or the user.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The subscription is null if the user never pulled to refresh. Unsubscribing stops the
        // callbacks from touching views after the fragment has left its activity.
        if (mHeadsSyncSubscription != null) {
            mHeadsSyncSubscription.unsubscribe();
        }
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.fragment_edit_faces;
    }
}
