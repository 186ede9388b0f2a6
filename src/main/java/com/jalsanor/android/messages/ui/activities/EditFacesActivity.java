/*
 * Hosts EditFacesFragment in a full-screen activity with an up arrow and reports the screen to
 * analytics on each resume. The container check stops a second fragment from being added after
 * recreation. The activity's result starts as cancelled.
 */
package com.jalsanor.android.messages.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.fragments.EditFacesFragment;
import com.jalsanor.android.messages.utilities.Log;

public class EditFacesActivity extends BaseActivity {
  private static final String TAG = Log.getNormalizedTag(EditFacesActivity.class);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JJApp.getAppComponent().inject(this);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    placeFragment();

    // Callers receive RESULT_CANCELED unless another result is set later.
    setResult(RESULT_CANCELED);
  }

  @Override protected void onResume() {
    super.onResume();
    mAnalyticsHelper.sendScreen(this, Screen.FACE_CASTING_FULLSCREEN);
  }

  private void placeFragment() {
    FragmentManager fm = getSupportFragmentManager();
    if (fm.findFragmentById(R.id.fragment_container) == null) {
      EditFacesFragment editFacesFragment = new EditFacesFragment();
      fm.beginTransaction().add(R.id.fragment_container, editFacesFragment).commit();
    }
  }

  @Override public int getContentViewId() {
    return com.jalsanor.android.messages.fbmessenger.R.layout.activity_edit_faces;
  }
}
