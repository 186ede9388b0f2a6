package com.jalsanor.android.messages.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.utilities.export.ExportFormat;
import com.jalsanor.android.messages.utilities.export.Exporter;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Messenger's reply button picks content from home: home becomes the reply target and a card made
 * there goes back to the conversation as a video rather than a link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessengerReplyTest {

    @After
    public void tearDown() {
        // The reply target is process-wide.
        FacebookManager.getInstance().setMessengerReplyActivity(null);
    }

    @Test
    public void aReplyFromMessengerExportsTheCardAsVideo() {
        Application app = ApplicationProvider.getApplicationContext();
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        // As Messenger sends it: a pick in its platform category, the thread in the app link extras.
        Bundle extras = new Bundle();
        extras.putString("com.facebook.orca.extra.THREAD_TOKEN", "thread-1");
        extras.putBoolean("com.facebook.orca.extra.IS_REPLY", true);
        Bundle appLink = new Bundle();
        appLink.putBundle("extras", extras);
        Intent pick = new Intent(Intent.ACTION_PICK).setPackage(app.getPackageName())
                .addCategory("com.facebook.orca.category.PLATFORM_THREAD_20150314")
                .putExtra("al_applink_data", appLink);
        assertEquals(RevampedHomeScreenActivity.class.getName(), pick.resolveActivity(app.getPackageManager()).getClassName());

        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class, pick).setup().get();

        assertSame(home, FacebookManager.getInstance().mMessengerReplyActivity);
        CastedCard card = new CastedCard("r1", "Tap dance", "tap-dance", "Starring You Ecard", false,
                "http://127.0.0.1/tap-dance.jpg", null, null, null, Collections.singletonList(1), Collections.emptyList());
        // Share target 2 is Messenger.
        assertEquals(ExportFormat.VIDEO, Exporter.getExportFormat(SearchResultsItemBuilder.buildTemplate(card, null), 2));
    }
}
