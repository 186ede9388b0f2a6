package com.jalsanor.app.features.search;

import com.jalsanor.android.messages.SearchCards;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The search screen opens on its landing page; a typed term replaces it with the templates the search finds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchActivityTest {

    @Test
    public void aTypedTermShowsTheMatchingTemplates() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Results are cast with the default face.
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        TestJJApp.appServer.putCard(card("s1", "Zumba party", "zumba-party"));
        TestJJApp.appServer.putCard(card("s2", "Tango night", "tango-night"));

        // Home's search button opens it by its action with no search.
        Intent intent = new Intent("com.jalsanor.messages.search.algolia").setPackage(app.getPackageName());
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.categories_container).getVisibility());

        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("zumba", false);
        RecyclerView results = activity.getSupportFragmentManager().findFragmentByTag("search_fragment_tag")
                .requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && results.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.categories_container).getVisibility());
    }

    private static JsonObject card(String id, String name, String slug) {
        // A hit without a preview is left out; results play the mobile video.
        JsonObject card = SearchCards.card(id, name, slug);
        card.addProperty("mobileMp4Video", "http://127.0.0.1/" + slug + ".mp4");
        return card;
    }
}
