package com.jalsanor.android.messages.features.head.creation.headcut.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.RectF;
import android.os.Looper;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** A photo with two detected faces is stepped through face by face until the screen finishes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MultipleFacesViewModelTest {

    private JalsaNorDatabase db;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        db = Room.inMemoryDatabaseBuilder(app, JalsaNorDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void stepsThroughTheDetectedFaces() throws Exception {
        Gson gson = new Gson();
        List<DetectedFaceInfo> faces = Arrays.asList(
                new DetectedFaceInfo(new RectF(0.1f, 0.1f, 0.4f, 0.5f), 0f),
                new DetectedFaceInfo(new RectF(0.5f, 0.1f, 0.9f, 0.5f), 5f));
        long templateId = db.headTemplateDao().insert(new HeadTemplateEntity(0, "file:///photo.jpg", "",
                HeadTemplateEntity.ImageSource.Gallery, new HeadTemplateEntity.HeadFlow(null, "regular", ""),
                false, 1f, Mask.values()[0], false, gson.toJson(faces), new Date()));

        MultipleFacesViewModel model = new MultipleFacesViewModel(new HeadTemplatesRepository(db.headTemplateDao(), gson));
        List<MultipleFacesViewModel.DetectedFace> seen = new ArrayList<>();
        model.getCurrentDetectedFace().observeForever(seen::add);
        model.getHeadTemplateIdLiveData().setValue(templateId);
        awaitSize(seen, 1);

        MultipleFacesViewModel.DetectedFace first = seen.get(seen.size() - 1);
        assertTrue(first instanceof MultipleFacesViewModel.DetectedFace.Current);
        assertEquals(0, ((MultipleFacesViewModel.DetectedFace.Current) first).getIndex());
        assertEquals(2, ((MultipleFacesViewModel.DetectedFace.Current) first).getFacesCount());

        model.getCurrentFaceIndex().setValue(1);
        awaitSize(seen, 2);
        assertTrue(seen.get(seen.size() - 1) instanceof MultipleFacesViewModel.DetectedFace.Last);

        model.isAnyFaceCreated().setValue(true);
        model.getCurrentFaceIndex().setValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.get(seen.size() - 1) instanceof MultipleFacesViewModel.DetectedFace.Finish);
    }

    /** Room loads the template on its own executor, so the main looper is run until values arrive. */
    private static void awaitSize(List<?> values, int size) throws InterruptedException {
        for (int i = 0; i < 200 && values.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("waited for " + size + " values, got " + values, values.size() >= size);
    }
}
