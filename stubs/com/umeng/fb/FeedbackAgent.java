// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent), which can't be had here:
// Umeng's feedback screen is not rebuilt; starting it only logs the call.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.d("FeedbackAgent", "startFeedbackActivity from " + context.getClass().getSimpleName());
    }
}
