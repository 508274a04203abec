/*
 * Checks the statistics SDK. A started screen must record one session and, once the clock passes
 * its first send, make a single upload carrying the package, version, channel, app id and session
 * id. Pausing it must record a pause time. Without an app id in the manifest meta-data, init must
 * log an error and stay uninitialized.
 */
package com.norvania.dianjinstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Log;

import com.alrorio.aiguang.AboutActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DianJinStatisticsPlatformTest {

    /** Waits, on the real clock, for work on the SDK's own threads. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times 50 ms, about ten seconds, then asserts so a timeout fails with the
        // condition still false.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    static List<SessionRecord> sessions(Application app) {
        // Opens the session store only for the query and closes it again, so polling does not keep
        // it open.
        SessionDatabase.open(app);
        List<SessionRecord> sessions = SessionDatabase.querySessions();
        SessionDatabase.close();
        return sessions;
    }

    @Test
    public void screenReportsItsProfileAndSessionOnce() throws Exception {
        StubServer server = new StubServer(new File("stubs/server/files"));
        Uploader.serverUrl = server.url() + "statistics";
        Application app = RuntimeEnvironment.getApplication();

        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        await(() -> sessions(app).size() == 1);
        // Read once the session exists, so the id matches the one the upload should carry.
        String sessionId = PreferenceStore.getSessionId(app);

        // the first send is five seconds after the start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        // once sent, the profile is no longer needed and, last, the session is marked as reported (no duration yet)
        await(() -> sessions(app).get(0).type == 2);
        assertFalse(PreferenceStore.isProfileNeeded(app));
        // Exactly one post reached the stub server.
        assertEquals(1, server.posts.size());
        String body = new String(server.posts.get(0), StandardCharsets.UTF_8);
        // each string goes out after its length
        for (String expected : new String[] {"com.alrorio.aiguang", "1.0", "360", "YOUR_APP_ID", sessionId}) {
            // Each length is written as a single char before the text: 1.0 must appear as the char
            // with value 3 followed by 1.0.
            assertTrue(expected, body.contains((char) expected.length() + expected));
        }

        about.pause();
        // Pausing the screen must store a non-zero pause time.
        await(() -> PreferenceStore.getPauseTime(app) != 0);
        server.stop();
    }

    @Test
    public void withoutAppIdItLogsAndStaysOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Removing the key from the app's package info makes init find no app id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData.remove("DJS_APP_ID");
        // Reset because the flag is static and another test may have set it.
        DianJinStatisticsPlatform.initialized = false;

        DianJinStatisticsPlatform.init(app);

        assertFalse(DianJinStatisticsPlatform.initialized);
        assertTrue(ShadowLog.getLogsForTag("DianJinStatistics").stream()
            .anyMatch(log -> log.type == Log.ERROR && log.msg.equals("DJS_APP_ID is null!")));
    }
}
