/*
 * Checks that AppStateNotifier replays the latest app state to observers that register before
 * module setup completes, and stops replaying once setup completes. Two states are sent before any
 * observer exists, so the first observer is expected to receive only the later one,
 * APP_FOREGROUND, when it registers. Live notifications still reach it after that. After
 * onModuleSetupCompleted, a new observer receives nothing on registration.
 */
package com.moengage.core.internal.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.moengage.core.internal.collection.impl.DataMapImpl;
import com.moengage.core.internal.initialisation.InitConfig;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.notifier.appstate.AppState;
import com.moengage.core.internal.notifier.appstate.AppStateData;
import com.moengage.core.internal.notifier.appstate.AppStateNotifier;
import com.moengage.core.internal.notifier.appstate.AppStateObserver;
import com.moengage.platform.internal.model.InstanceMeta;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A module that registers late still learns whether the app is in the foreground, until setup ends. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppStateNotifierTest {

  /**
   * Keeps every state it is told about, in order, so that whole sequences can be compared.
   */
  private static final class Recorder implements AppStateObserver {
    final List<AppState> states = new ArrayList<>();

    @Override
    public void onStateChange(AppStateData data) {
      states.add(data.getState());
    }
  }

  @Test
  public void replaysTheLatestAppStateToLateObserversUntilSetupCompletes() {
    SdkInstance sdkInstance =
        new SdkInstance(new InstanceMeta("TEST_APP_ID", false), new InitConfig("TEST_APP_ID", "dc1"));
    AppStateNotifier notifier = new AppStateNotifier(sdkInstance);

    // No observer exists yet. The assertion below shows that only the last of these two states is
    // kept for replay.
    notifier.notifyObservers(new AppStateData(AppState.APP_BACKGROUND, new DataMapImpl()));
    notifier.notifyObservers(new AppStateData(AppState.APP_FOREGROUND, new DataMapImpl()));

    Recorder early = new Recorder();
    notifier.addObserver(early);
    assertEquals(List.of(AppState.APP_FOREGROUND), early.states);

    // A live change reaches the early observer after its replayed state, giving the sequence
    // foreground then background.
    notifier.notifyObservers(new AppStateData(AppState.APP_BACKGROUND, new DataMapImpl()));
    assertEquals(List.of(AppState.APP_FOREGROUND, AppState.APP_BACKGROUND), early.states);

    notifier.onModuleSetupCompleted();
    Recorder late = new Recorder();
    notifier.addObserver(late);
    // The background state sent above is not replayed to an observer that registers after setup
    // completes.
    assertTrue(late.states.isEmpty());
  }
}
