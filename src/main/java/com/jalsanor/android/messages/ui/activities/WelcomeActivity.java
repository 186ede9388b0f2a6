/*
 * Welcome screen that starts the first-time flow. On creation it marks the analytics session as
 * first-time and shows an up button. The get-started button records the first-time experience as
 * the head location type and then opens the photo screen in its registration flow.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.activities.headcut.camera.TakePhotoActivity;

public class WelcomeActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	protected Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAnalyticsHelper.setFtueSession(true);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@OnClick(R.id.get_started_button)
	protected void getStarted() {
		launchTakePhotoScreen();
	}

	private void launchTakePhotoScreen() {
		mPreferences.setHeadLocationType(HeadLocationType.FirstTimeUserExperience);
		startActivity(TakePhotoActivity.getIntent(this, TakePhotoActivity.Flow.Registration));
	}

	/**
	 * A bare intent with no extras, since this screen reads no input.
	 */
	public static Intent getIntent(Context context) {
		return new Intent(context, WelcomeActivity.class);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_welcome;
	}
}
