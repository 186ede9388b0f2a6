package com.jalsanor.android.messages.features.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.features.membership.join.JoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a purchase started from the account screen, the success screen leads back there. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentSuccessActivityTest {

    @Test
    public void successScreenReturnsToTheAccount() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity join = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentSuccessActivity.launch(join, JoinActivity.Location.ACCOUNT);
        Intent intent = shadowOf(join).getNextStartedActivity();
        PaymentSuccessActivity activity = Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
        Button back = activity.findViewById(R.id.returnButton);
        assertEquals(app.getString(R.string.back_to_my_account), back.getText().toString());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
