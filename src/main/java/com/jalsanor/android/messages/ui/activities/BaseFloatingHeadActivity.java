/*
 * Base activity that shows the user's current head image in a floating view, lets a tap open
 * EditFacesActivity to change it, and keeps the shown head in step with head-selection events.
 * onCreate builds the stroked Glide target and the displayer around the bound head view, loads the
 * default head, and restores whether the head was hidden. onHeadSelected both posts a sticky
 * HeadSelectedEvent and loads the image, while onEventMainThread loads whatever head such an event
 * carries.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.event.HeadSelectedEvent;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.activities.helpers.home.FloatingHeadDisplayer;
import com.jalsanor.android.messages.utilities.gilde.HeadStrokeTarget;

abstract class BaseFloatingHeadActivity extends BaseActivity implements HeadRevealCallback {

    private static final int EDIT_FACE_REQUEST_CODE = 220;
    private static final String OUT_STATE_SHOW_HEAD = "out_state_show_head";

    @BindView(R.id.current_head)
    protected ImageView mCurrentHeadView;

    protected FloatingHeadDisplayer mHeadDisplayer;
    private HeadStrokeTarget mHeadTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mCurrentHeadView is read right after super.onCreate, so it must already be bound by
        // then, or the target and displayer would wrap null.
        mHeadTarget = new HeadStrokeTarget(ContextCompat.getColor(this,
                com.jalsanor.android.messages.fbmessenger.R.color.white), mCurrentHeadView, true);
        mHeadDisplayer = new FloatingHeadDisplayer(mCurrentHeadView);

        Head defaultHead = Head.getDefaultHead();
        if (defaultHead != null) {
            setCurrentHead(defaultHead);
        }

        // A missing flag reads as false, but the check only runs on recreation, so a first launch
        // always leaves the head shown.
        if (savedInstanceState != null && !savedInstanceState.getBoolean(OUT_STATE_SHOW_HEAD)) {
            mHeadDisplayer.hide(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(OUT_STATE_SHOW_HEAD,  mHeadDisplayer.isShown());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the edit screen triggers a reload, and the new head is
        // read back through Head.getDefaultHead, not from the result Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_FACE_REQUEST_CODE) {
                onHeadSelected(Head.getDefaultHead());
            }
        }
    }

    protected void setCurrentHead(Head currentHead) {
        // Heads with no image URL are skipped, which leaves whatever image the view already shows.
        if (currentHead == null || TextUtils.isEmpty(currentHead.imageURL)) return;

        Glide.with(this)
             .load(currentHead.imageURL)
             .asBitmap()
             .placeholder(com.jalsanor.android.messages.fbmessenger.R.drawable.head_peanut_state_normal)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(mHeadTarget);
    }

    @OnClick(R.id.current_head)
    protected void onCurrentHeadClicked() {
        startActivityForResult(new Intent(this, EditFacesActivity.class), EDIT_FACE_REQUEST_CODE);
    }

    @Override
    public void revealCurrentHead() {
        // The null check covers calls made before onCreate has built the displayer; show and hide
        // run only when the state actually changes.
        if (mHeadDisplayer !=null && !mHeadDisplayer.isShown()) {
            mHeadDisplayer.show();
        }
    }

    @Override
    public void hideCurrentHead() {
        if (mHeadDisplayer != null && mHeadDisplayer.isShown()) {
            mHeadDisplayer.hide(true);
        }
    }

    public void onEventMainThread(HeadSelectedEvent event) {
        setCurrentHead(event.getHead());
    }

    public void onHeadSelected(Head head) {
        mBus.postSticky(new HeadSelectedEvent(head));
        setCurrentHead(head);
    }
}
