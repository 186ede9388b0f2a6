package com.jalsanor.android.messages.features.person.info;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;
import com.jalsanor.android.messages.data.repositories.RemindMeLaterRepository;
import com.jalsanor.android.messages.features.person.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 43: after a share, "who is this?" asks about each untagged face; remind-me-later stores a reminder and moves
 * to the next face, and once reminded, a face can be set to never be asked about again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PostShareTaggingTest {

    /** Opens "who is this?" as the share screen does for the untagged faces of the shared card. */
    private static PersonInfoActivity askAbout(SignedInUser user, long... headIds) throws InterruptedException {
        Intent intent = new Intent(user.app, PersonInfoActivity.class)
                .putExtra("EXTRA_FROM_POST_SHARE", true)
                .putExtra("EXTRA_HEAD_LIST", headIds)
                .putExtra("EXTRA_HEAD_ID", headIds[0])
                .putExtra("EXTRA_HEAD_TEMPLATE_ID", 0L);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        SignedInUser.await(() -> activity.findViewById(R.id.remindMeLaterButton) != null);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void remindLaterThenDontAskAgain() throws Exception {
        SignedInUser user = new SignedInUser();
        Head first = user.uploadFace(true);
        Head second = user.uploadFace(false);
        RemindMeLaterRepository reminders = (RemindMeLaterRepository) user.graph.remindMeLaterRepositoryProvider.get();
        DontAskAgainRepository dontAsk = user.graph.dontAskAgainRepositoryProvider.get();

        PersonInfoActivity activity = askAbout(user, first.getId(), second.getId());
        NavigationViewModel navigation = new ViewModelProvider(activity, user.graph.daggerViewModelFactory()).get(NavigationViewModel.class);
        activity.findViewById(R.id.remindMeLaterButton).performClick();
        SignedInUser.await(() -> reminders.remindMeLaterDao.countByHeadId(first.getId()) > 0);
        assertEquals(1, reminders.remindMeLaterDao.countByHeadId(first.getId()));
        // and moves on to the next untagged face.
        SignedInUser.await(() -> navigation.getHeadId() == second.getId());
        assertEquals(second.getId(), navigation.getHeadId());

        // Asked again about the reminded face on a later share, the user declines for good.
        activity = askAbout(user, first.getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skipButton).getVisibility());
        activity.findViewById(R.id.skipButton).performClick();
        SignedInUser.await(() -> dontAsk.dontAskAgainDao.countByHeadId(first.getId()) > 0);
        assertEquals(1, dontAsk.dontAskAgainDao.countByHeadId(first.getId()));
    }
}
