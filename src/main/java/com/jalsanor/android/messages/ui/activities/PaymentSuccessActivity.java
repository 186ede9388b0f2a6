/*
 * Shows a confirmation screen with one return button whose label depends on where the user came
 * from. The launcher stores a JoinActivity.Location in the intent as a string, and onCreate
 * converts it back, keeping OPTIONS_MENU when the extra is absent. getButtonText maps the location
 * to a string resource, and pressing the button finishes the activity.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.BaseActivity;

public class PaymentSuccessActivity extends BaseActivity {

    /**
     * Holds Location.toString(), which onCreate reads back with valueOf, so the two must produce
     * and accept the same constant name.
     */
    private static final String EXTRA_SOURCE_NAME = "extra_source";

    @BindView(com.onesignal.R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.return_button)
    protected Button mReturnButton;

    /**
     * Fallback used when the intent carries no source extra.
     */
    private JoinActivity.Location mSource = JoinActivity.Location.OPTIONS_MENU;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);

        fixToolbarPaddingForKitkat(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String sourceString = getIntent().getStringExtra(EXTRA_SOURCE_NAME);
        if (sourceString != null) {
            // valueOf throws IllegalArgumentException for a string that matches no Location
            // constant.
            mSource = JoinActivity.Location.valueOf(sourceString);
        }

        mReturnButton.setText(getButtonText());
    }

    @OnClick(R.id.return_button)
    protected void returnButtonClick() {
        finish();
    }

    @StringRes
    private int getButtonText() {
        // SHARE and PREVIEW_LIMIT_REACHED share a label, while OPTIONS_MENU and every other
        // Location fall through to the default label.
        switch (mSource) {
            case SHARE:
            case PREVIEW_LIMIT_REACHED:
                return com.jalsanor.android.messages.fbmessenger.R.string.back_to_card;
            case ACCOUNT:
                return com.jalsanor.android.messages.fbmessenger.R.string.back_to_my_account;
            case OPTIONS_MENU:
            default:
                return com.jalsanor.android.messages.fbmessenger.R.string.back_to_app;
        }
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.activity_payment_success;
    }

    /**
     * source must be non-null, because its toString() is called here.
     */
    public static void launch(final Context context, final JoinActivity.Location source) {
        final Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra(EXTRA_SOURCE_NAME, source.toString());

        context.startActivity(intent);
    }
}
