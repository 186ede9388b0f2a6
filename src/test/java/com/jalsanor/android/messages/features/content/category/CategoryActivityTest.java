/*
 * Opens a category screen the way the eCards tab does: a plain caller activity launches it, and
 * the intent that launch recorded is used to build the screen. Cards are placed on the test app
 * server first, and one local head is stored. The first test waits for the list to settle, then
 * checks the title and that only the matching card appears. The second test drives the category
 * fragment's loadNextPage and refresh methods directly. It waits after each one until no load is
 * in progress, so the loads never overlap.
 */
package com.jalsanor.android.messages.features.content.category;

import static com.jalsanor.android.messages.SearchCards.card;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.features.content.BaseContentFragment;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.app.data.domain.AlgoliaProxyQuery;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A category opened from the eCards tab shows its name and the e-cards its search finds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CategoryActivityTest {

    @Test
    public void aCategoryShowsItsEcards() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // One head is stored with fixed test values and a local image URL before the screen opens.
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        TestJJApp.appServer.putCard(card("c1", "Graduation hats", "graduation-hats"));
        // The retirement card is a control: it should not match the graduation search.
        TestJJApp.appServer.putCard(card("c2", "Retirement party", "retirement-party"));

        // The eCards tab opens a category from an activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The category carries only a name, a short name, an empty list and a default query.
        CategoryActivity.Companion.launch(caller, new Category("Graduation", "graduation",
                null, Collections.emptyList(), new AlgoliaProxyQuery()));
        // The recorded intent carries whatever extras launch added, and the screen is built from
        // those.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the first page, then for any further page loads to land.
        for (int i = 0, settled = 0; i < 100 && settled < 10; i++, settled += list.getAdapter().getItemCount() == 0 ? 0 : 1) {
            // settled counts only the rounds in which the adapter already holds items. The loop
            // ends after 10 such rounds, about half a second after the first page lands, or after
            // 100 rounds in total.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Graduation", activity.getBinding().appBarLight.toolbarTitle.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        // The item id is expected to be the hashCode of the card id, which shows that the single
        // item is c1 and not c2.
        assertEquals("c1".hashCode(), list.getAdapter().getItemId(0));
    }

    @Test
    public void aPullToRefreshKeepsTheNextPageToLoad() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        // 70 e-cards: pages of 30 hold 30, 30 and 10 of them.
        for (int i = 0; i < 70; i++) TestJJApp.appServer.putCard(card("hw" + i, "Housewarming " + i, "housewarming-" + i));

        // The category is launched the same way as in the first test, this time for the
        // housewarming cards.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryActivity.Companion.launch(caller, new Category("Housewarming", "housewarming",
                null, Collections.emptyList(), new AlgoliaProxyQuery()));
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The fragment is cast to reach its view state and paging methods without scrolling the
        // list.
        BaseContentFragment category = (BaseContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The first page is in once 30 items are held and no load is running.
        SignedInUser.await(() -> !category.contentViewState.inProgress && category.contentViewState.items.size() == 30);

        // The list's end loads the second page, a pull to refresh reloads both, and the list's end loads the rest.
        category.loadNextPage();
        ShadowLooper.idleMainLooper();
        SignedInUser.await(() -> !category.contentViewState.inProgress);
        // Each call is followed by idling the looper and waiting for inProgress to clear, so every
        // step finishes before the next one begins.
        category.refresh();
        ShadowLooper.idleMainLooper();
        SignedInUser.await(() -> !category.contentViewState.inProgress);
        category.loadNextPage();
        ShadowLooper.idleMainLooper();
        SignedInUser.await(() -> !category.contentViewState.inProgress);
        // 70 means the third page came after the refresh: 30 + 30 from the two reloaded pages,
        // plus the last 10.
        assertEquals(70, category.contentViewState.items.size());
    }
}
