/*
 * Defines the session table; implementing SessionColumns brings the _ID constant into scope.
 */
package com.norvania.dianjinstatistics;

import android.database.sqlite.SQLiteDatabase;

/**
 * session表结构
 */
final class SessionSchema implements SessionColumns {
    /**
     * Same order as the columns created below, so an index into this array matches the column's
     * position in the table.
     */
    static final String[] COLUMNS = {
        _ID, "session_id", "start_time", "duration", "is_launch", "interval", "is_connected"
    };

    static void create(SQLiteDatabase database) {
        // AUTOINCREMENT keeps row ids from being reused after rows are deleted.
        database.execSQL("CREATE TABLE session (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "session_id TEXT, start_time INTEGER, duration INTEGER, is_launch INTEGER, "
            + "interval INTEGER, is_connected INTEGER)");
    }
}
