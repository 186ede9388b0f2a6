/*
 * Lets the user drag, pinch and twist a loaded photo under a chosen head mask, then cuts out the
 * masked part and uploads it as a new head. onCreate reads the image URI extra and posts
 * scheduleImageDraw, whose Glide load lands in mSetupTarget; that target sets a base scale into
 * mMatrix. Touch events then feed three gesture detectors that each post-concatenate onto the same
 * mMatrix. Taps in the mask list change the shared mask field. The apply button runs cropImage,
 * which hands mMatrix, mAdjustmentScale and the mask view's geometry to HeadCutPipeline; the cut
 * bitmap arrives in mSaveTarget, is saved and posted, and the activity finishes with the new
 * head's id. The apply button stays disabled until an image is shown and while the loading dialog
 * is up.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.DialogFactory;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.RecyclerItemClickListener;
import com.jalsanor.android.messages.ScaleTransformation;
import com.jalsanor.android.messages.Utils;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.gesturedetectors.MoveGestureDetector;
import com.jalsanor.android.messages.gesturedetectors.RotateGestureDetector;
import com.jalsanor.android.messages.model.user.Head;
import com.jalsanor.android.messages.model.user.Mask;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.activities.helpers.headcut.HeadCutPipeline;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.animation.AnimatorEndListener;
import com.jalsanor.android.messages.utilities.gilde.transforms.CropTransformation;

import java.io.File;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity that lets the user move, scale and rotate a photo under a head mask
 * and uploads the cut out head.
 */

public class PositionHeadActivity extends BaseActivity implements View.OnTouchListener {

