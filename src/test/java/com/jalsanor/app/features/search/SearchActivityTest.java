package com.jalsanor.app.features.search;

import com.jalsanor.android.messages.SearchCards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity;
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.message.MessageViewHolder;
import com.jalsanor.app.features.search.results.SearchResultsViewModel;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The search screen opens on its landing page; a typed term replaces it with the templates the search finds; a tap on a card opens its preview, on a GIF the GIF maker. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchActivityTest {

    @Test
    public void aTypedTermShowsTheMatchingTemplatesAndATapOpensOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Results are cast with the default face; the GIF hit plays with it.
        SignedInUser.insertLocalFace();
        TestJJApp.appServer.putCard(SearchCards.card("s1", "Zumba party", "zumba-party"));
        TestJJApp.appServer.putCard(SearchCards.card("s2", "Tango night", "tango-night"));
        JsonObject gif = SearchCards.card("s3", "Zumba wave", "zumba-wave", "Starring You Gif");
        gif.addProperty("video", TestJJApp.serveTemplate("template.mp4", "zumba-wave.mp4"));
        TestJJApp.appServer.putCard(gif);

        // Home's search button opens it by its action with no search.
        Intent intent = new Intent("com.jalsanor.messages.search.algolia").setPackage(app.getPackageName());
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.categories_container).getVisibility());

        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("zumba", false);
        Fragment resultsScreen = activity.getSupportFragmentManager().findFragmentByTag("search_fragment_tag");
        RecyclerView results = resultsScreen.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && results.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.categories_container).getVisibility());

        // The card hit has no video: its card keeps the placeholder. Tapping it opens its preview.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        int card = results.findViewHolderForAdapterPosition(0) instanceof MessageViewHolder ? 1 : 0;
        results.findViewHolderForAdapterPosition(card).itemView.performClick();
        // The tap also goes on to the search screen, which runs no second action for it.
        LiveData<?> tapped = new ViewModelProvider(resultsScreen).get(SearchResultsViewModel.class).clickEvent;
        for (int i = 0; i < 100 && tapped.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A tap a second later, on the GIF once it plays, opens the GIF maker with it.
        Thread.sleep(1000);
        MessageViewHolder gifTile = (MessageViewHolder) results.findViewHolderForAdapterPosition(1 - card);
        for (int i = 0; i < 1000 && !(gifTile.getMDirector() != null && gifTile.getMDirector().isPlaying()); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        gifTile.itemView.performClick();
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent maker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareMessageActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals("zumba-wave", ((Message) maker.getParcelableExtra("message")).getShortName());
    }

    /** A suggested term tapped on the landing page is logged as one search; the term it puts in the search box is not logged again as typed. */
    @Test
    public void aTappedSuggestedTermIsLoggedOnceNotAgainAsTyped() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences("user_activity", 0).edit().putString("search.default.terms", "[\"Zumba\"]").commit();
        Intent intent = new Intent("com.jalsanor.messages.search.algolia").setPackage(app.getPackageName());
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        SignedInUser.clickRow(activity.findViewById(R.id.categories_container), "Zumba");
        // The search's analytics wait for a second's pause in typing.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Zumba", ((SearchView) activity.findViewById(R.id.searchView)).getQuery().toString());
        assertEquals(1, ShadowLog.getLogsForTag("FA").stream()
                .filter(log -> log.msg.startsWith("Logging event: sng_search,") && log.msg.contains("=Zumba")).count());

        // A term the user types goes on to be logged.
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("tango", false);
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("FA").stream().noneMatch(log -> log.msg.contains("=tango")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.startsWith("Logging event: sng_search,") && log.msg.contains("=tango")));
    }
}
