/*
 * Grid picker of heads that reports the chosen head for one role back to its host activity.
 * newInstance stores the role and current head id as arguments. onCreate restores them and marks
 * that head as selected in the view-model mapper. The host must implement OnHeadAppliedListener;
 * clicks, deletions and default-head changes all go through onApplyHeadListener, with -1 meaning
 * no head. Pull-to-refresh runs syncHeads, which maps the synced heads off the main thread,
 * submits them to the adapter, and routes any error to handleSyncError. onDetach disposes a sync
 * that is still pending.
 */
package com.jalsanor.android.messages.features.head.casting;

import android.content.Context;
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
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.features.head.casting.mappers.CastFacesPickerHeadToViewModelMapper;
import com.jalsanor.android.messages.features.head.creation.camera.TakePhotoActivity;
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

public class CastFacesPickerFragment extends BaseFacesFragment {
  public static final String TAG = Log.getNormalizedTag(CastFacesPickerFragment.class);

  @BindView(R.id.swipe_refresh_layout)
  public SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * These keys are used both as fragment arguments and as saved-state keys.
   */
  private static final String ARG_ROLE = "arg_role";
  private static final String ARG_HEAD_ID = "arg_head_id";

  @Inject
  public HeadManager mHeadManager;

  @Inject
  public CastFacesPickerHeadToViewModelMapper castFacesPickerHeadToViewModelMapper;

  /**
   * Both default to -1 when their key is missing from the bundle they are read from.
   */
  public long mHeadId;
  public int mRole;
  public OnHeadAppliedListener mListener;
  public Disposable mHeadsSyncDisposable;

