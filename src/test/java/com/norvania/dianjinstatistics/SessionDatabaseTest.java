/*
 * Checks how querySessions reads rows back from what was stored. A row never marked launched reads
 * as type 1. One marked launched but given no duration reads as type 2. One given a duration reads
 * as type 3.
 */
package com.norvania.dianjinstatistics;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionDatabaseTest {

    @Test
    public void querySessionsTellsLaunchErrorAndStop() {
        SessionDatabase.open(RuntimeEnvironment.getApplication());
        SessionDatabase.insertSession("launch", 1000, 5000, 1);
        // The negative interval stands for a clock set back between launches.
        SessionDatabase.insertSession("launch-before-clock-change", 2000, -5000, 1);
        SessionDatabase.insertSession("error", 3000, 0, 1);
        SessionDatabase.markLaunched("error");
        SessionDatabase.insertSession("stop", 4000, 0, -1);
        SessionDatabase.markLaunched("stop");
        SessionDatabase.updateDuration("stop", 42);

        Map<String, SessionRecord> records = new HashMap<String, SessionRecord>();
        // Rows are collected by id, so the test does not rely on the order of the query.
        for (SessionRecord record : (List<SessionRecord>) SessionDatabase.querySessions()) {
            records.put(record.sessionId, record);
        }
        SessionDatabase.close();

        assertEquals(4, records.size());
        // a session not yet reported is a launch, its duration the interval since the last one
        assertEquals(1, records.get("launch").type);
        // The 5000 passed at insert comes back as a duration of 5, converted from milliseconds to
        // seconds.
        assertEquals(5, records.get("launch").duration);
        // A negative stored interval is read back as 0 instead of a negative number.
        assertEquals(0, records.get("launch-before-clock-change").interval);
        // reported but never given a duration: the app did not stop cleanly
        assertEquals(2, records.get("error").type);
        assertEquals(3, records.get("stop").type);
        assertEquals(42, records.get("stop").duration);
        // The connected value -1 and the start time 4000 come from the insert and are unchanged by
        // the later updateDuration call.
        assertEquals(-1, records.get("stop").connected);
        assertEquals(4000, records.get("stop").startTime);
    }
}
