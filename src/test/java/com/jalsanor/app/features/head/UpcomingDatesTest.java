/*
 * Signs in a test user, links an uploaded face to a person whose date is a few days ahead, and
 * serves a home page with an upcoming-dates row from the test app server. Each case launches the
 * home activity and polls with SignedInUser.await until the row, found by walking the decor view,
 * has tiles. The first case opens the detail sheet with a tap and the options sheet with a long
 * press, then checks the hide record and the emptied row. The other cases check the date text
 * under a French default locale, and tile contents while a twelve-person row is scrolled to its
 * end and back.
 */
package com.jalsanor.app.features.head;

import com.jalsanor.android.messages.SearchCards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.utilities.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Job 47: home's upcoming dates show Mom's birthday; a tap opens its detail sheet, a long press hides her from the calendar and the row. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UpcomingDatesTest {

    @Test
    public void momsBirthdayCanBeOpenedAndHidden() throws Exception {
        SignedInUser user = new SignedInUser();
        Head face = user.uploadFace(true);
        Calendar birthday = Calendar.getInstance();
        // The birthday is set three days after today, so it comes after the current date.
        birthday.add(Calendar.DATE, 3);
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        Person mom = persons.insertLocal(new Person(0, null, "Ann", "mother", birthday.getTime(), null, true, false, false, false, new ArrayList<>()));
        // Linking the head to the person gives the row a face with a date to show.
        user.heads.updateHeadWithPerson(face.getId(), mom.getId());
        // blockingFirst waits for the first emission of postPerson, so the person is posted to the
        // server before home loads.
        persons.postPerson(persons.find(mom.getId())).blockingFirst();
        // The sheet suggests one of the single-cast birthday and anniversary cards of the page.
        TestJJApp.appServer.putContent("pages", "app-home-screen", homePage());
        TestJJApp.appServer.putCard(card("1", "Birthday cake"));
        TestJJApp.appServer.putCard(card("2", "Anniversary roses"));

        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class,
                new Intent(user.app, RevampedHomeScreenActivity.class)).setup().get();
        RecyclerView[] dates = new RecyclerView[1];
        // The one-element array lets the lambda pass the found row out. await keeps retrying the
        // lambda until it returns true.
        SignedInUser.await(() -> (dates[0] = headRow(home.getWindow().getDecorView())) != null && dates[0].getChildCount() > 0);
        View momsHead = dates[0].getChildAt(0).findViewById(R.id.profileActiveHead);
        // Mom's tile leaves room in the row for the add-person tile beside it.
        View addPersonTile = dates[0].getChildAt(1);
        // A right edge within the row's width means the add-person tile fits fully inside the
        // visible row.
        assertTrue(addPersonTile.findViewById(R.id.addPerson).isShown() && addPersonTile.getRight() <= dates[0].getWidth());

        momsHead.performClick();
        SignedInUser.await(() -> sheet(home, "CalendarDetailedViewBottomSheet") != null);
        assertNotNull(sheet(home, "CalendarDetailedViewBottomSheet"));

        momsHead.performLongClick();
        SignedInUser.await(() -> sheet(home, "CalendarOptionsBottomSheet") != null);
        // Every option of the sheet shows, a row each.
        RecyclerView options = (RecyclerView) sheet(home, "CalendarOptionsBottomSheet").requireView();
        // In a RecyclerView, a child count equal to the item count means every option is laid out
        // and none is left unbound off-screen.
        assertEquals(options.getAdapter().getItemCount(), options.getChildCount());
        SignedInUser.clickRow(sheet(home, "CalendarOptionsBottomSheet").requireView(), home.getString(R.string.hide_from_calendar));
        // Hiding leaves exactly one dont-ask-again record for this head's id.
        assertEquals(1, user.graph.dontAskAgainRepositoryProvider.get().dontAskAgainDao.countByHeadId(face.getId()));
        // Her date leaves the row.
        SignedInUser.await(() -> headRow(home.getWindow().getDecorView()).getChildCount() == 0);
        assertEquals(0, headRow(home.getWindow().getDecorView()).getChildCount());
    }

    /** On a French phone Mom's birthday still shows its own month. */
    @Test
    public void momsBirthdayShowsItsMonthOnAFrenchPhone() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is swapped for France here and restored in the finally block, so
        // later tests run with the previous default.
        Locale.setDefault(Locale.FRANCE);
        try {
            SignedInUser user = new SignedInUser();
            Head face = user.uploadFace(true);
            Calendar birthday = Calendar.getInstance();
            birthday.add(Calendar.DATE, 3);
            PersonsRepository persons = user.graph.personsRepositoryProvider.get();
            Person mom = persons.insertLocal(new Person(0, null, "Ann", "mother", birthday.getTime(), null, true, false, false, false, new ArrayList<>()));
            user.heads.updateHeadWithPerson(face.getId(), mom.getId());
            TestJJApp.appServer.putContent("pages", "app-home-screen", homePage());

            RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class,
                    new Intent(user.app, RevampedHomeScreenActivity.class)).setup().get();
            RecyclerView[] dates = new RecyclerView[1];
            SignedInUser.await(() -> (dates[0] = headRow(home.getWindow().getDecorView())) != null && dates[0].getChildCount() > 0);
            TextView date = dates[0].getChildAt(0).findViewById(R.id.dateOfBirthOrAnniversary);
            // The expected text comes from the app's own formatter, given the month and day of the
            // same Calendar. The check therefore follows the locale rather than a fixed string.
            // Calendar months start at 0.
            assertEquals(DateUtils.formatDatesFromInt(birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)), date.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Scrolled to its add-person tile and back, a long row still shows each person's face and date, and no add button. */
    @Test
    public void aLongRowScrolledToItsEndAndBackKeepsEveryPersonsFace() throws Exception {
        SignedInUser user = new SignedInUser();
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        // Twelve friends get birthdays 1 to 12 days ahead. Only the first upload passes true.
        for (int i = 0; i < 12; i++) {
            Head face = user.uploadFace(i == 0);
            Calendar birthday = Calendar.getInstance();
            birthday.add(Calendar.DATE, i + 1);
            Person friend = persons.insertLocal(new Person(0, null, "Friend " + i, "friend", birthday.getTime(), null, true, false, false, false, new ArrayList<>()));
            user.heads.updateHeadWithPerson(face.getId(), friend.getId());
        }
        TestJJApp.appServer.putContent("pages", "app-home-screen", homePage());

        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class,
                new Intent(user.app, RevampedHomeScreenActivity.class)).setup().get();
        RecyclerView[] dates = new RecyclerView[1];
        SignedInUser.await(() -> (dates[0] = headRow(home.getWindow().getDecorView())) != null && dates[0].getChildCount() > 0);
        RecyclerView row = dates[0];
        // The add-person tile is the adapter's last position.
        int addTile = row.getAdapter().getItemCount() - 1;
        // A finger's swipe to the end, then back to the start.
        for (int step : new int[]{20, -20}) {
            // Each pass scrolls 20 px, 200 times, up to 4000 px each way. After every step, each
            // bound tile other than the add tile must show its head and hide its add button, even
            // when views are reused for other positions during the scroll.
            for (int i = 0; i < 200; i++) {
                row.scrollBy(step, 0);
                for (int c = 0; c < row.getChildCount(); c++) {
                    View tile = row.getChildAt(c);
                    // The add tile is skipped by adapter position, since a recycled view can sit
                    // at any child index.
                    if (row.getChildAdapterPosition(tile) == addTile) continue;
                    assertEquals(View.VISIBLE, tile.findViewById(R.id.profileActiveHead).getVisibility());
                    assertEquals(View.GONE, tile.findViewById(R.id.addPerson).getVisibility());
                }
            }
            // After the forward pass the add tile must be bound, and after the backward pass the
            // first person must be.
            assertNotNull(row.findViewHolderForAdapterPosition(step > 0 ? addTile : 0));
        }
    }

    /**
     * Looks in each top-level fragment's child manager first, then in the activity's own manager.
     * Returns null when the tag is in neither.
     */
    private static Fragment sheet(RevampedHomeScreenActivity home, String tag) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentByTag(tag);
            if (found != null) return found;
        }
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The horizontal list of people the upcoming-dates row holds. */
    private static RecyclerView headRow(View view) {
        // Depth-first search that returns the first RecyclerView backed by a HeadAdapter, or null
        // if the tree has none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HeadAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = headRow(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Home with the upcoming dates and the birthday and anniversary card rows. */
    private static JsonObject homePage() {
        // Each module pairs a row with a category, and the page is wrapped under attributes before
        // it is served as the home-screen content.
        JsonArray modules = new JsonArray();
        modules.add(SearchCards.module("upcomingDates", "upcomingDates", "birthday"));
        modules.add(SearchCards.module("birthdays", "birthdays", "birthday"));
        modules.add(SearchCards.module("anniversary", "anniversary", "anniversary"));
        JsonObject page = new JsonObject();
        page.addProperty("id", "app-home-screen");
        page.addProperty("name", "app-home-screen");
        page.addProperty("title", "Home");
        page.add("page-modules", modules);
        JsonObject data = new JsonObject();
        data.add("attributes", page);
        return data;
    }

    /**
     * Builds a card for the test server. Its thumbnail and video URLs are named card-<id> on that
     * server, and castNumOptions [1] makes it a single-cast card.
     */
    private static JsonObject card(String id, String name) {
        JsonObject card = new JsonObject();
        card.addProperty("objectID", id);
        card.addProperty("name", name);
        card.addProperty("slug", "card-" + id);
        card.addProperty("templateGroupTypeName", "Starring You Ecard");
        card.addProperty("thumbnail", TestJJApp.appServer.baseUrl() + "/card-" + id + ".jpg");
        card.addProperty("mobileMp4Video", TestJJApp.appServer.baseUrl() + "/card-" + id + ".mp4");
        JsonArray casts = new JsonArray();
        casts.add(1);
        card.add("castNumOptions", casts);
        return card;
    }
}
