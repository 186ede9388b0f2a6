package com.jalsanor.android.messages.features.cvp.message;

import android.text.Editable;

import com.jalsanor.android.render_library.widgets.VideoSceneView;

/**
 * Follows the message text: each change drops the export content prepared with the old text and
 * makes the preview draw the new text.
 */
public final class MessageTextWatcher implements android.text.TextWatcher {
    public final ShareMessageActivity mActivity;
    public final VideoSceneView mSceneView;

    public MessageTextWatcher(ShareMessageActivity activity, VideoSceneView sceneView) {
        mActivity = activity;
        mSceneView = sceneView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mActivity.clearContentForShare();
        mSceneView.setShouldRewritePrevious(true);
    }
}
