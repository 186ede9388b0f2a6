/*
 * Registers an anonymous user in its constructor, then lets tests upload faces, read the server's
 * heads and people, tap list rows and step through the person details flow. The instance members
 * all come from the application's component. The static helpers poll with await, which idles the
 * main looper between 100 ms sleeps and returns without failing when time runs out, so callers
 * check their own condition afterwards.
 */
package com.jalsanor.android.messages.features.person;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.HeadResponse;
import com.jalsanor.android.messages.api.model.user.PersonResponse;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity;
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsFragment;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app's guest user, signed in on the stand-in server, with the faces it uploaded. Shared by the people and faces tests. */
public final class SignedInUser {

    public final JJApp app = ApplicationProvider.getApplicationContext();
    public final DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
    public final HeadsRepository heads = graph.headsRepositoryProvider.get();
    public final ApiService api = graph.provideApiServiceProvider.get();

    public SignedInUser() throws InterruptedException {
        AccountManager accounts = (AccountManager) graph.accountManagerProvider.get();
        // Registering ends with a sync of the user's faces and people; it runs to the end first.
        boolean[] registered = {false};
        // The one-element array lets the subscribe lambda set a flag that the await condition
        // reads.
        accounts.registerAnonymousUser().subscribe(user -> registered[0] = true);
        await(() -> registered[0]);
    }

    /** A face taken on the device and uploaded, as the head creation flow saves it. */
    public Head uploadFace(boolean isDefault) throws Exception {
        // Each call writes a fresh temp file in the app's files directory, so two faces never
        // share an image path.
        File image = File.createTempFile("face", ".png", app.getFilesDir());
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Head local = heads.insertLocalHead(new Head(0, null, image.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), isDefault, false, null));
        // postHead uploads the local head and blockingFirst waits for the server's answer;
        // SaveHeadUseCase combines the local head with that answer, and the Head it returns is
        // what callers get.
        return new SaveHeadUseCase(heads, (JawRepository) graph.jawRepositoryProvider.get())
                .saveHead(local, heads.postHead(local).blockingFirst());
    }

    /** Stores a local default face whose image is a real picture, so the scenes cast with it can play. */
    public static Head insertLocalFace() throws IOException {
        JJApp app = ApplicationProvider.getApplicationContext();
        File face = new File(app.getCacheDir(), "face.png");
        Bitmap faceBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        faceBitmap.eraseColor(Color.rgb(200, 150, 120));
        try (FileOutputStream out = new FileOutputStream(face)) {
            // PNG is lossless, so the quality of 100 has no effect; the file holds a 64 by 64
            // picture of a single colour.
            faceBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, face.toURI().toString(), false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
    }

    public List<HeadResponse> serverHeads() {
        // blockingFirst makes the call synchronous, returning the list the server sends for
        // arguments 1 and 100.
        return api.getHeads(1, 100).blockingFirst();
    }

    public List<PersonResponse> serverPeople() {
        return api.getPersons(1, 100).blockingFirst();
    }

    /** Clicks the row of a list (a bottom sheet's, a dialog's) that shows this text, scrolled into view. */
    public static void clickRow(View root, String text) throws InterruptedException {
        // Scrolling first brings a RecyclerView row into existence so that find can see it; both
        // steps are retried on each poll.
        await(() -> {
            scrollTo(root, text);
            return find(root, text) != null;
        });
        View row = find(root, text);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void scrollTo(View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListAdapter) {
            // indexOf matches only when the adapter's items are the strings themselves: for a list
            // of ["Mom", "Dad"] and the text "Dad" it scrolls to position 1, and for other item
            // types it gets -1 and does not scroll. Such a RecyclerView's children are not
            // searched further.
            int position = ((ListAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getCurrentList().indexOf(text);
            if (position >= 0) ((RecyclerView) view).scrollToPosition(position);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollTo(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static View find(View view, String text) {
        // Searches depth-first in child order and returns the first match; contentEquals compares
        // characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Enters a new person's name on the details screen, skips the other steps and confirms the person. */
    public static void confirmDetails(PersonInfoActivity info, String name) throws InterruptedException {
        await(() -> info.findViewById(R.id.addPersonNameEditText) != null);
        ((EditText) info.findViewById(R.id.addPersonNameEditText)).setText(name);
        // The first press is Next, which carries the typed name forward; later presses are Skip.
        // There are at most four presses in all, and they stop once the confirm controls appear.
        for (int step = 0; step < 4 && !(controls(info) instanceof ConfirmPersonControlsFragment); step++) {
            Fragment before = controls(info);
            info.findViewById(step == 0 ? R.id.personNextButton : R.id.personSkipButton).performClick();
            // Waits until a new controls fragment has replaced the old one and created its view,
            // so the button found next belongs to the new step.
            await(() -> controls(info) != before && controls(info).getView() != null);
        }
        // On the confirm step, Next confirms the person.
        info.findViewById(R.id.personNextButton).performClick();
    }

    private static Fragment controls(PersonInfoActivity info) {
        return info.getSupportFragmentManager().findFragmentById(R.id.controlsFragmentContainer);
    }

    /** Idles the main looper until the condition holds (work on Rx io threads included), for up to 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
