/*
 * Fragment that inflates the uncasted paygate scene layout and binds its VideoSceneView. Nothing
 * in this class drives that view.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

public class UncastedPaygateSceneFragment extends BaseFragment
{
    /**
     * Package-private so that a binder in this package can assign it.
     */
    @BindView(R.id.texture_view)
    VideoSceneView mSceneView;

    public static Fragment newInstance()
    {
        return new UncastedPaygateSceneFragment();
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.fragment_paygate_scene_uncasted;
    }
}
