/*
 * Abstract base for RecyclerView card holders that expose four public view fields, each tagged
 * with the layout id it is filled from. The matching ViewBinding class looks those ids up in the
 * item view and assigns the fields. Subclasses pass their item view up to RecyclerView.ViewHolder.
 */
package com.jalsanor.android.messages.features.home.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.SearchableViewHolder;
import com.jalsanor.android.render_library.widgets.SceneView;

/**
 * The three interfaces are left for concrete subclasses to implement, since this abstract class
 * defines no methods of its own.
 */
public abstract class BaseCardRevampedViewHolder extends RecyclerView.ViewHolder implements RecycleableSceneViewHolder, SceneView.OnSceneViewReadyListener, SearchableViewHolder {

    @BindView(R.id.scene_view)
    public SceneView mSceneView;

    @BindView(R.id.image_view)
    public ImageView mImageView;

    @BindView(R.id.background)
    public View mBackgroundView;

    @BindView(R.id.debug_tv)
    public TextView mDebugTextView;

    protected BaseCardRevampedViewHolder(View itemView) {
        super(itemView);
    }
}
