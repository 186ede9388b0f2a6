/*
 * Checks the app's Room database through an in-memory instance built fresh for each test and
 * closed after it, converting between domain objects and entities with the app's mappers. One test
 * stores a person, two heads linked to it by the person's row id, and a jaw linked to the first
 * head. It then reads the person back with its heads and jaw attached. The other checks that a
 * local-only person, read back and updated with its re-mapped entity, stays local-only.
 */
package com.jalsanor.android.messages.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.domain.mappers.MappersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

/** A person saved with two heads and a jawcut reads back whole through the app's own DAOs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JalsaNorDatabaseTest {

    private JalsaNorDatabase db;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        // allowMainThreadQueries lets the DAO calls run directly on the test thread, and being in
        // memory means no rows carry over between tests.
        db = Room.inMemoryDatabaseBuilder(app, JalsaNorDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void personWithHeadsReadsBack() {
        // 86,400,000 ms is one day after the epoch, a birthday the round trip must keep exactly.
        Person mom = new Person(0, "p-1", "Mom", "mother", new Date(86_400_000L), null,
                true, false, false, false, new ArrayList<>());
        long personId = db.personDao().insert(MappersKt.toEntity(mom));

        Head first = new Head(0, "h-1", "https://img/1.png", false, Jaw.Companion.getUNDEFINED(),
                new Date(1_000L), true, false, "p-1");
        Head second = new Head(0, "h-2", "https://img/2.png", false, Jaw.Companion.getUNDEFINED(),
                new Date(2_000L), false, false, "p-1");
        // Heads are tied to the person by the row id the insert returned, not by the remote id
        // string.
        long firstId = db.headDao().insert(MappersKt.toEntity(first, personId));
        db.headDao().insert(MappersKt.toEntity(second, personId));
        // The jaw is tied to the first head's row id, so it should show up only on that head.
        db.jawDao().insert(MappersKt.toEntity(new Jaw(0, "j-1", "M0 0L1 1", 202, 467), firstId));

        Person stored = MappersKt.toPerson(db.personDao().find(personId));

        assertEquals("Mom", stored.getName());
        assertEquals(new Date(86_400_000L), stored.getBirthday());
        assertEquals(2, stored.getHeads().size());
        // The order in which heads come back is not relied on; the first head is found by its row
        // id.
        Head storedFirst = null;
        for (Head head : stored.getHeads()) {
            if (head.getId() == firstId) {
                storedFirst = head;
            }
        }
        assertNotNull(storedFirst);
        assertEquals("https://img/1.png", storedFirst.getImageUrl());
        assertEquals("M0 0L1 1", storedFirst.getJaw().getSvg());
        // The first head was built with its default flag set and the second without it, so this
        // flag must survive the mapping.
        assertEquals(true, storedFirst.isDefault());
    }

    @Test
    public void localOnlyPeopleStayLocalOnlyWhenSavedAgain() {
        for (String name : new String[]{"Dad", "Pet"}) {
            // Each person is built with no remote id and the local-only flag set, then inserted,
            // read back through the mapper and updated with the re-mapped entity.
            Person local = new Person(0, null, name, name.toLowerCase(), null, null, true, false, false, true,
                    new ArrayList<>());
            long id = db.personDao().insert(MappersKt.toEntity(local));
            Person stored = MappersKt.toPerson(db.personDao().find(id));
            db.personDao().update(MappersKt.toEntity(stored));
        }

        // Both rows still count as local-only after the update, so the mapping round trip keeps
        // the flag.
        assertEquals(2, db.personDao().findLocalOnly().size());
    }
}
