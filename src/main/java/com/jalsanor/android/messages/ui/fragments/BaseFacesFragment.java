/*
 * Shows the user's heads in a RecyclerView and lets the user make one the default, add a new one
 * through the photo screen, or delete one after confirming. Subclasses pick the layout manager and
 * adapter through getLayoutManager and createAdapter, which setUpRecyclerView calls each time the
 * view is created. A grid manager gets grid spacing, and any other manager gets linear spacing
 * plus padding. A new default, a finished delete, a successful photo result and a
 * HeadsChangedEvent all end in reloadHeads, which reads Head.getAll() again and gives the list to
 * the adapter.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import javax.inject.Inject;

import butterknife.BindView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.event.HeadSelectedEvent;
import com.jalsanor.android.messages.event.HeadsChangedEvent;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.ui.activities.headcut.camera.TakePhotoActivity;
import com.jalsanor.android.messages.ui.adapter.HeadsAdapter;
import com.jalsanor.android.messages.ui.decorations.GridSpacingItemDecoration;
import com.jalsanor.android.messages.ui.decorations.SpacingItemDecoration;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFacesFragment extends BaseFragment implements HeadsAdapter.Callback {

    private static final String TAG = Log.getNormalizedTag(BaseFacesFragment.class);
    /**
     * Request code for the photo screen; onActivityResult only reacts to results that carry it.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @Inject
    protected ApplicationPreferences mPreferences;
    @Inject
    protected ApiService apiService;

    private HeadsAdapter mHeadAdapter;
    private AlertDialog mDeleteConfirmationDialog;

    /**
     * Non-null only while a delete is running. It is cleared when the delete terminates or the
     * fragment detaches, and onDetach uses it to tell whether a loading dialog may still be up.
     */
    private Subscription mDeleteHeadSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mPreferences and apiService; mPreferences must be set before onAddHeadClick can
        // run.
        JJApp.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view, so each recreated RecyclerView gets a fresh adapter and item
        // decoration.
        setUpRecyclerView();
    }

    protected void setUpRecyclerView() {
        /*
            Create the `LayoutManager` and assign it to the `RecyclerView`.
            Create the adapter and assign it to the `RecyclerView`.
         */
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with every head known at this moment and reports clicks back to this
        // fragment.
        mHeadAdapter = createAdapter(mRecyclerView, this /*as Callback*/, Head.getAll());
        // The base manager is a GridLayoutManager, so it gets grid spacing sized by its span
        // count. A subclass that returns a linear manager takes the else branch instead.
        if (layoutManager instanceof GridLayoutManager) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(((GridLayoutManager) layoutManager).getSpanCount(),
                    getResources().getDimensionPixelSize(com.jalsanor.android.messages.fbmessenger.R.dimen.padding_double), true));
            mHeadAdapter.setOrientation(2);
        } else {
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources()
                    .getDimensionPixelSize(com.jalsanor.android.messages.fbmessenger.R.dimen.padding_three_quarter)));
            mRecyclerView.setPadding(getResources().getDimensionPixelSize(com.jalsanor.android.messages.fbmessenger.R.dimen.padding_half),
                    getResources().getDimensionPixelSize(com.jalsanor.android.messages.fbmessenger.R.dimen.padding_default),
                    getResources().getDimensionPixelSize(com.jalsanor.android.messages.fbmessenger.R.dimen.padding_half),
                    getResources().getDimensionPixelSize(com.jalsanor.android.messages.fbmessenger.R.dimen.padding_default));
            // Without this, items would be cut off at the padding edge instead of scrolling
            // through it.
            mRecyclerView.setClipToPadding(false);
            mHeadAdapter.setOrientation(1);
        }
        mRecyclerView.setAdapter(mHeadAdapter);
    }

    @NonNull
    protected HeadsAdapter createAdapter(RecyclerView recyclerView, HeadsAdapter.Callback callback, List<Head> heads) {
        return new HeadsAdapter(recyclerView, callback, heads);
    }

    @NonNull
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        int columnCount = getResources().getInteger(com.jalsanor.android.messages.fbmessenger.R.integer.grid_faces_column_count);
        return new GridLayoutManager(getContext(), columnCount);
    }

    // region event subscription

    public void onEventMainThread(HeadsChangedEvent event) {
        reloadHeads();
    }

    // endregion

    // region Callback

    @Override
    public void onAddHeadClick() {
        // Stores the subclass's location type in preferences before the photo screen opens.
        mPreferences.setHeadLocationType(getHeadLocationType());
        // The outcome comes back through onActivityResult under REQUEST_TAKE_PHOTO.
        startActivityForResult(TakePhotoActivity.getIntent(getContext(), getFlow()), REQUEST_TAKE_PHOTO);
    }

    /**
     * Flow handed to the photo screen; CastCardFacesFragment overrides it to Video.
     */
    protected TakePhotoActivity.Flow getFlow() {
        return TakePhotoActivity.Flow.Regular;
    }

    @Override
    public void onHeadClick(Head head) {
        // Tapping the head that is already the default does nothing. Otherwise it is stored as the
        // default, a HeadSelectedEvent is posted as sticky, and the list reloads.
        if (!head.isDefault()) {
            head.setAsDefault();
            mBus.postSticky(new HeadSelectedEvent(head));
            onDefaultHeadChanged();
        }
    }

    @Override
    public void onHeadLongClick(Head head, View v) {
        // With a single head left, deletion is refused and only an info dialog with OK is shown.
        if (Head.count() == 1) {
            DialogFactory
                    .getInfoDialog(getContext(), com.jalsanor.android.messages.fbmessenger.R.string.edit_faces_cant_delete_message)
                    .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        } else if (mDeleteConfirmationDialog == null) {
            // The null check above stops repeated long presses from stacking dialogs. The dismiss
            // listener clears the field, so the next long press can open one again.
            mDeleteConfirmationDialog = DialogFactory.getInfoDialog(getContext(), com.jalsanor.android.messages.fbmessenger.R.string.edit_faces_delete_message)
                    .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.yes, (dialog, which) -> deleteHead(head))
                    .setNegativeButton(com.jalsanor.android.messages.fbmessenger.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setOnDismissListener(dialog -> mDeleteConfirmationDialog = null)
                    .show();
        }
    }

    private void deleteHead(Head item) {
        ((BaseActivity) getActivity()).showLoadingDialog();
        mAnalyticsHelper.sendHeadsEvent("Head Delete - Type", null);
        // Face-deleted analytics runs in doOnNext before observeOn, so it runs on the emitting
        // thread. The rest runs on the main thread, and the loading dialog is also hidden on
        // unsubscribe.
        mDeleteHeadSubscription = accountManager.deleteHead(item)
                .doOnNext(headRemoved -> mAnalyticsHelper.logFaceDeleted())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    // Runs on both completion and error, so the dialog closes and the pending
                    // marker clears in either case.
                    hideLoadingDialog();
                    mDeleteHeadSubscription = null;
                })
                .doOnUnsubscribe(this::hideLoadingDialog)
                .subscribe(headRemoved -> {
                    // The list and events are only updated while the fragment is visible; a result
                    // that arrives later is dropped apart from the dialog cleanup.
                    if (isVisible()) {
                        mAnalyticsHelper.sendHeadsEvent("Head Delete", null);
                        reloadHeads();

                        // A true emission is treated as a change of default, so the new default
                        // head is posted. In the base class this reloads the list a second time
                        // through onDefaultHeadChanged.
                        if (headRemoved) {
                            onDefaultHeadChanged();
                            mBus.postSticky(new HeadSelectedEvent(Head.getDefaultHead()));
                        }
                    }
                }, error -> {
                    Log.e(TAG, "error deleting a face: ", error);
                    if (isVisible()) {
                        // UpdateRequiredException opens the blocker screen. Any other error shows
                        // a message: network errors get the check-internet text, and everything
                        // else gets the delete-failed text.
                        if (error instanceof UpdateRequiredException) {
                            BlockerActivity.launchNoHistory(getContext());
                        } else {
                            DialogFactory.showErrorMessage(getContext(),
                                    Utils.isNetworkError(error) ? com.jalsanor.android.messages.fbmessenger.R.string.error_message_check_internet : com.jalsanor.android.messages.fbmessenger.R.string.edit_faces_delete_message_error);
                        }
                    }
                });
    }

    // endregion

    @Override
    public void onDetach() {
        // If a delete is still pending when the fragment leaves its activity, its loading dialog
        // is hidden here.
        if (mDeleteHeadSubscription != null) {
            hideLoadingDialog();
            mDeleteHeadSubscription = null;
        }
        super.onDetach();
    }

    /**
     * Reloads all heads and hands them to the adapter.
     */
    private void reloadHeads() {
        updateHeads(Head.getAll());
    }

    /**
     * Hook through which every reload reaches the adapter; subclasses can override how the list is
     * applied.
     */
    protected void updateHeads(List<Head> heads) {
        mHeadAdapter.setHeads(heads);
    }

    /*
        Called when the default head was changed.
     */
    protected void onDefaultHeadChanged() {
        // Hook for subclasses; by default it only refreshes the list.
        reloadHeads();
    }

    // region Activity Results

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // Any other result, such as a cancelled photo screen, leaves the list unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    onDefaultHeadChanged();
                }
                break;
            default:
        }
    }

    // endregion

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.fragment_faces;
    }

    /**
     * Each subclass names where the faces list appears; onAddHeadClick stores this before adding a
     * head.
     */
    protected abstract HeadLocationType getHeadLocationType();

    /**
     * Returning false means no drag starts in the base list; CastCardFacesFragment overrides this.
     */
    @Override
    public boolean onHeadStartDrag(Head head, View v) {
        return false;
    }
}
