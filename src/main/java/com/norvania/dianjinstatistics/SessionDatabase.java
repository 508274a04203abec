/*
 * Keeps one shared SQLite handle for the session table in a reference-counted static field. open
 * creates the handle or reuses it, and close releases it once the count drops to zero, so each
 * open needs a matching close. Callers insert a row when a session starts, mark it launched,
 * update its duration, then read rows back ten at a time with querySessions and delete them by
 * session id. The data methods use the static handle directly, so open must have been called
 * before them.
 */
package com.norvania.dianjinstatistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SessionDatabase {

    private static SQLiteDatabase database = null;
    /**
     * Number of open calls not yet matched by close; the handle is closed when this reaches zero.
     */
    private static int openCount = 0;

    public synchronized static void open(Context context) {

        if (database == null) {
            File f = new File(context.getFilesDir(), "DianJinStatistics.db");
            // Checked before openOrCreateDatabase creates the file, so that a new file gets a
            // schema built.
            boolean existed = f.exists();
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(f, null);
            database.setLockingEnabled(true);
            // Caps the database at 1 MB (1024 * 1024 bytes).
            database.setMaximumSize(1024 * 1024 * 1);
            openCount = 1;

            if (!existed) {
                createSchema();
            } else if (5 > database.getVersion()) {
                database.execSQL("DROP TABLE IF EXISTS session");
                createSchema();
            }
        } else {
            openCount++;
        }
    }

    private static void createSchema() {
        // open compares against this version 5 to decide whether to rebuild.
        database.setVersion(5);

        SessionSchema.create(database);
    }

    public synchronized static void close() {
        openCount--;
        // The clamp keeps extra close calls from leaving a negative count.
        openCount = Math.max(0, openCount);
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Always returns 0, whether or not the insert succeeded; errors are only printed.
     */
    public static long insertSession(String sessionId, long startTime, long interval, int isConnected) {

        try {
            Logger.log("Save Session", "sessionId:" + sessionId, "startTime:" + startTime);
            ContentValues contentValues = new ContentValues();
            contentValues.put("session_id", sessionId);
            contentValues.put("start_time", startTime);
            // A new row starts with zero duration and is not launched; markLaunched and
            // updateDuration set these later.
            contentValues.put("duration", 0);
            contentValues.put("is_launch", 0);
            contentValues.put("interval", interval);
            contentValues.put("is_connected", isConnected);
            database.insert("session", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void markLaunched(String sessionId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_launch", 1);
        database.update("session", contentValues, "session_id=?", new String[] {
            sessionId
        });
    }

    public static void updateDuration(String sessionId, int duration) {
        Logger.log("Update Session Duration", "sessionId:" + sessionId, "duration:" + duration);
        ContentValues contentValues = new ContentValues();
        contentValues.put("duration", duration);
        try {
            database.update("session", contentValues, "session_id=?", new String[] {
                sessionId
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void deleteSession(String sessionId) {
        Logger.log("Delete Session By Session Id", "sessionId:" + sessionId);
        // Unlike insert and updateDuration, delete is not wrapped in try, so an SQLite error
        // reaches the caller.
        database.delete("session", "session_id=?", new String[] {
            sessionId
        });
    }

    public static List querySessions() {
        List sessions = new ArrayList();
        Cursor cursor = null;
        try {
            // 查询10条 数据
            cursor =
                database.query("session", SessionSchema.COLUMNS, null, null, null, null,
                    "_id", String.valueOf(10));
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SessionRecord sessionRecord = new SessionRecord();
                    sessionRecord.sessionId = cursor.getString(1);
                    sessionRecord.startTime = cursor.getLong(2);
                    Logger.log("Test", "querySessions session Start: " + sessionRecord.startTime);
                    sessionRecord.duration = cursor.getInt(3);
                    // launch, error, stop
                    int isLaunch = cursor.getInt(4);
                    // An unlaunched row becomes type 1, and a launched row becomes type 3 if it
                    // has a duration, otherwise type 2; for example, is_launch 1 with duration 0
                    // gives type 2.
                    if (isLaunch == 0) {
                        sessionRecord.type = 1;
                    } else {
                        sessionRecord.type = (sessionRecord.duration != 0) ? 3 : 2;
                    }

                    if (1 == sessionRecord.type) {
                        // For type 1 the stored duration is replaced by interval / 1000, with
                        // negative intervals treated as 0; for example, an interval of 2500 gives
                        // a duration of 2.
                        sessionRecord.interval = (int) cursor.getLong(5);
                        if (sessionRecord.interval < 0) {
                            sessionRecord.interval = 0;
                        }
                        sessionRecord.duration = (sessionRecord.interval / 1000);
                    }

                    sessionRecord.connected = cursor.getInt(6);

                    sessions.add(sessionRecord);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // On error, the rows read before the failure are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sessions;
    }

}
