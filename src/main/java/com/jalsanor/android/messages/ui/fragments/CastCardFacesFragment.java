/*
 * A faces list laid out as a single horizontal row. Long-pressing a head starts a drag instead of
 * opening the delete prompt, tapping a head does nothing, and adding a head opens the photo screen
 * in its Video flow. Because the manager is linear, the base setup applies linear spacing and
 * padding rather than grid spacing.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.content.ClipData;
import android.support.annotation.NonNull;
import android.support.v13.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.ui.activities.headcut.camera.TakePhotoActivity;
import com.jalsanor.android.messages.ui.activities.helpers.make.card.HeadDragShadow;
import com.jalsanor.android.messages.ui.adapter.HeadsAdapter;

import java.util.List;

public class CastCardFacesFragment extends BaseFacesFragment {

    @Override
    @NonNull
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected HeadLocationType getHeadLocationType() {
        return HeadLocationType.ContentViewPage;
    }

    @Override
    @NonNull
    protected HeadsAdapter createAdapter(RecyclerView recyclerView, HeadsAdapter.Callback callback, List<Head> heads) {
        // Passes false as the adapter's extra fourth argument, which the base createAdapter does
        // not pass.
        return new HeadsAdapter(recyclerView, callback, heads, false);
    }

    @Override
    public void onHeadLongClick(Head head, View v) {
        // Routes the long press into a drag, so the base delete confirmation never appears here.
        onHeadStartDrag(head, v);
    }

    @Override
    public boolean onHeadStartDrag(Head head, View v) {
        // The head id travels as text because the drag payload is a plain-text clip labelled
        // "HeadId".
        String headId = String.valueOf(head.getId());
        ClipData dragData = ClipData.newPlainText("HeadId", headId);
        View.DragShadowBuilder shadowBuilder = new HeadDragShadow(v);
        Object localState = null;
        int flags = 0;
        // Starts the drag with the HeadDragShadow image, no local state and no flags.
        ViewCompat.startDragAndDrop(v, dragData, shadowBuilder, localState, flags);
        return true;
    }

    @Override
    protected TakePhotoActivity.Flow getFlow() {
        return TakePhotoActivity.Flow.Video;
    }

    @Override
    public void onHeadClick(Head head) {
    }
}
