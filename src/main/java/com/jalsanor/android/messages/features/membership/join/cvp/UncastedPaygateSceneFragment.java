package com.jalsanor.android.messages.features.membership.join.cvp;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.BaseFragment;

/**
 * Represents the variant when the scene is NOT casted to any Head yet.
 */
public class UncastedPaygateSceneFragment extends BaseFragment {

    /**
     * This variant has no view logic and is defined only by its layout.
     */
    public UncastedPaygateSceneFragment() {
        super(R.layout.fragment_paygate_scene_uncasted);
    }

}
