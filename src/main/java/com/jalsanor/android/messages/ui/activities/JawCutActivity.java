/*
 * Lets the user trace a jaw cut over a face image and saves it as a head, either a new upload from
 * a local file or an existing head looked up by id. onCreate disables the apply button, loads the
 * face through readArguments and registers for the ready callback, which re-enables the button and
 * starts the jaw animation. Applying either updates the saved head's jaw and calls putHead, or
 * posts a new head with the SVG and the file. The returned head is broadcast as a
 * HeadSelectedEvent and its local id is returned as the activity result. A help overlay fades in
 * and out, and Back closes it before leaving.
 */
package com.jalsanor.android.messages.ui.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.DialogFactory;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.event.HeadSelectedEvent;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.model.user.Head;
import com.jalsanor.android.messages.model.user.Jaw;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.animation.SimpleAnimatorListener;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class JawCutActivity extends BaseActivity implements JawCutView.OnJawCutViewReadyListener
{
    /**
     * Holds a long local head id and is read only when EXTRA_UPLOAD_FILE_LOCATION is absent.
     */
    public static final String EXTRA_HEAD_ID = "EXTRA_HEAD_ID";

    //optional extra intent param
    public static final String EXTRA_UPLOAD_FILE_LOCATION = "EXTRA_UPLOAD_FILE_LOCATION";

    /**
     * Key of the result extra that carries the saved head's id on RESULT_OK.
     */
    public static final String EXTRA_SAVED_HEAD_ID = "extra_saved_head_id";


    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.jaw_cut_view) protected JawCutView mJawCutView;
    @BindView(R.id.help_layout) protected View mHelpLayout;
    @BindView(R.id.apply_button) protected View applyButton;
    @Inject protected ApiService mApiService;
    private Head mHeadToEdit;
    private String mUploadFileLocation;

    /**
     * Returns the head's local id from getId, not its remote id, so the caller can look the head
     * up locally.
     */
    private void finishSuccessfulActivity(Head head)
    {
        Intent data = new Intent();
        data.putExtra(EXTRA_SAVED_HEAD_ID, head.getId());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.activity_jaw_cut;
    }

    /**
     * Starts the screen without asking for a result, so the saved id set in
     * finishSuccessfulActivity does not reach the caller; to receive it, pass getIntent to
     * startActivityForResult.
     */
    public static void launch(Context context, long headId)
    {
        context.startActivity(getIntent(context, headId));
    }

    @NonNull
    public static Intent getIntent(Context context, long headId)
    {
        Intent intent = new Intent(context, JawCutActivity.class);
        intent.putExtra(EXTRA_HEAD_ID, headId);
        return intent;
    }

    /**
     * An upload path wins when both extras are present. If the id matches no stored head, the
     * method only logs, so no face is loaded and mHeadToEdit stays null. Having neither extra
     * throws.
     */
    private void readArguments()
    {
        Bundle extras = getIntent().getExtras();

        if (extras.containsKey(EXTRA_UPLOAD_FILE_LOCATION))
        {
            // new upload
            mUploadFileLocation = extras.getString(EXTRA_UPLOAD_FILE_LOCATION);
            mJawCutView.loadFace(mUploadFileLocation);
        }
        else if (extras.containsKey(EXTRA_HEAD_ID))
        {
            //editing saved head
            mHeadToEdit = Head.find(extras.getLong(EXTRA_HEAD_ID));

            if (mHeadToEdit == null)
            {
                Log.e(TAG, "Head not found");
                return;
            }
            else
            {
                mJawCutView.loadFace(mHeadToEdit.imageURL);
            }

        }
        else
        {
            throw new IllegalStateException("No face provided for this screen");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stays disabled until onJawCutViewReady fires, so the jaw SVG cannot be read earlier.
        applyButton.setEnabled(false);
        readArguments();
        mAnalyticsHelper.sendScreen("Jaw Cut");
        mHelpLayout.setClickable(true);
        // Registered after readArguments has called loadFace; the callback is what enables the
        // apply button.
        mJawCutView.setJawCutViewReadyListener(this);
    }

    @Override
    public void onJawCutViewReady(JawCutView v)
    {
        applyButton.setEnabled(true);
        // Waits 200 ms before animating the jaw, posted on the view so it runs on the UI thread.
        v.postDelayed(v::animateJaw, 200L);
    }

    private void hideHelp()
    {
        // Fades to alpha 0 over 150 ms and only then sets INVISIBLE, so onBackPressed still treats
        // the layout as visible until the fade ends.
        mHelpLayout.animate()
                .alpha(0)
                .setDuration(150)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new SimpleAnimatorListener()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        mHelpLayout.setVisibility(View.INVISIBLE);
                    }
                }).start();
    }

    @Override
    public void onBackPressed()
    {
        // While help is showing, Back only hides it; once it is invisible, the next Back leaves
        // the screen.
        if (mHelpLayout.getVisibility() == View.VISIBLE)
        {
            hideHelp();
            return;
        }

        super.onBackPressed();
    }

    @OnClick(R.id.show_help_button)
    protected void showHelpButtonClick()
    {
        showHelp();
    }

    private void showHelp()
    {
        mAnalyticsHelper.sendScreen("Jaw Cut - Helper");
        // Visibility is set when the animation starts, so the overlay can be seen while it fades
        // in from its current alpha.
        mHelpLayout.animate()
                .alpha(1)
                .setDuration(150)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new SimpleAnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        mHelpLayout.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    @OnClick(R.id.hide_help_button)
    protected void hideHelpButtonClick()
    {
        hideHelp();
    }

    @OnClick(R.id.apply_button)
    protected void applyButtonClick()
    {
        Observable<Head> observable = null;

        // Editing: reuse the existing Jaw object when there is one, otherwise attach a new Jaw
        // holding the SVG; then send the whole head with putHead.
        if (mHeadToEdit != null)
        {
            if (mHeadToEdit.jaw == null)
            {
                mHeadToEdit.jaw = new Jaw(mJawCutView.getJawSvg());
            }
            else
            {
                mHeadToEdit.jaw.svg = mJawCutView.getJawSvg();
            }

            observable = accountManager.putHead(mHeadToEdit);
        }
        else
        {
            // New upload: passes the SVG, the literal values 202 and 467 and the chosen file to
            // postHead.
            observable = accountManager.postHead(mJawCutView.getJawSvg(), 202, 467, new File(mUploadFileLocation));
        }

        showLoadingDialog(false);

        // Results arrive on the main thread. The event post and the error log always run, but the
        // dialog and the screen are touched only while isLive() is true.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(head ->
        {
            mBus.post(new HeadSelectedEvent(head));

            if (isLive())
            {
                hideLoadingDialog();
                finishSuccessfulActivity(head);
            }

        },

            err ->
            {
                Log.e(TAG, "error uploading the face", err);

                if (isLive())
                {
                    hideLoadingDialog();
                    // An UpdateRequiredException sends the user to BlockerActivity; any other
                    // error shows the update-head error message and leaves the screen open for
                    // another try.
                    if (err instanceof UpdateRequiredException)
                    {
                        BlockerActivity.launchNoHistory(this);
                    }
                    else
                    {
                        DialogFactory.showErrorMessage(this, R.string.error_message_update_head);
                    }
                }
            });
    }
}
