/*
 * RecyclerView adapter over Previewable items that pairs each row with a render director.
 * getItemViewType maps the item's type to view type 1 or 2. onCreateViewHolder turns 1 into a card
 * holder (ThumbnailSceneView driven by an RLPreviewableECardDirector) and 2 into a video holder
 * (VideoSceneView driven by an RLPreviewableDirector), each with a casting for the shared head and
 * the shared click subject. Binding is delegated to the holder, and onViewRecycled tells the
 * holder's director to log and recycle, switching on the holder's classId.
 */
package com.jalsanor.app.features.previewable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.databinding.PreviewableItemCardBinding;
import com.jalsanor.android.messages.databinding.VideosItemRevampedHomeBinding;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.messages.directors.previewable.RLPreviewableDirector;
import com.jalsanor.android.messages.directors.previewable.RLPreviewableECardDirector;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;
import com.jalsanor.app.data.domain.Previewable;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import timber.log.Timber;

/**
 * Adapter for displaying previewable items to the user.
 */
public final class PreviewableItemAdapter extends RecyclerView.Adapter {

    public final List<Previewable> data;
    public final PublishSubject<? super ContentClickEvent> clickSubject;
    public final RLDirectorManager directorManager;
    public final Head head;

    public PreviewableItemAdapter(
        List<Previewable> data,
        PublishSubject<? super ContentClickEvent> clickSubject,
        RLDirectorManager directorManager,
        Head head
    ) {
        // All four arguments are null-checked here, throwing NullPointerException before any field
        // is set.
        data.getClass();
        clickSubject.getClass();
        directorManager.getClass();
        head.getClass();
        this.data = data;
        this.clickSubject = clickSubject;
        this.directorManager = directorManager;
        this.head = head;
    }

    @Override
    public final int getItemViewType(int position) {
        // Enum order matters: ordinal 1 gives view type 1 (card), 0 and 2 give 2 (video), and any
        // other ordinal gives 3, which onCreateViewHolder rejects with IllegalStateException.
        // Reordering the enum's constants changes this mapping.
        int ordinal = data.get(position).getPreviewableType().ordinal();
        // View type is chosen by the previewable type's ordinal
        switch (ordinal) {
            case 1:
                return 1;
            case 0:
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public final int getItemCount() {
        return this.data.size();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Holders come only from onCreateViewHolder, so this cast holds for every recycled view.
        PreviewableClipViewHolder previewableClipViewHolder = (PreviewableClipViewHolder) viewHolder;
        previewableClipViewHolder.getClass();
        switch (previewableClipViewHolder.classId) {
            case 0:
                // classId 0 is handled as the video holder, whose director is the
                // RLPreviewableDirector; the stage is logged before onRecycle runs.
                RLPreviewableDirector director = (RLPreviewableDirector) previewableClipViewHolder.director;
                director.logStage(RLBaseDirector.TAG, "   onRecycle", null, false);
                director.onRecycle();
                return;
            default:
                // Other kinds read it from the director field as RLPreviewableECardDirector.
                RLPreviewableECardDirector cardDirector = (RLPreviewableECardDirector) previewableClipViewHolder.director;
                cardDirector.logStage(RLBaseDirector.TAG, "   onRecycle", null, false);
                cardDirector.onRecycle();
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        // Any view type other than 1 or 2 reaches the throw below.
        if (viewType != 1) {
            if (viewType == 2) {
                Timber.tag("PreviewableItemAdapter").d("onCreateViewHolder");
                VideosItemRevampedHomeBinding binding = VideosItemRevampedHomeBinding.inflate(inflate, parent, false);
                binding.getClass();
                VideoSceneView videoSceneView = binding.sceneView;
                videoSceneView.getClass();
                // The cast requires the manager to return an RLPreviewableDirector for a
                // VideoSceneView, otherwise ClassCastException is thrown; a casting for the same
                // head is requested for each new holder.
                RLPreviewableDirector videoDirector = (RLPreviewableDirector) this.directorManager.createPreviewableDirector(videoSceneView);
                return new PreviewableClipViewHolder(binding, videoDirector, this.directorManager.createCasting(this.head, null), this.clickSubject);
            }
            throw new IllegalStateException();
        }
        Timber.tag("PreviewableItemAdapter").d("onCreateViewHolder");
        PreviewableItemCardBinding cardBinding = PreviewableItemCardBinding.inflate(inflate, parent, false);
        cardBinding.getClass();
        ThumbnailSceneView thumbnailSceneView = cardBinding.sceneView;
        thumbnailSceneView.getClass();
        // Same pattern for cards: a ThumbnailSceneView must yield an RLPreviewableECardDirector.
        RLPreviewableECardDirector cardDirector = (RLPreviewableECardDirector) this.directorManager.createPreviewableDirector(thumbnailSceneView);
        return new PreviewableClipViewHolder(cardBinding, cardDirector, this.directorManager.createCasting(this.head, null), this.clickSubject);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PreviewableClipViewHolder holder = (PreviewableClipViewHolder) viewHolder;
        Previewable previewable = this.data.get(position);
        // classId 0 is the video layout: after the holder binds, the title text is written but its
        // container and shadow are hidden; other holders only bind.
        switch (holder.classId) {
            case 0:
                previewable.getClass();
                holder.bind(previewable, position);
                VideosItemRevampedHomeBinding videosItemRevampedHomeBinding = (VideosItemRevampedHomeBinding) holder.binding;
                videosItemRevampedHomeBinding.titleView.setText(previewable.getName());
                videosItemRevampedHomeBinding.titleContainer.setVisibility(View.GONE);
                videosItemRevampedHomeBinding.titleShadowContainer.setVisibility(View.GONE);
                return;
            default:
                holder.bind(previewable, position);
                return;
        }
    }
}
