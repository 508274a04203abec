/*
 * Checks what SessionManager does on a resume, based on how long ago the last pause was. Before
 * each test, session "old" is stored as started 90 seconds ago and already marked launched. Each
 * test then sends message 2 with the activity and reads the stored sessions back. A pause more
 * than 30 seconds back ends "old" and starts a new session; a shorter pause keeps it going.
 */
package com.norvania.dianjinstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private Application app;
    private Activity activity;
    private long now;

    @Before
    public void sessionStartedAMinuteAndAHalfAgo() {
        app = RuntimeEnvironment.getApplication();
        // The tests drive SessionManager without starting the platform, so its static context is
        // set directly.
        DianJinStatisticsPlatform.sAppContext = app;
        activity = Robolectric.buildActivity(Activity.class).create().get();
        now = System.currentTimeMillis();
        SessionManager.sessionId = "old";
        SessionDatabase.open(app);
        // "old" starts 90 seconds before now with interval 0; marking it launched makes it read
        // back as type 2.
        SessionDatabase.insertSession("old", now - 90 * 1000, 0, 1);
        SessionDatabase.markLaunched("old");
        SessionDatabase.close();
        // The last start time matches the stored session's start, so both sources give the same
        // start.
        PreferenceStore.setLastStartTime(app, now - 90 * 1000);
    }

    private List<SessionRecord> resume() {
        // Message 2 carrying the activity is the resume these tests drive; the stored sessions are
        // read right after it.
        SessionManager.dispatchMessage(Message.obtain(null, 2, activity));
        SessionDatabase.open(app);
        List<SessionRecord> sessions = SessionDatabase.querySessions();
        SessionDatabase.close();
        return sessions;
    }

    @Test
    public void resumeMoreThanThirtySecondsAfterPauseStartsANewSession() {
        PreferenceStore.setPauseTime(activity, now - 31 * 1000);
        List<SessionRecord> sessions = resume();

        assertEquals(2, sessions.size());
        // the old session ran from its start to the pause
        assertEquals("old", sessions.get(0).sessionId);
        assertEquals(3, sessions.get(0).type);
        // The old session started 90 seconds ago and paused 31 seconds ago, so its duration is 90
        // − 31 = 59 seconds.
        assertEquals(59, sessions.get(0).duration);
        assertNotEquals("old", SessionManager.sessionId);
        assertEquals(SessionManager.sessionId, sessions.get(1).sessionId);
        assertEquals(SessionManager.sessionId, PreferenceStore.getSessionId(app));
        // The new session's start time is also saved as the resume time.
        assertEquals(sessions.get(1).startTime, PreferenceStore.getResumeTime(app));
    }

    @Test
    public void resumeWithinThirtySecondsGoesOnWithTheSession() {
        PreferenceStore.setPauseTime(activity, now - 29 * 1000);
        List<SessionRecord> sessions = resume();

        assertEquals(1, sessions.size());
        assertEquals("old", SessionManager.sessionId);
        // The session stays type 2, launched but with no duration, because it is still running.
        assertEquals(2, sessions.get(0).type);
    }

    @Test
    public void ticksAfterAPauseCountAsBackgroundTicks() {
        // Reports no active network, so the tick below runs while offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PreferenceStore.setPauseTime(activity, now - 29 * 1000);
        resume();
        SessionManager.dispatchMessage(Message.obtain(null, 3, activity));
        SessionManager.dispatchMessage(Message.obtain(null, 1));

        // Only the resume sent by resume() is counted; the tick that follows message 3 adds no
        // resume.
        assertEquals(1, SessionManager.resumeCount);
    }
}
