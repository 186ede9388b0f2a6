/*
 * Starts the face picker for role 1 with head 7 preselected and checks that the role reaches the
 * hosted picker fragment's arguments. It then has the picker choose head 9 and reads the finished
 * activity's result through the Robolectric shadow.
 */
package com.jalsanor.android.messages.features.head.casting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The full face picker opens for a role and hands the chosen head back to the casting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FacesPickerActivityTest {

    @Test
    public void thePickerOpensForARoleAndReturnsTheChosenHead() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FacesPickerActivity.class)
                .putExtra(FacesPickerActivity.EXTRA_ROLE, 1)
                .putExtra(FacesPickerActivity.EXTRA_HEAD_ID, 7L);
        FacesPickerActivity activity = Robolectric.buildActivity(FacesPickerActivity.class, intent).setup().get();
        // Runs pending main-thread work so the picker fragment is already in the container when it
        // is looked up.
        ShadowLooper.idleMainLooper();
        FacesPickerFragment picker =
                (FacesPickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(1, picker.requireArguments().getInt("arg_role"));
        // Calls the listener directly, as the picker would on a choice. The result must carry the
        // newly chosen head 9, not the preselected 7.
        activity.onApplyHeadListener(1, 9L);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(9L, shadowOf(activity).getResultIntent().getLongExtra(FacesPickerActivity.EXTRA_HEAD_ID, -1));
    }
}
