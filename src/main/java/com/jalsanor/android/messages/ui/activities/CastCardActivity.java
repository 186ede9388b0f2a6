/*
 * Lets the user cast heads into the roles of a card preview and then pass the result on to
 * sharing. The user picks how many roles to fill with the spinner and drags heads onto the
 * thumbnail. The shared state is mCastings (role index to head id), mCastCount and mLastAddedRole.
 * These are saved in onSaveInstanceState and restored in onCreate ahead of the intent extras. Drag
 * and spinner listeners are attached only in onReady, once the thumbnail scene exists. A dropped
 * head with no cut jaw first goes through JawCutActivity, and onActivityResult keeps or drops that
 * casting.
 */
package com.jalsanor.android.messages.ui.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.headcut.jaw.JawCutActivity;
import com.jalsanor.android.messages.ui.activities.helpers.make.card.CastCountSpinnerItem;
import com.jalsanor.android.messages.ui.activities.helpers.make.card.DragListener;
import com.jalsanor.android.messages.ui.widgets.CardPreviewThumbnailView;
import com.jalsanor.android.messages.utilities.BitmapCache;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.animation.SimpleAnimatorListener;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jonathanfinerty.once.Once;

public class CastCardActivity extends BaseActivity implements DragListener.OnHeadDroppedListener,
    CardPreviewThumbnailView.SceneReadyListener {
  private static final String TAG = Log.getNormalizedTag(CastCardActivity.class);

  /**
   * Request code that onActivityResult checks to recognise results coming back from
   * JawCutActivity.
   */
  private static final int LAUNCH_HEAD_CUT = 120;

  /**
   * Once key: the instruction overlay appears automatically only until this key has been marked
   * done.
   */
  private static final String INSTRUCTION_ONCE_KEY = "instruction_shown_cast_face";
  /**
   * The cast count and castings keys are read from the intent, reused as saved-state keys, and
   * written again into the bundle passed to ShareCardActivity.
   */
  private static final String EXTRA_CAST_COUNT= "extra_cast_count";
  private static final String OUT_STATE_LAST_ADDED_ROLE = "out_state_last_added_role";
  private static final String EXTRA_CARD_TYPE = "extra_card_type";
  private static final String EXTRA_CASTINGS = "extra_castings";
  private static final String EXTRA_CARD = "extra_card";

  @BindView(com.onesignal.R.id.toolbar) protected Toolbar mToolbar;
  @BindView(R.id.cast_count_spinner) protected Spinner mCastCountSpinner;
  @BindView(R.id.thumb_view) protected CardPreviewThumbnailView mThumbView;
  @BindView(R.id.make_button) protected Button mMakeButton;
  protected @BindViews({R.id.instruction_overlay, R.id.instruction_overlay_scrim_1,
      R.id.instruction_overlay_scrim_2}) List<View> mInstructionOverlayViews;
  protected @Inject BitmapCache mBitmapCache;


  private Card mCard;
  private int mCastCount;
  @SuppressLint("UseSparseArrays")
  private HashMap<Integer, Long> mCastings = new HashMap<>();
  /**
   * Role of the most recent drop, or -1 before any drop. A cancelled head cut removes this role
   * from mCastings.
   */
  private int mLastAddedRole = -1;

  private Handler mInstructionOverlayHandler = new Handler();
  /**
   * Fades the overlay views from alpha 1 to 0. It is posted 3000 ms after a fade-in ends.
   */
  private Runnable mHideInstructionOverlayRunnable = () -> {
    ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
    animator.addUpdateListener(animation ->
        ButterKnife.apply(mInstructionOverlayViews,
            (view, index) -> view.setAlpha((Float) animation.getAnimatedValue())));
    animator.start();
  };
  /**
   * Counts taps on the thumbnail; every third tap brings the instruction overlay back.
   */
  private int mContainerTappedCount;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JJApp.getAppComponent().inject(this);
    fixToolbarPaddingForKitkat(mToolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    mCard = getIntent().getParcelableExtra(EXTRA_CARD);
    // launch always stores the type's name, so valueOf gets back the same constant.
    CardContentSource type = CardContentSource.valueOf(getIntent().getStringExtra(EXTRA_CARD_TYPE));

    // Saved state wins over the intent, so a recreated activity keeps the user's edits instead of
    // reverting to the launch values.
    if (savedInstanceState != null) {
      mCastCount = savedInstanceState.getInt(EXTRA_CAST_COUNT);
      mLastAddedRole = savedInstanceState.getInt(OUT_STATE_LAST_ADDED_ROLE, -1);
      mCastings = (HashMap<Integer, Long>) savedInstanceState.getSerializable(EXTRA_CASTINGS);
    } else {
      mCastCount = getIntent().getIntExtra(EXTRA_CAST_COUNT, 0);
      // Restore castings from the incoming intent
      if (getIntent().getExtras().containsKey(EXTRA_CASTINGS)) {
        mCastings = (HashMap<Integer, Long>) getIntent().getSerializableExtra(EXTRA_CASTINGS);
      }
    }

    mMakeButton.setText(getString(type == CardContentSource.CARDS
        ? com.jalsanor.android.messages.fbmessenger.R.string.make_card
        : com.jalsanor.android.messages.fbmessenger.R.string.make_video));
    // Picks the variation keyed by the cast count as a string (count 3 reads key "3") and shows
    // the current castings on it.
    updateCardVariation();
    mThumbView.setSceneReadyListener(this);

    setupSpinner();

  }

  @Override protected void onResume() {
    super.onResume();
    mAnalyticsHelper.sendScreen(this, Screen.FACE_CASTING_CARD);
  }

  private void updateCardVariation() {
    mThumbView.setCardVariation(mCard.getVariations().get(String.valueOf(mCastCount)));
    mThumbView.setCastings(mCastings);
  }

  private void setupSpinner() {
    List<Integer> castCounts = mCard.getCastCount();

    // If there's only one option for this card, hide the spinner
    if (castCounts.size() == 1) {
      mCastCountSpinner.setVisibility(View.GONE);
      return;
    }

    mCastCountSpinner.setVisibility(View.VISIBLE);
    ArrayAdapter<CastCountSpinnerItem> adapter = new ArrayAdapter<>(this,
        com.jalsanor.android.messages.fbmessenger.R.layout.simple_spinner_item_white);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    int selectedInCastCountIndex = 0;

    // Counts are offered in ascending order from 0 to 5, whatever order the card lists them in,
    // and counts outside that range are never shown. Example: card counts [3, 1] with mCastCount 3
    // give the adapter [1, 3] and select index 1.
    for (int i = 0; i <= 5; i++) {
      if (castCounts.contains(i)) {
        adapter.add(new CastCountSpinnerItem(i, getResources()));
        if (i == mCastCount) {
          selectedInCastCountIndex = adapter.getCount() - 1;
        }
      }
    }

    mCastCountSpinner.setAdapter(adapter);
    // The item-selected listener is attached only in onReady, so this initial selection runs with
    // no listener yet in place.
    mCastCountSpinner.setSelection(selectedInCastCountIndex);
  }

  private void onCastCountChanged(int castCount) {
    Log.d(TAG, "onCastCountChanged(" + castCount + ")");
    // Role indices belong to the previous variation, so all castings are discarded when the count
    // changes.
    mCastings.clear();
    mCastCount = castCount;
    updateCardVariation();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(EXTRA_CAST_COUNT, mCastCount);
    outState.putInt(OUT_STATE_LAST_ADDED_ROLE, mLastAddedRole);
    outState.putSerializable(EXTRA_CASTINGS, mCastings);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
    if (requestCode == LAUNCH_HEAD_CUT) {
      // A cancelled or failed head cut removes the role from the last drop, so a head without a
      // jaw stays uncast.
      if (resultCode != RESULT_OK) {
        mCastings.remove(mLastAddedRole);
      }
      // Refreshes the thumbnail in both cases; on success it draws the casting that onHeadDropped
      // already stored.
      mThumbView.setCastings(mCastings);
    }
  }

  @Override public void onReady() {
    mThumbView.setOnDragListener(new DragListener(this));
    mCastCountSpinner.setOnItemSelectedListener(mSpinnerItemChangeListener);

    if (!Once.beenDone(INSTRUCTION_ONCE_KEY)) {
      showInstructionOverlay();
      Once.markDone(INSTRUCTION_ONCE_KEY);
    }
  }

  @Override public void onHeadDropped(long headId, float x, float y) {
    // getNearestRole maps the drop point to a role index; a negative value means no role is hit
    // and the drop is ignored.
    mLastAddedRole = mThumbView.getNearestRole(new PointF(x, y));
    Log.d(TAG, "Role for head " + headId + " is " + mLastAddedRole);

    if (mLastAddedRole >= 0) {
      // put replaces any head already cast in this role.
      mCastings.put(mLastAddedRole, headId);
      Head newHead = Head.find(headId);

      // A head with no jaw outline must be cut first; the thumbnail is updated once the cut
      // returns in onActivityResult.
      if (newHead.jaw == null || newHead.jaw.svg == null) {
        startActivityForResult(JawCutActivity.getIntent(this, newHead.getId()), LAUNCH_HEAD_CUT);
      } else {
        mThumbView.setHeadForRole(newHead, newHead.imageURL, mLastAddedRole);
      }
    }
  }

  @OnClick(R.id.make_button)
  protected void onMakeClick() {
    // Every role must be filled first. Example: cast count 2 with one casting shows the error
    // dialog and stops here.
    if (mCastings.size() != mCastCount) {
      DialogFactory.showErrorMessage(this,
          com.jalsanor.android.messages.fbmessenger.R.string.error_you_need_to_cast_all_the_roles);
      return;
    }

    // Disabled so repeated taps cannot start a second snapshot; the activity finishes after the
    // launch, so it is not re-enabled.
    mMakeButton.setEnabled(false);
    mThumbView.getSnapshot(bitmap -> {
      mBitmapCache.setMakeThumbnail(bitmap);
      // Passes on the incoming extras plus the current castings and count under the same keys this
      // screen reads.
      Bundle outBundle = getIntent().getExtras();
      outBundle.putSerializable(EXTRA_CASTINGS, mCastings);
      outBundle.putInt(EXTRA_CAST_COUNT, mCastCount);
      ShareCardActivity.launch(this, mCard, mCastings, outBundle);
      finish();
    });
  }

  @OnClick(R.id.thumb_view)
  protected void onThumbClick() {
    mContainerTappedCount++;
    // On the third tap the counter resets to 0 and the overlay fades back in.
    if (mContainerTappedCount > 2) {
      mContainerTappedCount = 0;
      showInstructionOverlay();
    }
  }

  private void showInstructionOverlay() {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.addUpdateListener(animation ->
        ButterKnife.apply(mInstructionOverlayViews,
            (view, index) -> view.setAlpha((Float) animation.getAnimatedValue())));

    animator.addListener(new SimpleAnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        // Cancels any pending hide, so showing the overlay again restarts the 3-second timer
        // instead of fading out early.
        mInstructionOverlayHandler.removeCallbacks(mHideInstructionOverlayRunnable);
      }

      @Override public void onAnimationEnd(Animator animation) {
        mInstructionOverlayHandler.postDelayed(mHideInstructionOverlayRunnable, 3000);
      }
    });

    animator.start();
  }

  private AdapterView.OnItemSelectedListener mSpinnerItemChangeListener =
      new AdapterView.OnItemSelectedListener() {
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Example: card counts [1, 3] and position 1 resolve to cast count 3. This walk must stay in
      // step with setupSpinner.
      List<Integer> castCounts = mCard.getCastCount();
      // Walks the offered counts in the same order setupSpinner added them to the adapter.
      int index = 0;
      for (int i = 0; i <= 5; i++) {
        if (castCounts.contains(i)) {
          if (index == position) {
            onCastCountChanged(i);
            return;
          }
          index++;
        }
      }
    }

    @Override public void onNothingSelected(AdapterView<?> parent) {
      // no-op
    }
  };

  /**
   * Launch this activity.
   * @param type The type of scene to create for this card.
   * @param castCount The cast count for this card.
   * @param castings (optional) A map of castings already created before reaching this activity.
   */
  public static void launch(Context context, Card card, CardContentSource type,
      int castCount, HashMap<Long, Integer> castings) {
    Intent intent = new Intent(context, CastCardActivity.class);
    intent.putExtra(EXTRA_CARD, card);
    intent.putExtra(EXTRA_CARD_TYPE, type.toString());
    intent.putExtra(EXTRA_CAST_COUNT, castCount);

    // When null, no castings extra is written and onCreate starts with an empty map.
    if (castings != null) {
      // The screen keys castings by role, so the head-to-role map is inverted here.
      @SuppressLint("UseSparseArrays")
      HashMap<Integer, Long> roleCastings = new HashMap<>();
      for (Long headId : castings.keySet()) {
        // Inverts the map, so if two heads name the same role, only one of them is kept for that
        // role.
        roleCastings.put(castings.get(headId), headId);
      }
      intent.putExtra(EXTRA_CASTINGS, roleCastings);
    }
    context.startActivity(intent);
  }

  @Override public int getContentViewId() {
    return com.jalsanor.android.messages.fbmessenger.R.layout.activity_cast_card;
  }
}
