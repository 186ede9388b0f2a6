/*
 * Checks that picking a mask index through MaskViewModel writes that Mask onto a stored head
 * template and that the model's maskObservable then emits it. Each test gets a fresh in-memory
 * Room database, built in setUp and closed in tearDown, so rows never carry over between tests.
 * The test inserts a template, builds a repository and view model on that database, records every
 * emitted mask, points the model at the template, waits for the starting mask, picks index 2, then
 * checks both the stored row and the last emission.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Picking a head shape in the mask list stores it on the head template and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MaskViewModelTest {

    private JalsaNorDatabase db;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        // allowMainThreadQueries lets the test's own insert and findById calls run on the test
        // thread, which Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(app, JalsaNorDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void pickedMaskIsStoredAndShown() throws Exception {
        // The template starts on Mask.values()[0], so the first emission can be told apart from
        // the later pick of index 2.
        long templateId = db.headTemplateDao().insert(new HeadTemplateEntity(0, "file:///photo.jpg", "",
                HeadTemplateEntity.ImageSource.Camera, new HeadTemplateEntity.HeadFlow(null, "regular", ""),
                true, 1f, Mask.values()[0], false, "", new Date()));
        HeadTemplatesRepository repository = new HeadTemplatesRepository(db.headTemplateDao(), new Gson());
        MaskViewModel model = new MaskViewModel(ApplicationProvider.getApplicationContext(), null, repository);
        List<Mask> shown = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every value the model emits is appended to
        // shown, in order.
        model.maskObservable.observeForever(shown::add);
        model.headTemplateIdLiveData.setValue(templateId);
        awaitLast(shown, Mask.values()[0]);

        // The index is into Mask.values(), so index 2 is expected to become Mask.values()[2].
        model.selectMaskIndex(2);

        // The row is read straight after the call, with no looper run in between.
        assertEquals(Mask.values()[2], repository.findById(templateId).getMask());
        awaitLast(shown, Mask.values()[2]);
    }

    /** Room reloads the template on its own executor, so the main looper is run until it arrives. */
    private static void awaitLast(List<Mask> shown, Mask mask) throws InterruptedException {
        // Runs at most 200 rounds of idling plus a 10 ms sleep; identity comparison works because
        // Mask values are enum constants.
        for (int i = 0; i < 200 && (shown.isEmpty() || shown.get(shown.size() - 1) != mask); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The message lists every mask seen, so a timeout shows what arrived instead.
        assertTrue("expected " + mask + " in " + shown, !shown.isEmpty() && shown.get(shown.size() - 1) == mask);
    }
}
