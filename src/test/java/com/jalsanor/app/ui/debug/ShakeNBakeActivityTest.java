/*
 * Feeds two strong accelerometer readings, 600 ms apart, straight into the app's shake detector
 * and expects the debug activity to be started. It then drives that activity's environment picker:
 * it picks the list item at position 2 and confirms with the positive button. Afterwards the
 * choice must be stored under PREFS_ENVIRONMENT_OVERRIDE and shown in the value view. The account
 * must be logged out and the launch activity started. Each idleMainLooper call runs the posted
 * work of the previous step before the next step reads its result.
 */
package com.jalsanor.app.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.managers.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Job 78: a shake opens the debug menu; an environment picked there is saved, then the user is logged out and the app restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShakeNBakeActivityTest {

    @Test
    public void shakeThenPickAnEnvironmentLogsOutAndRestarts() throws InterruptedException {
        JJApp app = ApplicationProvider.getApplicationContext();
        AccountManager accountManager = (AccountManager) JJApp.Companion.getAppComponent(app).accountManagerProvider.get();
        new SignedInUser();

        // Two strong movements, more than the slop time apart, make a shake.
        SensorEventBuilder strong = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{3 * SensorManager.GRAVITY_EARTH, 0, 0});
        // The event is handed to the detector directly, not through SensorManager, with 3 g on the
        // x axis only.
        app.getShakeDetector().onSensorChanged(strong.build());
        // The gap is spent in real time, not in looper time.
        Thread.sleep(600);
        app.getShakeDetector().onSensorChanged(strong.build());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShakeNBakeActivity.class.getName(), opened.getComponent().getClassName());

        // The activity is built from the captured intent itself, so it receives whatever the
        // detector put in it.
        ShakeNBakeActivity activity = Robolectric.buildActivity(ShakeNBakeActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        // The option rows have room to tap.
        assertTrue(activity.findViewById(R.id.environment_container).getHeight() > 0);
        // Clicking the container opens the list dialog that the next line reads as the latest
        // dialog.
        activity.findViewById(R.id.environment_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // QA
        // Runs the selection's posted work before the confirm dialog is looked up.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the save, the logout and the restart run before the checks.
        ShadowLooper.idleMainLooper();

        // Reads the raw preference key, so renaming the key breaks this check.
        assertEquals("QA", new ApplicationPreferences(app).prefs.getString("PREFS_ENVIRONMENT_OVERRIDE", null));
        assertEquals("QA", ((android.widget.TextView) activity.findViewById(R.id.environment_value)).getText().toString());
        assertFalse(accountManager.isLoggedIn());
        // The restart shows up as LaunchActivity being started from the debug activity.
        assertEquals(LaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
