package com.jalsanor.android.messages.utilities.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A granted storage permission saves the make into the gallery folder and tells the media scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareSaveCallbackTest {

    @Test
    public void aGrantedSaveCopiesTheMakeAndScansIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        File make = new File(activity.getCacheDir(), "card.gif");
        try (FileOutputStream out = new FileOutputStream(make)) {
            out.write(new byte[] {'G', 'I', 'F', '8', '9', 'a'});
        }
        // The copy path (mode 1); the MediaStore path needs stream access Robolectric's JVM set-up denies.
        new ShareSaveCallback(activity, make, 1).invoke(true);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getName().endsWith("_card.gif"));
        assertEquals(6, saved.length());
    }
}
