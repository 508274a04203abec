/*
 * Tracks foreground state and session boundaries from messages handled on the processing handler,
 * and decides when to wake the upload worker. Resume (code 2) records a new session row when more
 * than 30 seconds have passed since the last pause. Pause (code 3) stores the pause time and
 * schedules message 7 ten seconds later. Codes 1, 6 and 7 each end in a send request. Message 1
 * also counts handlings while in the background, and a follow-up send is scheduled every five
 * minutes until that count reaches 2.
 */
package com.norvania.dianjinstatistics;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 此类保存session信息，根据准则(1.小于1s忽略，2.小于30s合并)，开始一个新的session。
 * SessionManager packaging session info, create new session when last onPause longer than 30 sec
 *
 */
public final class SessionManager {

    public static String sessionId = null;
    /**
     * Only message 1 handled while in the background increments it. Resume and startSession reset
     * it to 0.
     */
    public static int resumeCount = 0;
    private static long lastPauseTime = 0;
    private static boolean foreground = false;

    /**
     * Restores the persisted session ID and records a start time only if none was saved. Message
     * 6, five seconds later, triggers the first send request.
     */
    public static void startSession() {
        sessionId = PreferenceStore.getSessionId(DianJinStatisticsPlatform.sAppContext);
        if (0 == PreferenceStore.getStartTime(DianJinStatisticsPlatform.sAppContext)) {
            PreferenceStore.setStartTime(DianJinStatisticsPlatform.sAppContext, System.currentTimeMillis());
        }
        resumeCount = 0;

        sendMessageDelayed(6, 5 * 1000);
    }

    /**
     * Keeps at most one pending message per code: scheduling replaces any queued one with the same
     * code. For example, two pauses within 10 seconds leave a single message 7 timed from the
     * later one.
     */
    public static void sendMessageDelayed(int msgCode, long delay) {
        Handler handler = PostThread.getHandler();
        Message msg = Message.obtain(handler, msgCode);
        handler.removeMessages(msgCode);
        handler.sendMessageDelayed(msg, delay);
    }

    public static void dispatchMessage(Message msg) {
        try {
            boolean requestSend = true;
            // delayedMsg标记了当前的这次check逻辑是不是由一次定时器发来的
            boolean delayedMsg = false;
            SessionDatabase.open(DianJinStatisticsPlatform.sAppContext);
            switch (msg.what) {
                case 1:
                    if (!SessionManager.foreground) {
                        SessionManager.resumeCount++;
                    }
                    break;

                case 2:
                    // When background follow-ups had stopped because the count reached 2, resuming
                    // restarts them with a send five seconds later.
                    if (SessionManager.resumeCount >= 2) {
                        sendMessageDelayed(1, 5 * 1000);
                    }
                    SessionManager.resumeCount = 0;
                    SessionManager.foreground = true;

                    onActivityResumed(msg);

                    long now = SystemClock.elapsedRealtime();

                    // A resume within one second of the last pause cancels that pause's pending
                    // message 7, so a quick activity switch sends nothing. Otherwise message 1 is
                    // queued at once, unless the profile still awaits upload.
                    if (now - lastPauseTime < 1000) {
                        PostThread.getHandler().removeMessages(7);

                    } else if (!PreferenceStore.isProfileNeeded(DianJinStatisticsPlatform.sAppContext)) {
                        // 当profile没有send成功的时候，不激发launch
                        sendMessageDelayed(1, 0);
                    }
                    requestSend = false;
                    break;

                case 3:
                    SessionManager.foreground = false;
                    onActivityPaused(msg);
                    sendMessageDelayed(7, 10 * 1000);
                    lastPauseTime = SystemClock.elapsedRealtime();
                    requestSend = false;
                    break;

                case 6:
                    break;

                case 7:
                    // Marks the send as coming from the pause timer, so it requests one upload
                    // without scheduling the five-minute follow-up.
                    delayedMsg = true;
                    break;

                default:
                    requestSend = false;
                    break;
            }

            SessionDatabase.close();
            if (requestSend) {
                PostThread.getInstance().requestSend();
                // In the foreground the count stays 0, so every send request queues another
                // message 1 five minutes later.
                if (SessionManager.resumeCount < 2 && !delayedMsg) {
                    sendMessageDelayed(1, 5 * 60 * 1000);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the previous session's duration from the wall-clock resume and pause times stored
     * per activity. For example, a resume at 10000 ms and a pause at 73400 ms give 63400 ms,
     * written as 63 seconds.
     */
    private static void onActivityResumed(Message msg) {
        Activity activity = (Activity) msg.obj;
        long now = System.currentTimeMillis();
        // 调整上次启动和这次启动间隔时间，包括消除后台时间和调整毫秒计算误差
        long resumeTime = PreferenceStore.getResumeTime(activity);
        long pauseTime = PreferenceStore.getPauseTime(activity);
        if (pauseTime <= resumeTime) {
            pauseTime = resumeTime;
        }
        long elapsed = pauseTime - resumeTime;
        // Pauses earlier than the resume are clamped to 0 elapsed, and anything under 500 ms
        // becomes -1000, which is stored as -1 second.
        if (elapsed < 500) {
            elapsed = -1000;
        }

        // 距上次pause超过半分钟，则这次启动算做一个新的启动；否则算作仍在原启动
        if (now - pauseTime > 30 * 1000) {

            // Only the return after more than 30 seconds away closes the old session and inserts a
            // new row. Shorter gaps keep the current session ID.
            if (!TextUtils.isEmpty(SessionManager.sessionId)) {
                SessionDatabase.updateDuration(SessionManager.sessionId, (int) elapsed / 1000);
            }

            SessionManager.sessionId = UUID.randomUUID().toString();
            PreferenceStore.setSessionId(DianJinStatisticsPlatform.sAppContext, SessionManager.sessionId);
            PreferenceStore.setLastStartTime(DianJinStatisticsPlatform.sAppContext, now);
            // 先读出来，再把新的存进去，免得当只有1个_start的时候，写下的是负数
            long previousStartTime = PreferenceStore.getLastSessionTime(DianJinStatisticsPlatform.sAppContext);
            long sessionInterval = 0;
            // On the first session no earlier time is stored, so the interval stays 0 instead of
            // becoming the whole current timestamp.
            if (0 != previousStartTime) {
                sessionInterval = now - previousStartTime;
            }
            PreferenceStore.setLastSessionTime(DianJinStatisticsPlatform.sAppContext, now);

            // 记录网络状态
            int isConnected;
            // Stored as 1 when the network is available and -1 when it is not.
            if (DeviceEnvironment.isNetworkAvailable()) {
                isConnected = 1;
            } else {
                isConnected = -1;
            }

            SessionDatabase.insertSession(SessionManager.sessionId, now, sessionInterval, isConnected);
        }

    }

    /**
     * Records only the wall-clock pause time. The duration is computed from it on the next resume
     * that starts a new session.
     */
    private static void onActivityPaused(Message msg) {
        long now = System.currentTimeMillis();
        PreferenceStore.setPauseTime((Activity) msg.obj, now);
    }
}
