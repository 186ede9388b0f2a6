/*
 * Fills the e-mail field of the forgot-password screen, submits it, and polls the main looper
 * until an alert dialog shows the reset message formatted with that address.
 */
package com.jalsanor.android.messages.features.onboarding.password;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsanor.android.messages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A user who forgot the password asks the server for a reset e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForgotPasswordActivityTest {

    @Test
    public void resetRequestShowsTheConfirmation() throws Exception {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.forgotPasswordEmailEditText)).setText("member@example.com");
        activity.findViewById(R.id.submitButton).performClick();
        // The expected text is the reset-message string resource with the typed address
        // substituted, so a wrong or missing address fails the match.
        String expected = activity.getString(R.string.forgot_password_reset_password_message, "member@example.com");
        String shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            ShadowLooper.idleMainLooper();
            // Only an alert dialog is examined; any other latest dialog leaves shown null and the
            // loop keeps polling, for up to 100 rounds of 100 ms.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                if (message != null && expected.contentEquals(message.getText())) shown = expected;
            }
            Thread.sleep(100);
        }
        // If the message never appears, shown stays null and this assertion fails.
        assertEquals(expected, shown);
    }
}
