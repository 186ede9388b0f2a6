/*
 * Tests the home screen's eCards tab against the stubbed app server. setUp stores a "category"
 * page, which feeds the tab's rows, and a "category-icons" page, which feeds the icon strip at
 * position 0. Both pages hold a Birthday module, and two cards are stored alongside them. Tests
 * replace those pages with their own before opening the tab, because openEcardsTab starts the
 * load. They then poll for rows, using awaitCategoryRow or a condition that rebuilds its chain of
 * view lookups each round. They check the row contents, the started intents, icon rebinding,
 * paging within a row, the parent suggestions and the relations store. page and module build the
 * JSON the stub serves.
 */
package com.jalsanor.android.messages.features.content.ecards;

import static com.jalsanor.android.messages.SearchCards.card;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.content.category.CategoryActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.categories.viewholders.CategoriesListItemViewHolder;
import com.jalsanor.android.messages.ui.adapters.ecards.CategoriesListViewHolder;
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewHolder;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddPersonSuggestionViewHolder;
import com.jalsanor.stubs.appserver.AppServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

/** The eCards tab loads the content page's categories, each filled with the e-cards found for it; a row's "See all" opens its category. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EcardsTabTest {

    /**
     * The server is the app-wide TestJJApp.appServer, so content put here is what the screen
     * loads.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestJJApp.appServer;

        // The same Birthday module goes into both pages, so the icon strip and the category rows
        // list the same category.
        server.putContent("pages", "category", page("category", module("Birthday", "birthday")));
        server.putContent("pages", "category-icons", page("category-icons", module("Birthday", "birthday")));
        server.putCard(card("1", "Birthday cake", "birthday-cake"));
        // The thank-you card is a control that the birthday query should not find.
        server.putCard(card("2", "Thank you", "thank-you"));
    }

    @Test
    public void categoriesComeWithTheirEcardsAndSeeAllOpensOne() throws Exception {
        RevampedHomeScreenActivity home = openEcardsTab();

        // The category row is expected at position 1, right after the icon strip.
        RecyclerView.ViewHolder row = awaitCategoryRow(home);
        CategoryViewHolder category = (CategoryViewHolder) row;
        assertEquals("Birthday", category.categoryNameTextView.getText().toString());
        RecyclerView.Adapter<?> ecards = category.categoryItemsRecyclerView.getAdapter();
        assertEquals(1, ecards.getItemCount());
        // The item id is expected to be the card id's hashCode, which identifies the row's single
        // card as card "1".
        assertEquals("1".hashCode(), ecards.getItemId(0));

        category.categorySeeAllButton.performClick();
        // Idling runs the work the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        // The category's short name comes from the module's query, "birthday".
        assertEquals("birthday", ((Category) opened.getParcelableExtra("category")).getShortName());
    }

    @Test
    public void anIconRowReusedForACategoryWithoutIconShowsNoIcon() throws Exception {
        // An 8 by 8 PNG is written to the cache directory, so the icon loads from a local file
        // URI.
        File icon = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "birthday-icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject icons = page("category-icons", module("Birthday", "birthday"));
        JsonArray modules = icons.getAsJsonObject("attributes").getAsJsonArray("page-modules");
        // Only the first module gets the file URI; the page is edited before it is put, so it
        // replaces the one from setUp.
        modules.get(0).getAsJsonObject().getAsJsonObject("attributes").addProperty("icon-image", icon.toURI().toString());
        modules.add(module("Thanks", "thanks"));
        // The new Thanks module has its icon-image removed, so that category has no icon at all.
        modules.get(1).getAsJsonObject().getAsJsonObject("attributes").remove("icon-image");
        server.putContent("pages", "category-icons", icons);
        RevampedHomeScreenActivity home = openEcardsTab();

        // The icon strip is row 0; its first row shows the birthday icon once loaded.
        CategoriesListViewHolder[] strip = new CategoriesListViewHolder[1];
        CategoriesListItemViewHolder[] row = new CategoriesListItemViewHolder[1];
        // Every lookup can be null while the tab, its view or a holder is still missing, so the
        // chain stops at the first null and the condition is tried again.
        SignedInUser.await(() -> {
            EcardsFragment tab = (EcardsFragment) home.getCurrentFragment();
            RecyclerView list = tab == null || tab.getView() == null ? null : tab.requireView().findViewById(R.id.recyclerView);
            RecyclerView.ViewHolder first = list == null ? null : list.findViewHolderForAdapterPosition(0);
            strip[0] = first instanceof CategoriesListViewHolder ? (CategoriesListViewHolder) first : null;
            RecyclerView iconList = strip[0] == null ? null : strip[0].itemView.findViewById(R.id.categoriesListRecyclerView);
            row[0] = iconList == null ? null : (CategoriesListItemViewHolder) iconList.findViewHolderForAdapterPosition(0);
            // The condition holds only once row 0 of the strip has a drawable, which shows that
            // the birthday icon has loaded.
            return row[0] != null && row[0].itemBinding.categoryItemImageView.getDrawable() != null;
        });

        // A scroll hands the row to the next category, which has no icon.
        strip[0].adapter.onBindViewHolder(row[0], 1);
        row[0].itemBinding.executePendingBindings();
        assertEquals("Thanks", row[0].itemBinding.categoryItemTextView.getText().toString());
        // A null drawable shows that the birthday icon did not stay on the row after it was
        // rebound.
        assertNull(row[0].itemBinding.categoryItemImageView.getDrawable());
    }

    @Test
    public void aRowKeepsItsEcardsWhenItsNextPageLoads() throws Exception {
        // These pages replace the Birthday pages from setUp with a single Farewell module.
        server.putContent("pages", "category", page("category", module("Farewell", "farewell")));
        server.putContent("pages", "category-icons", page("category-icons", module("Farewell", "farewell")));
        // 130 e-cards: the row shows the first 120, its end loads the other 10.
        for (int i = 0; i < 130; i++) server.putCard(card("fw" + i, "Farewell " + i, "farewell-" + i));
        RevampedHomeScreenActivity home = openEcardsTab();

        RecyclerView.ViewHolder row = awaitCategoryRow(home);
        // The outer list is kept so the row can be looked up again while the test waits.
        RecyclerView list = (RecyclerView) home.getCurrentFragment().requireView().findViewById(R.id.recyclerView);
        assertEquals(120, ((CategoryViewHolder) row).categoryItemsRecyclerView.getAdapter().getItemCount());

        // Scrolling to the row's end asks for its next page.
        ((CategoryViewHolder) row).onLoadMore();
        // The row is fetched again each round, since the outer list can rebind position 1 to
        // another holder. The instanceof check covers a lookup that returns null. That gives up to
        // 200 rounds of 25 ms.
        for (int i = 0; i < 200 && !(row instanceof CategoryViewHolder && ((CategoryViewHolder) row).categoryItemsRecyclerView.getAdapter().getItemCount() == 130); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            row = list.findViewHolderForAdapterPosition(1);
        }
        assertEquals(130, ((CategoryViewHolder) row).categoryItemsRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void momAndDadAreSuggestedAsNewEachInTheirOwnColour() throws Exception {
        // One page holds both days, and the same object is served as both the category page and
        // the icon page.
        JsonObject days = page("category", module("Mother's Day", "mothers_day"));
        days.getAsJsonObject("attributes").getAsJsonArray("page-modules").add(module("Father's Day", "fathers_day"));
        server.putContent("pages", "category", days);
        server.putContent("pages", "category-icons", days);
        server.putCard(card("3", "mothers_day card", "moms-card"));
        server.putCard(card("4", "fathers_day card", "dads-card"));
        RevampedHomeScreenActivity home = openEcardsTab();
        awaitCategoryRow(home);
        RecyclerView list = home.getCurrentFragment().requireView().findViewById(R.id.recyclerView);

        // Each day's row leads with its parent's suggestion; both are bound before either is read.
        View[] suggestions = new View[2];
        // Positions 1 and 2 are the two day rows after the strip. Each row's first inner holder
        // must be a suggestion before anything is read.
        SignedInUser.await(() -> {
            for (int i = 0; i < 2; i++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i + 1);
                RecyclerView.ViewHolder first = row instanceof CategoryViewHolder
                        ? ((CategoryViewHolder) row).categoryItemsRecyclerView.findViewHolderForAdapterPosition(0) : null;
                suggestions[i] = first instanceof AddPersonSuggestionViewHolder ? first.itemView : null;
            }
            return suggestions[0] != null && suggestions[1] != null;
        });
        // The colours are resolved in row order, Mother's Day first, then Father's Day.
        int[] colours = {home.getColor(R.color.person_mom_color), home.getColor(R.color.person_dad_color)};
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, suggestions[i].findViewById(R.id.newBadgeGroup).getVisibility());
            // The label's background is expected to be a GradientDrawable, whose default colour is
            // compared with the parent's colour.
            GradientDrawable label = (GradientDrawable) suggestions[i].findViewById(R.id.headItemLabelView).getBackground();
            assertEquals(colours[i], label.getColor().getDefaultColor());
        }
    }

    @Test
    public void tappingMomsSuggestionClearsHerNewBadgeAndNotDads() throws Exception {
        server.putContent("pages", "category", page("category", module("Mother's Day", "mothers_day")));
        server.putContent("pages", "category-icons", page("category-icons", module("Mother's Day", "mothers_day")));
        server.putCard(card("3", "mothers_day card", "moms-card"));
        RevampedHomeScreenActivity home = openEcardsTab();
        awaitCategoryRow(home);
        RecyclerView list = home.getCurrentFragment().requireView().findViewById(R.id.recyclerView);

        View[] suggestion = new View[1];
        SignedInUser.await(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            RecyclerView.ViewHolder first = row instanceof CategoryViewHolder
                    ? ((CategoryViewHolder) row).categoryItemsRecyclerView.findViewHolderForAdapterPosition(0) : null;
            suggestion[0] = first instanceof AddPersonSuggestionViewHolder ? first.itemView : null;
            return suggestion[0] != null;
        });
        suggestion[0].performClick();

        // The store comes from the app component, so it reflects the click. Only "mother" should
        // lose its new flag.
        RelationsStore relations = JJApp.Companion.getAppComponent(home).relationsStoreProvider.get();
        assertFalse(relations.isNew("mother"));
        assertTrue(relations.isNew("father"));
    }

    /** Home sends a user with no face to photo capture, so one face is stored before home opens on its eCards tab. */
    private static RevampedHomeScreenActivity openEcardsTab() {
        // Stores one head with fixed test values and a local image URL.
        JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext()).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launch records an intent on the caller, and the tab name "Ecards" travels with it to the
        // home screen.
        RevampedHomeScreenActivity.launch(caller, "Ecards");
        // visible() attaches the window, so the lists lay out and create the holders the tests
        // look up.
        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        return home;
    }

    /** The load runs on the io scheduler and is published on the main looper; the row follows the icon strip. */
    private static RecyclerView.ViewHolder awaitCategoryRow(RevampedHomeScreenActivity home) throws InterruptedException {
        RecyclerView.ViewHolder row = null;
        // At most 200 rounds of 25 ms each. The method returns the last lookup, which stays null
        // if no category row appeared in time.
        for (int i = 0; i < 200 && !(row instanceof CategoryViewHolder); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            EcardsFragment tab = (EcardsFragment) home.getCurrentFragment();
            // getCurrentFragment is null until the tab attaches, and the lookup then yields null
            // for that round.
            row = tab == null ? null : ((RecyclerView) tab.requireView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1);
        }
        return row;
    }

    /**
     * Builds a page object whose attributes hold id, name and title, all set to the slug, plus a
     * page-modules array holding the given module. Tests reach that array through attributes to
     * add or edit modules.
     */
    public static JsonObject page(String slug, JsonObject module) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", slug);
        attributes.addProperty("name", slug);
        attributes.addProperty("title", slug);
        JsonArray modules = new JsonArray();
        modules.add(module);
        attributes.add("page-modules", modules);
        JsonObject data = new JsonObject();
        data.add("attributes", attributes);
        return data;
    }

    public static JsonObject module(String header, String query) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("mobile-header", header);
        attributes.addProperty("description", "");
        attributes.addProperty("query", query);
        attributes.addProperty("full-image", "http://127.0.0.1/" + query + "-full.png");
        attributes.addProperty("icon-image", "http://127.0.0.1/" + query + ".png");
        JsonObject module = new JsonObject();
        module.addProperty("id", query);
        module.addProperty("type", "page-module");
        module.add("attributes", attributes);
        return module;
    }
}