	static final String TAG = Log.getNormalizedTag(PositionHeadActivity.class);
	/**
	 * Set in onCreate from Utils.getMaxTextureSize(); getMinSide treats a value of zero or less as
	 * unknown and applies no cap.
	 */
	private static int MAX_TEXTURE_SIZE;
	@Inject
	protected ApiService mApiService;
	@BindView(R.id.instruction_overlay)
	protected View mInstructionOverlay;
	@BindView(R.id.image_view)
	protected ImageView mImageView;
	@BindView(R.id.mask_image_view)
	protected ImageView mMaskImageView;
	@BindView(R.id.overlay_image_view)
	protected ImageView mOverlayImageView;
	@BindView(R.id.ruler_image_view)
	protected ImageView mRulerImageView;
	@BindView(R.id.chk_show_ruler)
	protected CompoundButton mShowRulerCheckbox;
	@BindView(R.id.toolbar)
	protected Toolbar mToolbar;
	@BindView(R.id.apply_button)
	protected View mApplyButton;
	/**
	 * Image matrix of mImageView: it starts as the base scale from mSetupTarget, and every gesture
	 * post-multiplies onto it. cropImage passes it to the pipeline so the cut matches what is on
	 * screen.
	 */
	Matrix mMatrix = new Matrix();
	/**
	 * Base scale chosen when the image loads so the bitmap covers the view; the pipeline needs it
	 * to reproduce that scaling on the cut.
	 */
	float mAdjustmentScale = 1.0F;
	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;
	private MoveGestureDetector mMoveDetector;
	private Uri mPositionImageUri;
	/**
	 * Current mask selection; its ordinal doubles as its adapter position in the mask list.
	 */
	private Mask mask = Mask.peanut;
	/**
	 * Receives the first, display-sized load of the photo.
	 */
	private final SimpleTarget<Bitmap> mSetupTarget = new SimpleTarget<Bitmap>() {
		@Override
		public void onLoadFailed(Exception e, Drawable errorDrawable) {
			e.printStackTrace();

			// The dialog cannot be dismissed by other means; OK cancels the whole activity, since
			// there is nothing to position.
			DialogFactory.getInfoDialog(PositionHeadActivity.this, R.string.error_message_could_not_load_image)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, i) ->
				{
					setResult(RESULT_CANCELED);
					finish();
				})
				.show();
		}

		@Override
		public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
			mApplyButton.setEnabled(true);
			mImageView.setImageBitmap(resource);
			// Starting from identity discards any earlier gestures, so a reload always begins from
			// the base scale.
			mMatrix.reset();
			Point destSize = getDestinationSize();
			mAdjustmentScale = 1.0F;
			// The result is max(1, width ratio, height ratio), so the image is enlarged just
			// enough to cover the view and never shrunk. Example: view 1080x1920, bitmap 540x800:
			// width gives 2.0, but 800*2.0=1600 < 1920, so the height ratio 2.4 replaces it.
			if (destSize.x > resource.getWidth()) {
				mAdjustmentScale = (float)destSize.x / resource.getWidth();
			}
			if (destSize.y > resource.getHeight() * mAdjustmentScale) {
				mAdjustmentScale = (float)destSize.y / resource.getHeight();
			}
			Log.d(TAG, "AdjustmentScale = " + mAdjustmentScale);
			// Scaling about the origin keeps the image anchored at the top-left of the view.
			mMatrix.setScale(mAdjustmentScale, mAdjustmentScale, 0f, 0f);
			mImageView.setImageMatrix(mMatrix);
		}
	};
	/**
	 * Start of the timing that onDestroy reports to analytics.
	 */
	private long mStartTime;
	/**
	 * Receives the cut-out head from the pipeline started by cropImage.
	 */
	private final SimpleTarget<Bitmap> mSaveTarget = new SimpleTarget<Bitmap>() {
		@Override
		public void onLoadFailed(Exception e, Drawable errorDrawable) {
			Log.e(TAG, "error saving image", e);

			// The override below re-enables the apply button, so the user can retry.
			hideLoadingDialog();

			DialogFactory.getInfoDialog(PositionHeadActivity.this, R.string.error_message_save_photo).show();
		}

		@Override
		public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
			uploadHead(resource);
		}
	};

	private void finishSuccessfulActivity(Head head) {
		Intent intent = new Intent();
		// Callers read the new head's id under this key.
		intent.putExtra("extra_saved_head_id", head.getId());
		setResult(RESULT_OK, intent);
		finish();
	}

	@NonNull
	final Point getDestinationSize() {
		return new Point(mImageView.getMeasuredWidth(), mImageView.getMeasuredHeight());
	}

	/**
	 * Caps a requested side to the GPU texture limit only when the window is hardware accelerated
	 * and the limit is known. Example: limit 4096, side 4400 gives 4096; with no acceleration 4400
	 * stays.
	 */
	private int getMinSide(int destinationSide) {
		boolean hardwareAccelerated =
			getWindow().getDecorView().isHardwareAccelerated() && MAX_TEXTURE_SIZE > 0;
		return Math.min(hardwareAccelerated ? MAX_TEXTURE_SIZE : Integer.MAX_VALUE,
			destinationSide);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_position_head;
	}

	/**
	 * Paired with showLoadingDialog, so the apply button cannot start a second cut while one is
	 * running.
	 */
	@Override
	public void hideLoadingDialog() {
		mApplyButton.setEnabled(true);
		super.hideLoadingDialog();
	}

	@OnClick(R.id.instruction_overlay)
	protected void instructionOverlayClick() {
		// Fades out first, then removes the overlay with GONE so it no longer takes touches.
		mInstructionOverlay.animate()
			.alpha(0f)
			.setListener(new AnimatorEndListener(() -> mInstructionOverlay.setVisibility(View.GONE)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 0 is forwarded; other results leave the
		// activity open.
		if (resultCode == RESULT_OK && requestCode == 0) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		JJApp.getAppComponent().inject(this);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		MAX_TEXTURE_SIZE = Utils.getMaxTextureSize();

		// Enabled again by mSetupTarget once a bitmap is shown.
		mApplyButton.setEnabled(false);

		// Safe to call before mPositionImageUri is set: the posted runnable reads it only after
		// onCreate returns.
		scheduleImageDraw();

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras holding this URI.
		mPositionImageUri = extras.getParcelable("EXTRA_POSITION_FILE_URI");

		mImageView.setOnTouchListener(this);

		resetMaskImageViewFromIndex();

		// Create the gesture detectors.
		mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
		// All three detectors see every touch event; see onTouch.
		mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
		mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());

		setupMasksRecyclerView();

		// Ruler visibility is stored in preferences, so the last choice is restored here.
		boolean showRulerFlag = mPreferences.getShowRuler();
		mShowRulerCheckbox.setChecked(showRulerFlag);
		showRulerView(showRulerFlag);

		String screen = "Head Cut - Position Face";
		// In the first-time flow the instruction overlay is shown and the screen name gets a
		// prefix.
		if (mPreferences.getHeadLocationType().equals(HeadLocationType.FirstTimeUserExperience)) {
			screen = "FTUE - " + "Head Cut - Position Face";
			mInstructionOverlay.setVisibility(View.VISIBLE);
		}
		mAnalyticsHelper.sendScreen(screen);
		mStartTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		long duration = System.currentTimeMillis() - mStartTime;

		// Time from onCreate to onDestroy, in milliseconds.
		mAnalyticsHelper.setTiming("Head Cut", "Time Spent on Position Face", duration);
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each event goes to all three detectors, so one gesture can scale, rotate and move at
		// once. Returning true keeps the rest of the touch stream coming.
		mScaleDetector.onTouchEvent(event);
		mRotateDetector.onTouchEvent(event);
		mMoveDetector.onTouchEvent(event);
		return true;
	}

	private void resetMaskImageViewFromIndex() {
		// Both the mask and its overlay drawable follow the current mask.
		mMaskImageView.setImageResource(mask.maskResId);
		mOverlayImageView.setImageResource(mask.overlayId);
	}

	@Override
	public void showLoadingDialog(boolean showDelayed) {
		mApplyButton.setEnabled(false);
		super.showLoadingDialog(showDelayed);
	}

	@OnCheckedChanged(R.id.chk_show_ruler)
	protected void toggleRulerView() {
		boolean checked = mShowRulerCheckbox.isChecked();
		// Persisted so onCreate can restore it next time.
		mPreferences.setShowRuler(checked);

		showRulerView(checked);
	}

	private void scheduleImageDraw() {
		// Runs after layout so getDestinationSize returns real measured sizes.
		mImageView.post(() ->
		{
			BitmapRequestBuilder<Uri, Bitmap> imageRequestBuilder =
				Glide.with((Context) this).load(mPositionImageUri).asBitmap();
			Point destinationSize = getDestinationSize();
			// Camera photos are cropped, with the front-camera flag passed along; other sources
			// are scaled, capped by MAX_TEXTURE_SIZE.
			if (mPreferences.getHeadSourceType() == HeadSourceType.TakePicture) {
				imageRequestBuilder.transform(
					new CropTransformation(
						this, destinationSize, mPreferences.getFrontFacingCamera()));
			} else {
				imageRequestBuilder.transform(
					new ScaleTransformation(
						this, destinationSize, MAX_TEXTURE_SIZE));
			}
			// Asks for at most twice the view size on each side, capped by getMinSide. Example:
			// view 1080x1920 requests up to 2160x3840, which a 4096 limit leaves unchanged.
			imageRequestBuilder.atMost()
				.override(
					getMinSide(2 * destinationSize.x),
					getMinSide(2 * destinationSize.y))
				.into(mSetupTarget);
		});
	}

	private void setupMasksRecyclerView() {
		// Horizontal strip with one item per Mask value; a tap selects that mask.
		RecyclerView maskRecyclerView =
			(RecyclerView)findViewById(R.id.mask_list);
		maskRecyclerView.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		maskRecyclerView.setLayoutManager(layoutManager);
		maskRecyclerView.setAdapter(new MaskAdapter());

		maskRecyclerView.addOnItemTouchListener(
			new RecyclerItemClickListener(this, maskRecyclerView,
				new RecyclerItemClickListener.SimpleItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// The position indexes Mask.values() directly. Only the old and new rows
						// are rebound, to swap their selected and normal images.
						int previousMask = mask.ordinal();
						mask = Mask.values()[position];
						maskRecyclerView.getAdapter().notifyItemChanged(previousMask);
						maskRecyclerView.getAdapter().notifyItemChanged(mask.ordinal());
						resetMaskImageViewFromIndex();
					}
				}));
	}

	private void showRulerView(boolean checked) {
		// Alpha is used rather than visibility, so the ruler keeps its place in the layout.
		if (checked) {
			mRulerImageView.setAlpha(1.0f);
		} else {
			mRulerImageView.setAlpha(0.0f);
		}
	}

	@OnClick(R.id.apply_button)
	protected void cropImage() {
		showLoadingDialog(false);

		// The head name is the mask's enum name.
		mPreferences.setHeadName(mask.name());

		Matrix inverseMatrix = new Matrix();
		// Maps view coordinates back to the mask drawable's own coordinates for the pipeline.
		mMaskImageView.getImageMatrix().invert(inverseMatrix);

		Point destinationSize = getDestinationSize();

		// The Rect is the mask view's bounds in its parent's coordinates, built from its position
		// and measured size.
		HeadCutPipeline pipeline =
			new HeadCutPipeline(destinationSize, mAdjustmentScale, inverseMatrix,
				mPreferences.getHeadSourceType(), mPreferences.getFrontFacingCamera(),
				MAX_TEXTURE_SIZE, new Rect(mMaskImageView.getLeft(), mMaskImageView.getTop(),
				mMaskImageView.getLeft() + mMaskImageView.getMeasuredWidth(),
				mMaskImageView.getTop() + mMaskImageView.getMeasuredHeight()));

		// Same size cap as the first load, applied to the photo transformed by the current mMatrix
		// and mask.
		pipeline.getTransformations(this, mPositionImageUri, mMatrix, mask)
			.atMost()
			.override(
				getMinSide(destinationSize.x * 2), getMinSide(destinationSize.y * 2))
			.into(mSaveTarget);
	}

	private void uploadHead(Bitmap bitmap) {
		// A null file means the save failed, which leads to the save-error branch below.
		File file = Utils.saveBitmapAsTempPNG(PositionHeadActivity.this, "head_to_upload", bitmap);

		if (file != null) {
			PositionHeadActivity activity = PositionHeadActivity.this;
			// The mask's jaw center is sent along with the PNG.
			accountManager.postHead(null, mask.jawCenter.x, mask.jawCenter.y, file)
				.doOnNext(head -> {
					activity.mAnalyticsHelper.trackHeadCreation();
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(head ->
				{
					//after uploading we should wait till we receive the head image.
					head.imageAsync()
						.subscribe(bitmap1 ->
						{
							Log.d(TAG, "Image for new head is loaded. Posting HeadSelectedEvent...");
							// Skips UI work when the activity is no longer live.
							if (activity.isLive()) {
								activity.hideLoadingDialog();
								activity.finishSuccessfulActivity(head);
							}
						}, throwable ->
						{
							if (activity.isLive()) {
								activity.hideLoadingDialog();
								activity.finishSuccessfulActivity(head);
							}
						});
				}, throwable ->
				{
					if (activity.isLive()) {
						activity.hideLoadingDialog();
						throwable.printStackTrace();
						// An update-required error opens the blocker screen; any other error shows
						// the upload error.
						if (throwable instanceof UpdateRequiredException) {
							BlockerActivity.launchNoHistory(activity);
						} else {
							DialogFactory.showErrorMessage(activity,
								R.string.error_message_upload_head);
						}
					}
				});
		} else {
			hideLoadingDialog();
			DialogFactory.showErrorMessage(PositionHeadActivity.this,
				R.string.error_message_save_head);
		}
	}

	/**
	 * Moves the image by the focus delta of each move event.
	 */
	private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			//handle move here...
			PointF d = detector.getFocusDelta();
			mMatrix.postTranslate(d.x, d.y);
			mImageView.setImageMatrix(mMatrix);
			return true;
		}
	}

	/**
	 * Scales about the gesture focus, so the point under the fingers stays put.
	 */
	private class ScaleListener
		extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			//handle scale here
			float mScaleFactor = detector.getScaleFactor();
			mMatrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(),
				detector.getFocusY());
			mImageView.setImageMatrix(mMatrix);
			return true;
		}
	}

	/**
	 * Rotates about the gesture focus by the negated per-event delta. Because every listener
	 * post-concatenates, the call order in onTouch fixes the order the three transforms apply
	 * within one event.
	 */
	private class RotateListener
		extends RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			//handle rotate here
			mMatrix.postRotate(-detector.getRotationDegreesDelta(),
				detector.getFocusX(), detector.getFocusY());
			mImageView.setImageMatrix(mMatrix);
			return true;
		}
	}

	/**
	 * Holds the thumbnail view of one mask row.
	 */
	private class MaskHolder extends RecyclerView.ViewHolder {

		private final ImageView mImageView;

		public MaskHolder(View itemView) {
			super(itemView);
			mImageView = (ImageView)itemView.findViewById(R.id.image_view);
		}

		public void setImage(int imageResId) {
			mImageView.setImageResource(imageResId);
		}
	}

	/**
	 * Adapter positions match Mask ordinals; the selected mask shows its selectedStateId image and
	 * every other mask its normalStateId image.
	 */
	private class MaskAdapter extends RecyclerView.Adapter<MaskHolder> {
		@Override
		public MaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_mask, parent, false);
			return new MaskHolder(v);
		}

		@Override
		public void onBindViewHolder(MaskHolder holder, int position) {
			int resId = (mask.ordinal() == position) ? mask.selectedStateId
				: Mask.values()[position].normalStateId;
			holder.setImage(resId);
		}

		@Override
		public int getItemCount() {
			return Mask.values().length;
		}
	}
}
