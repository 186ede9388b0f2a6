/*
 * Lets the user move and recolor text over the message. The host activity must implement
 * TextViewTransformer, and it receives both the gesture view's events and the TextOverlayColor
 * sent by each of the four color buttons.
 */
package com.jalsanor.android.messages.ui.fragments.make.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.activities.helpers.make.message.TextViewTransformer;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;
import com.jalsanor.android.messages.utilities.export.TextOverlayColor;

public class EditTextFragment extends BaseFragment {

    @BindView(R.id.container)
    protected View mContainerView;

    @BindView(R.id.gesture_detector_view)
    protected TransformationByGestureView mGestureDetectorView;

    /**
     * The host activity, set in onAttach; it is never cleared in this class.
     */
    private TextViewTransformer mTextTransformer;

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.fragment_make_message_edit_text;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other context throws at once, so after onAttach this field is always
        // non-null.
        if (context instanceof TextViewTransformer) {
            mTextTransformer = (TextViewTransformer) context;
        } else {
            throw new IllegalStateException("This fragment is supposed to be attached to TextViewTransformer");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gestures on the bound view go straight to the host activity; this fragment only connects
        // them.
        mGestureDetectorView.setListener(mTextTransformer);
    }

    @OnClick(R.id.pick_white)
    protected void onWhiteClick() {
        postColorChangeEvent(TextOverlayColor.WHITE);
    }

    @OnClick(R.id.pick_black)
    protected void onBlackClick() {
        postColorChangeEvent(TextOverlayColor.BLACK);
    }

    @OnClick(R.id.pick_yellow)
    protected void onYellowClick() {
        postColorChangeEvent(TextOverlayColor.YELLOW);
    }

    @OnClick(R.id.pick_pink)
    protected void onPinkClick() {
        postColorChangeEvent(TextOverlayColor.PINK);
    }

    private void postColorChangeEvent(TextOverlayColor overlayColor) {
        // Null only before onAttach, so a click that comes earlier is ignored instead of failing.
        if (mTextTransformer != null) {
            mTextTransformer.changeTextColor(overlayColor);
        }
    }

    public static EditTextFragment newInstance() {
        return new EditTextFragment();
    }
}
