/*
 * Runs on TaskExecutor for each resumed activity. It calls init when no earlier attempt succeeded.
 * Only once initialized does it post message 2, carrying the activity, to the processing handler,
 * where SessionManager decides whether a new session starts.
 */
package com.norvania.dianjinstatistics;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 通过{@link DianJinStatisticsPlatform#onResume(Activity)}调用执行，不向外部暴露。
 */
class ResumeRunnable implements Runnable {
    private final Activity activity;

    ResumeRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!DianJinStatisticsPlatform.initialized) {
                DianJinStatisticsPlatform.init(activity.getApplicationContext());
            }
            // Rechecked instead of using an else, because the init call just above may have set
            // the flag.
            if (DianJinStatisticsPlatform.initialized) {
                Handler handler = PostThread.getHandler();
                handler.sendMessage(Message.obtain(handler, 2, activity));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