  public static CastFacesPickerFragment newInstance(int role, long headId) {
    CastFacesPickerFragment fragment = new CastFacesPickerFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_ROLE, role);
    args.putLong(ARG_HEAD_ID, headId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before the mapper call at the end of onCreate, or that field is still
    // null.
    JJApp.getAppComponent(requireContext()).inject(this);

    if (savedInstanceState == null) {
      // On a first creation both values come from the arguments that newInstance wrote.
      mRole = getArguments().getInt(ARG_ROLE, -1);
      mHeadId = getArguments().getLong(ARG_HEAD_ID, -1);
    } else {
      // After recreation the role is taken from the saved state that onSaveInstanceState wrote.
      mRole = savedInstanceState.getInt(ARG_ROLE, -1);
      mHeadId = getArguments().getLong(ARG_HEAD_ID, -1);
    }

    // Tells the mapper which head to mark as selected when it builds view items.
    castFacesPickerHeadToViewModelMapper.setSelectedHeadId(mHeadId);
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_edit_faces;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Context con = getContext();
    // The host activity is the only receiver of results; a host without the listener interface
    // fails fast here.
    if (con instanceof OnHeadAppliedListener) {
      mListener = (OnHeadAppliedListener)con;
    } else {
      throw new IllegalArgumentException("Activity must implement OnHeadTakenListener interface");
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(ARG_ROLE, mRole);
    outState.putLong(ARG_HEAD_ID, mHeadId);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Each swipe-down gesture starts a new sync.
    mSwipeRefreshLayout.setOnRefreshListener(this::syncHeads);
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    // Column count comes from resources, so it can differ by configuration.
    final int columnCount = getResources().getInteger(R.integer.grid_faces_column_count);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int i) {
        // With a three-column grid, an item of view type 6 takes the whole row, and every other
        // type fills one cell, giving three per row.
        int spanCount = -1;
        if (mHeadAdapter != null) {
          int itemViewType = mHeadAdapter.getItemViewType(i);
          // View type 6 spans three columns, all others a single one
          switch (itemViewType) {
            case 6:
              spanCount = 3;
              break;
            default:
              spanCount = 1;
              break;
          }
        }
        return spanCount;
      }
    });
    return gridLayoutManager;
  }

  @Override
  public RecyclerView.ItemDecoration getItemDecoration() {
    return new GridHeadItemDecoration(getResources(), mHeadAdapter);
  }

  @Override
  public RecyclerView.OnItemTouchListener getOnItemTouchListener() {
    // The gesture listener is stored in the inherited field before the touch listener that uses it
    // is built.
    mHeadOnGestureListener = new HeadOnGestureListener(mRecyclerView, this);
    GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), mHeadOnGestureListener);
    return new HeadItemTouchListener(gestureDetector, null, mRecyclerView, this);
  }

  public final void syncHeads() {
    // map runs on the scheduler syncHeads emits on, so heads are turned into view items before the
    // switch to the main thread for UI updates.
    mHeadsSyncDisposable = mHeadManager.syncHeads()
        .map(this::mapHeadViewItems)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(items -> {
          // The refresh spinner is stopped on both success and error, so a failed sync does not
          // leave it spinning.
          mSwipeRefreshLayout.setRefreshing(false);
          mHeadAdapter.submitList(items);
        }, throwable -> {
          // Errors are recorded in Crashlytics before the user-facing handling below.
          firebaseCrashlytics.recordException(throwable);
          mSwipeRefreshLayout.setRefreshing(false);
          handleSyncError(throwable);
        });
  }

  /**
   * Three cases: a network error offers a retry dialog, UpdateRequiredException opens the update
   * screen, and anything else is logged and shown as a generic error.
   */
  public final void handleSyncError(Throwable throwable) {
    if (Utils.isNetworkError(throwable)) {
      new MaterialAlertDialogBuilder(getContext())
          .setMessage(R.string.error_message_check_internet)
          .setPositiveButton(R.string.retry, (dialog, which) -> {
            // Retry shows the spinner again by hand, because it is not started by a swipe gesture.
            mSwipeRefreshLayout.setRefreshing(true);
            syncHeads();
          }).show();
    } else if (throwable instanceof UpdateRequiredException) {
      UpdateRequiredActivity.launchNoHistory(getContext());
    } else {
      Log.e(TAG, "Error loading heads", throwable);
      DialogFactory.showErrorMessage(getContext(), R.string.error_message_something_went_wrong);
    }
  }

  @Override
  public List<HeadViewModel> mapHeadViewItems(List<Head> heads) {
    return castFacesPickerHeadToViewModelMapper.mapHeadsOnViewItems(heads);
  }

  @Override
  public void onDefaultHeadChanged() {
    Log.d(TAG, "onDefaultHeadChanged");
    // Treats the new default head as if the user had clicked it, so the host receives its id.
    this.onHeadClick(headsRepository.getDefaultHead());
  }

  @Override
  public void onDefaultHeadChangedAfterDelete() {
    super.onDefaultHeadChangedAfterDelete();
    if (mListener != null) {
      // -1 tells the host that no head is applied to this role any more.
      mListener.onApplyHeadListener(mRole, -1L);
    }
  }

  @Override
  public void onHeadDeleted(Head head) {
    super.onHeadDeleted(head);
    // Only the deletion of the head currently applied to this role clears it; deleting any other
    // head sends nothing.
    if (head.getId() == mHeadId) {
      if (mListener != null) {
        mListener.onApplyHeadListener(mRole, -1L);
      }
    }
  }

  @Override
  public void onHeadClick(Head head) {
    if (mListener != null) {
      mListener.onApplyHeadListener(mRole, head.getId());
    }
  }

  @Override
  public void onPersonClicked(Head head) {
    if (mListener != null) {
      mListener.onApplyHeadListener(mRole, head.getId());
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Disposing stops a sync that finishes after detach from touching the views or the listener.
    if (mHeadsSyncDisposable != null && !mHeadsSyncDisposable.isDisposed()) {
      mHeadsSyncDisposable.dispose();
    }
  }

  @Override
  public TakePhotoActivity.Flow getFlow() {
    return TakePhotoActivity.Flow.Video;
  }

  @Override
  public HeadLocationType getHeadLocationType() {
    return HeadLocationType.ContentViewPage;
  }

  /**
   * Implemented by the host activity; it receives the role together with the chosen head id, or -1
   * for none.
   */
  public interface OnHeadAppliedListener {
    void onApplyHeadListener(int role, Long headId);
  }
}
