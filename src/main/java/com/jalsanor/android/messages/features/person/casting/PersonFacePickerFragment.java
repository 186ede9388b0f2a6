/*
 * Shows the user's heads in a grid and lets them pick one, returning its id to the hosting
 * activity. The base class drives the list; this class supplies the layout, grid layout manager,
 * decoration, touch handling and the mapping from heads to view models. Pulling to refresh calls
 * syncHeads, which fetches heads through the head manager, maps them, then on the main thread
 * either updates the adapter or stops the spinner and routes the error to a retry dialog, the
 * update screen or a generic error. The subscription is kept so onDetach can cancel it.
 */
package com.jalsanor.android.messages.features.person.casting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.event.PersonHeadSelectedEvent;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.features.head.casting.BaseFacesFragment;
import com.jalsanor.android.messages.features.head.casting.mappers.ChooseParentsHeadToViewModelMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.ui.adapter.head.gesture.HeadItemTouchListener;
import com.jalsanor.android.messages.ui.adapter.head.gesture.HeadOnGestureListener;
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel;
import com.jalsanor.android.messages.ui.decorations.head.GridHeadItemDecoration;
import com.jalsanor.android.messages.ui.dialogs.DialogFactory;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class PersonFacePickerFragment extends BaseFacesFragment {

    public static final String TAG = Log.getNormalizedTag(PersonFacePickerFragment.class);

    @Inject
    public HeadManager mHeadManager;
    @Inject
    public ChooseParentsHeadToViewModelMapper headToViewModelMapper;
    @Inject
    public RelationsStore relationsStore;

    public Disposable mHeadsSyncDisposable;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields from the application component; syncHeads and mapHeadViewItems
        // need them set before they run.
        JJApp.getAppComponent(requireContext()).inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_edit_faces;
    }

    @NonNull
    @Override
    public HeadLocationType getHeadLocationType() {
        return HeadLocationType.MyFaces;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh triggers a fresh sync; the spinner is turned off in both the success and
        // error paths of syncHeads.
        mSwipeRefreshLayout.setOnRefreshListener(this::syncHeads);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        int columnsCount = getResources().getInteger(R.integer.grid_faces_column_count);
        return new GridLayoutManager(getContext(), columnsCount);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new GridHeadItemDecoration(getResources(), mHeadAdapter);
    }

    @Override
    public RecyclerView.OnItemTouchListener getOnItemTouchListener() {
        // The gesture listener is kept in a field because onHeadLongClick later calls
        // resetLongPress on it.
        mHeadOnGestureListener = new HeadOnGestureListener(mRecyclerView, this);
        final GestureDetectorCompat gesturesDetector = new GestureDetectorCompat(getContext(), mHeadOnGestureListener);
        return new HeadItemTouchListener(gesturesDetector, null, mRecyclerView, this);
    }

    public final void syncHeads() {
        // mapHeadViewItems runs before observeOn, so mapping happens on the upstream scheduler and
        // only the adapter update runs on the main thread. Each call replaces the stored
        // disposable.
        mHeadsSyncDisposable = mHeadManager.syncHeads()
                .map(this::mapHeadViewItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewItems -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mHeadAdapter.submitList(viewItems);
                }, error -> {
                    // Every error is reported to crash reporting before it is classified,
                    // including network errors that get a retry.
                    firebaseCrashlytics.recordException(error);
                    mSwipeRefreshLayout.setRefreshing(false);
                    handleSyncError(error);
                });
    }

    @Override
    public void onDefaultHeadChanged() {
    }

    @NotNull
    @Override
    public List<HeadViewModel> mapHeadViewItems(List<Head> heads) {
        return headToViewModelMapper.mapHeadsOnViewItems(heads);
    }

    public final void handleSyncError(Throwable error) {
        // Three outcomes: a network error shows a retry dialog, an UpdateRequiredException opens
        // the update screen, and anything else is logged and shown as a generic error.
        if (Utils.isNetworkError(error)) {
            new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.error_message_check_internet)
                    .setPositiveButton(R.string.retry, (dialog, which) -> {
                        // The spinner is turned back on here because syncHeads does not start it;
                        // its result handlers turn it off again.
                        mSwipeRefreshLayout.setRefreshing(true);
                        syncHeads();
                    })
                    .show();
        } else if (error instanceof UpdateRequiredException) {
            UpdateRequiredActivity.launchNoHistory(getContext());
        } else {
            Log.e(TAG, "Error loading heads", error);
            DialogFactory.showErrorMessage(getContext(), R.string.error_message_something_went_wrong);
        }
    }

    @Override
    public void onHeadClick(Head head) {
        // Posted sticky so a subscriber that registers later still receives the selected head.
        mBus.postSticky(new PersonHeadSelectedEvent(head));
        final Intent data = new Intent();
        // The caller reads the chosen head's id from the result intent under the key args_head_id.
        data.putExtra("args_head_id", head.getId());
        final Activity activity = getActivity();
        // getActivity returns null once the fragment is detached; then only the sticky event is
        // delivered.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onHeadLongClick(Head head, View view) {
        // Long presses select nothing here; the listener's long-press state is reset instead.
        mHeadOnGestureListener.resetLongPress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing keeps a sync still in flight from touching the adapter or showing dialogs
        // after the fragment leaves its activity.
        if (mHeadsSyncDisposable != null && !mHeadsSyncDisposable.isDisposed()) {
            mHeadsSyncDisposable.dispose();
        }
    }
}
