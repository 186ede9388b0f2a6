/*
 * Lets the user mark the jaw line on a face photo and saves it on a head. The face comes from one
 * of two intent extras: the id of a stored head, looked up with Head.find, or a parcelled TempHead
 * for a photo that is not yet a head. The apply button stays disabled until the JawCutView reports
 * it is ready. Apply resolves a Head, copies the view's jaw SVG onto it, sends it through
 * accountManager.putHead, posts a HeadSelectedEvent and finishes with RESULT_OK. A help overlay
 * fades in and out over the screen, and back closes it before it leaves the screen.
 */
package com.jalsanor.android.messages.ui.activities.headcut.jaw;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.api.model.user.Jaw;
import com.jalsanor.android.messages.api.model.user.Mask;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.event.HeadSelectedEvent;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.animation.SimpleAnimatorListener;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class JawCutActivity extends BaseActivity implements JawCutView.OnJawCutViewReadyListener {

    /**
     * Keys for the two ways to supply the face. readArguments checks EXTRA_HEAD_ID first, so if
     * both were present the temp head would be ignored.
     */
    private static final String EXTRA_HEAD_ID = "EXTRA_HEAD_ID";
    private static final String EXTRA_TEMP_HEAD = "EXTRA_TEMP_HEAD";

    @BindView(com.onesignal.R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.jaw_cut_view)
    protected JawCutView mJawCutView;
    @BindView(R.id.help_layout)
    protected View mHelpLayout;
    @BindView(R.id.apply_button)
    protected View mApplyButton;

    /**
     * readArguments sets at most one of these two. If neither is set, getHead throws
     * IllegalStateException when apply is pressed.
     */
    @Nullable
    private Head mHeadToEdit;
    @Nullable
    private TempHead mTempHead;

    protected ApiService mApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills injected fields such as mApiService before the rest of onCreate runs.
        JJApp.getAppComponent().inject(this);

        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Kept disabled until onJawCutViewReady, so apply cannot read a jaw SVG before the view is
        // ready to give one.
        mApplyButton.setEnabled(false);

        // Needs mJawCutView, since both face branches call loadFace on it.
        readArguments();

        mHelpLayout.setClickable(true); // it should eat all clicks

        mJawCutView.setJawCutViewReadyListener(this);
    }

    /**
     * Precondition: the intent carries extras, as the two getIntent factories provide.
     */
    private void readArguments() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey(EXTRA_HEAD_ID)) {
            mHeadToEdit = Head.find(bundle.getLong(EXTRA_HEAD_ID));
            // A head id with no stored head is only logged. No face is loaded and mHeadToEdit
            // stays null.
            if (mHeadToEdit == null) {
                Log.e(TAG, "Head not found");
                return;
            }
            mJawCutView.loadFace(mHeadToEdit.imageURL);
        } else if (bundle.containsKey(EXTRA_TEMP_HEAD)) {
            mTempHead = bundle.getParcelable(EXTRA_TEMP_HEAD);
            mJawCutView.loadFace(mTempHead.photoUri);
        } else {
            // Neither extra was supplied, so there is no face to cut and the screen refuses to
            // start.
            throw new IllegalStateException("No face provided for this screen");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mAnalyticsHelper.sendScreen(this, Screen.FACE_JAW_POSITION);
    }

    @OnClick(R.id.show_help_button)
    protected void showHelpButtonClick() {
        showHelp();
    }

    @OnClick(R.id.hide_help_button)
    protected void hideHelpButtonClick() {
        hideHelp();
    }

    /**
     * Shows the overlay when the fade-in starts, so the rise from its current alpha is visible. It
     * uses the same 150 ms timing as hideHelp.
     */
    private void showHelp() {
        mHelpLayout.animate()
                .alpha(1)
                .setDuration(150)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mHelpLayout.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Sets INVISIBLE only after the fade ends, so the overlay can be seen while it fades.
     * onBackPressed relies on this visibility state.
     */
    private void hideHelp() {
        mHelpLayout.animate()
                .alpha(0)
                .setDuration(150)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mHelpLayout.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    @OnClick(R.id.apply_button)
    protected void applyButtonClick() {
        // Every path through the chain below hides this dialog, but only while isLive() is true.
        showLoadingDialog(false);

        // getHead emits the head with its jaw SVG already set. flatMap stores it with putHead and
        // logs whether the jaw position was custom. Results return on the main thread for the UI
        // work.
        getHead()
                .flatMap(head -> accountManager.putHead(head)
                                .doOnNext(newHead -> mAnalyticsHelper.logJawAdded(mJawCutView.isCustomPosition()))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(head -> {
                    // Posted even when the activity is no longer live, so listeners still get the
                    // new head. Only the dialog and finish steps are skipped.
                    mBus.post(new HeadSelectedEvent(head));
                    if (!isLive()) {
                        return;
                    }
                    hideLoadingDialog();
                    finishSuccessfulActivity(head);
                }, e -> {
                    Log.e(TAG, "error uploading the face", e);
                    if (!isLive()) {
                        return;
                    }
                    hideLoadingDialog();
                    // An UpdateRequiredException opens the blocker screen instead of the generic
                    // error dialog.
                    if (e instanceof UpdateRequiredException) {
                        BlockerActivity.launchNoHistory(this);
                    } else {
                        DialogFactory.showErrorMessage(this,
                                com.jalsanor.android.messages.fbmessenger.R.string.error_message_update_head);
                    }
                });
    }

    /**
     * For a stored head, the SVG is set at once and the head is emitted directly. For a temp head,
     * createHead first builds the head from the local file path of photoUri, and map then sets the
     * SVG on the result.
     */
    private Observable<Head> getHead() {
        if (mHeadToEdit != null) {
            setJawSvg(mHeadToEdit);
            return Observable.just(mHeadToEdit);
        } else if (mTempHead != null) {
            final File face = new File(Uri.parse(mTempHead.photoUri).getPath());
            return accountManager.createHead(face, mTempHead.mask, mTempHead.photoSource, mTempHead.isFacePositionCustom, null).map(this::setJawSvg);
        } else {
            throw new IllegalStateException("No head info");
        }
    }

    /**
     * Reuses an existing Jaw and replaces only its svg, or creates a new Jaw. It returns the same
     * head so it can act as a map function.
     */
    private Head setJawSvg(Head head) {
        if (head.jaw == null) {
            head.jaw = new Jaw(mJawCutView.getJawSvg());
        } else {
            head.jaw.svg = mJawCutView.getJawSvg();
        }

        return head;
    }

    private void finishSuccessfulActivity(Head head) {
        // The result intent is empty. The caller learns of success only through RESULT_OK, and the
        // head itself reaches others through the HeadSelectedEvent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible help overlay. Only when the overlay is hidden does it leave
        // the screen.
        if (mHelpLayout.getVisibility() == View.VISIBLE) {
            hideHelp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onJawCutViewReady(JawCutView jawCutView) {
        mApplyButton.setEnabled(true);
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.activity_jaw_cut;
    }

    /**
     * Opens the screen to edit the jaw of a stored head, given its id.
     */
    @NonNull
    public static Intent getIntent(Context context, long headId) {
        Intent intent = new Intent(context, JawCutActivity.class);
        intent.putExtra(EXTRA_HEAD_ID, headId);
        return intent;
    }

    /**
     * Opens the screen for a photo that has no head yet. The TempHead is parcelled into the
     * extras.
     */
    @NonNull
    public static Intent getIntent(Context context, TempHead tempHead) {
        Intent intent = new Intent(context, JawCutActivity.class);
        intent.putExtra(EXTRA_TEMP_HEAD, tempHead);
        return intent;
    }

    /**
     * Holds what createHead needs to build a new head, across the intent. Enums are parcelled by
     * ordinal, so writer and reader must share the same constant order for Mask and
     * HeadSourceType.
     */
    public static final class TempHead implements Parcelable {
        @NonNull
        String photoUri;
        @NonNull
        Mask mask;
        @NonNull
        HeadSourceType photoSource;
        @NonNull
        boolean isFacePositionCustom;

        public TempHead(String photoUri, Mask mask, HeadSourceType photoSource, boolean isFacePositionCustom) {
            this.photoUri = photoUri;
            this.mask = mask;
            this.photoSource = photoSource;
            this.isFacePositionCustom = isFacePositionCustom;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Any change to one side
         * must be mirrored in the other.
         */
        TempHead(Parcel in) {
            photoUri = in.readString();
            mask = Mask.values()[in.readInt()];
            photoSource = HeadSourceType.values()[in.readInt()];
            isFacePositionCustom = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(photoUri);
            dest.writeInt(mask.ordinal());
            dest.writeInt(photoSource.ordinal());
            // The boolean travels as a byte, 1 for true and 0 for false, which the reader turns
            // back into a boolean with != 0.
            dest.writeByte((byte) (isFacePositionCustom ? 1 : 0));
        }

        public static final Creator<TempHead> CREATOR = new Creator<TempHead>() {
            @Override
            public TempHead createFromParcel(Parcel in) {
                return new TempHead(in);
            }

            @Override
            public TempHead[] newArray(int size) {
                return new TempHead[size];
            }
        };

        @Override
        public int describeContents() {
            // The contents hold no file descriptors, so no flags are reported.
            return 0;
        }
    }
}
