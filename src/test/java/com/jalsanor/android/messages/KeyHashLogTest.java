package com.jalsanor.android.messages;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 79: the app logs the Facebook key hash of its signature (TestJJApp signs it with 6a6a) when it starts. */
@RunWith(RobolectricTestRunner.class)
public class KeyHashLogTest {

    @Test
    public void startLogsTheFacebookKeyHash() {
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(item -> item.msg.endsWith("Facebook hash key cyOlQx0cMQcpg6alvyN0W2Vd31k=")));
    }
}
