/*
 * Checks that statistics posts keep a session's data while the statistics server is unreachable,
 * and that sending pauses after two failed posts. Uploader is pointed at a stopped stub server and
 * the about screen is launched. Retries are driven by a real ten-second sleep plus five minutes on
 * the Robolectric clock. Then the URL is switched to a live stub server, and the test waits for
 * the stored session to arrive there.
 */
package com.norvania.dianjinstatistics;

import static com.norvania.dianjinstatistics.DianJinStatisticsPlatformTest.await;
import static com.norvania.dianjinstatistics.DianJinStatisticsPlatformTest.sessions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alrorio.aiguang.AboutActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostThreadTest {

    /**
     * Counts the DianJinStatistics log messages that start with the given prefix; the waits below
     * rely on this count growing with each attempt.
     */
    private static long count(String message) {
        return ShadowLog.getLogsForTag("DianJinStatistics").stream().filter(log -> log.msg.startsWith(message)).count();
    }

    /** The next try: sends closer than 10 s apart (real time) are ignored, retries come every 5 min. */
    private static void nextTry() throws InterruptedException {
        Thread.sleep(10 * 1000);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
    }

    @Test
    public void failedSendsKeepTheDataAndBackOffAfterTwo() throws Exception {
        StubServer server = new StubServer(new File("stubs/server/files"));
        // A second server stopped right away gives a URL with nothing listening, so every post to
        // it fails.
        StubServer down = new StubServer(new File("stubs/server/files"));
        down.stop();
        Uploader.serverUrl = down.url() + "statistics";
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AboutActivity.class).setup();
        await(() -> sessions(app).size() == 1);
        String sessionId = PreferenceStore.getSessionId(app);

        // Six simulated seconds let the first send run; after it fails the profile is still needed
        // and the session is still type 1, not yet reported.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        await(() -> count("server return success:false") == 1);
        assertTrue(PreferenceStore.isProfileNeeded(app));
        assertEquals(1, sessions(app).get(0).type);

        nextTry();
        await(() -> count("server return success:false") == 2);

        // after two failures the next try sends nothing and waits five more minutes
        Uploader.serverUrl = server.url() + "statistics";
        nextTry();
        // The third try builds and logs a package, yet the post count stays at two and the live
        // server receives nothing.
        await(() -> count("********************** EventPackage") == 3);
        assertEquals(2, count("Post data to server..."));
        assertEquals(0, server.posts.size());

        Thread.sleep(500); // the send thread schedules that try after logging the package
        // These five minutes let the delayed try run against the live server.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        // once sent, the profile is no longer needed and, last, the session is marked as reported
        await(() -> sessions(app).get(0).type == 2);
        assertFalse(PreferenceStore.isProfileNeeded(app));
        // The one body received must hold the app's package name and the session id read at
        // launch, showing that the data kept through the failures was sent.
        String body = new String(server.posts.get(0), StandardCharsets.UTF_8);
        assertTrue(body.contains("com.alrorio.aiguang"));
        assertTrue(body.contains(sessionId));
        server.stop();
    }
}
