/*
 * Task for pause handling: it initializes the platform from the activity if needed, then sends
 * message code 3, carrying the activity, to PostThread's handler.
 */
package com.norvania.dianjinstatistics;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 通过{@link DianJinStatisticsPlatform#onPause(android.app.Activity)}调用执行，不向外部暴露。
 */
class PauseRunnable implements Runnable {
    private final Activity activity;

    PauseRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!DianJinStatisticsPlatform.initialized) {
                DianJinStatisticsPlatform.init(activity);
            }

            // The flag is checked again because init may leave it unset, and no message is sent in
            // that case.
            if (DianJinStatisticsPlatform.initialized) {
                Handler handler = PostThread.getHandler();
                handler.sendMessage(Message.obtain(handler, 3, activity));
            }

        } catch (Throwable e) {
            // Any throwable is printed and swallowed, so a failure never escapes run().
            e.printStackTrace();
        }
    }
}
