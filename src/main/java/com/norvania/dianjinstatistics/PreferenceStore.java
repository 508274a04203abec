/*
 * Keeps the statistics state in one private SharedPreferences file, one key per value. Every
 * setter commits synchronously, so the value is written when the call returns. Defaults apply when
 * a key was never written: null for the session id, 0 for every time and true for profile_needed.
 */
package com.norvania.dianjinstatistics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在SharedPreferences中的统计状态
 */
final class PreferenceStore {
    private static final String NAME = "DianJinStatistics";
    private static final String SESSION_ID = "session_id";
    private static final String START_TIME = "start_time";
    private static final String PROFILE_NEEDED = "profile_needed";
    private static final String PAUSE_TIME = "pause_time";
    private static final String LAST_SESSION_TIME = "last_session_time";
    // 当前session的开始时间：新session开始时写入，计算它的时长时读出
    private static final String RESUME_TIME = "resume_time";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static String getSessionId(Context context) {
        return get(context).getString(SESSION_ID, null);
    }

    static void setSessionId(Context context, String sessionId) {
        get(context).edit().putString(SESSION_ID, sessionId).commit();
    }

    static long getStartTime(Context context) {
        return get(context).getLong(START_TIME, 0);
    }

    static void setStartTime(Context context, long time) {
        get(context).edit().putLong(START_TIME, time).commit();
    }

    static boolean isProfileNeeded(Context context) {
        // Defaulting to true means a fresh install reports the profile as needed until
        // setProfileNeeded(false) is called.
        return get(context).getBoolean(PROFILE_NEEDED, true);
    }

    static void setProfileNeeded(boolean needed) {
        get(DianJinStatisticsPlatform.sAppContext).edit().putBoolean(PROFILE_NEEDED, needed).commit();
    }

    static long getPauseTime(Context context) {
        return get(context).getLong(PAUSE_TIME, 0);
    }

    static void setPauseTime(Context context, long time) {
        get(context).edit().putLong(PAUSE_TIME, time).commit();
    }

    static long getLastSessionTime(Context context) {
        return get(context).getLong(LAST_SESSION_TIME, 0);
    }

    static void setLastSessionTime(Context context, long time) {
        get(context).edit().putLong(LAST_SESSION_TIME, time).commit();
    }

    static long getResumeTime(Context context) {
        return get(context).getLong(RESUME_TIME, 0);
    }

    static void setLastStartTime(Context context, long time) {
        get(context).edit().putLong(RESUME_TIME, time).commit();
    }
}
