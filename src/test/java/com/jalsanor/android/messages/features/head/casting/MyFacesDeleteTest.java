/*
 * Deletes a face through my faces' long-press sheet and checks the server, then tries the same on
 * the only face left. Two uploaded faces are set up. The sheet opened by onHeadLongClick is found
 * in the fragment's parent manager, and its delete row is clicked by its text. Deletion is
 * observed by polling the server list with await. The refusal is observed through the latest alert
 * dialog's message, with the server count still one.
 */
package com.jalsanor.android.messages.features.head.casting;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.person.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 40: a face deleted from my faces (long press, "Delete face") is deleted on the server; the last face can't be. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFacesDeleteTest {

    @Test
    public void deleteAFaceButNotTheLastOne() throws Exception {
        SignedInUser user = new SignedInUser();
        Head kept = user.uploadFace(true);
        Head face = user.uploadFace(false);

        MyFacesActivity activity = Robolectric.buildActivity(MyFacesActivity.class).setup().get();
        SignedInUser.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        MyFacesFragment faces = (MyFacesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        faces.onHeadLongClick(face, faces.requireView());
        SignedInUser.await(() -> faces.getParentFragmentManager().findFragmentByTag("") != null);
        SignedInUser.clickRow(faces.getParentFragmentManager().findFragmentByTag("").requireView(), activity.getString(R.string.delete_face));
        // The delete reaches the server asynchronously, so its list is polled until one head
        // remains. That head must be the kept one, compared by remote id.
        SignedInUser.await(() -> user.serverHeads().size() == 1);
        assertEquals(kept.getRemoteId(), user.serverHeads().get(0).getId());

        // The one face left can't be deleted: the screen says so and the server keeps it.
        faces.onHeadLongClick(kept, faces.requireView());
        SignedInUser.await(() -> faces.getParentFragmentManager().findFragmentByTag("") != null);
        SignedInUser.clickRow(faces.getParentFragmentManager().findFragmentByTag("").requireView(), activity.getString(R.string.delete_face));
        // Refusal comes as an alert dialog instead of a deletion, and its message view holds the
        // text.
        SignedInUser.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(activity.getString(R.string.edit_faces_cant_delete_message),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, user.serverHeads().size());
    }
}
