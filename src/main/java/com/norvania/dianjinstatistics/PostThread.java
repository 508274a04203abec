/*
 * Runs uploads on a dedicated worker thread that waits on its own monitor until requestSend wakes
 * it. A separate HandlerThread named ProcessingThread runs the MessageHandler that SessionManager
 * posts to. Each send builds one package from the device profile, if still needed, and from stored
 * session rows, uploads it, and on success updates or removes the sent rows. Static failCount and
 * needRetry carry retry state between sends: a failed upload queues an immediate message 1, and
 * after two consecutive failures further attempts are pushed back five minutes. getInstance and
 * getHandler lazily create both the worker and the handler on first use.
 */
package com.norvania.dianjinstatistics;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * Status Data handling Thread will dispatch messages from AppMainThread and also process the
 * networking request
 *
 */
final class PostThread implements Runnable {
    /**
     * instance and handler are created together in ensureStarted under the class lock. Both stay
     * null until the first getInstance or getHandler call.
     */
    private static PostThread instance = null;
    // 消息循环处理的Handler
    private static Handler handler = null;
    /**
     * Counts consecutive failed uploads. It is reset by a successful upload or when the
     * five-minute backoff is scheduled.
     */
    private static int failCount = 0;
    /**
     * Set when an upload fails or when buildEventPackage leaves sessions behind because of the
     * size cap. run() turns it into an immediate message 1.
     */
    private static boolean needRetry = false;

    // 网络Thread可以有多少带处理的发送任务
    private int pendingNotifies = 0;

    /**
     * Started in the static initializer so that its looper exists before ensureStarted builds the
     * handler on it.
     */
    private static HandlerThread processingThread = new HandlerThread("ProcessingThread");

    /**
     * Zero until the first upload attempt, so the first sendData always passes the 10-second
     * filter. It is updated only when an upload is actually attempted.
     */
    private long lastSendTime;

    static {
        processingThread.start();
    }

    /**
     * 获取PostThread单例
     */
    public static synchronized PostThread getInstance() {
        ensureStarted();
        return instance;
    }

    /**
     * 获取Handler，Handler 与 ProcessingThread关联。
     */
    public static synchronized Handler getHandler() {
        ensureStarted();
        return handler;
    }

    /**
     * 做一个标记以通告 PostThread可以开始做一次发送尝试了。
     */
    public synchronized void requestSend() {
        // Requests made while the network is down are dropped rather than counted.
        if (DeviceEnvironment.isNetworkAvailable()) {
            if (pendingNotifies <= 1) {
                pendingNotifies++;
                Logger.log("PostData thread will notify...", "onlyhere");
                // Wakes the worker waiting in run(). This works because this synchronized method
                // holds the same monitor the worker waits on.
                notify();
            }
        } else {
            Log.w("DianJinStatistics", "network is disabled.");
        }
    }

    private PostThread() {}

    private static synchronized void ensureStarted() {
        if (null == instance) {
            instance = new PostThread();
            new Thread(instance).start();
            handler = new MessageHandler(processingThread.getLooper());
        }
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // The worker holds the monitor for its whole life and releases it only inside
                // wait(), so requestSend callers block while a send is in progress.
                while (true) {

                    // 当没有任务需要执行，或网络情况不佳时，进入wait状态；
                    while (pendingNotifies == 0 || !DeviceEnvironment.isNetworkAvailable()) {
                        try {
                            Logger.log("PostData thread will wait...", "onlyhere");
                            wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        // Consumes one pending request before sending. The count drops even if
                        // sendData filters the request out or throws.
                        pendingNotifies--;
                        sendData();
                        if (PostThread.needRetry) {
                            SessionManager.sendMessageDelayed(1, 0);
                            PostThread.needRetry = false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private synchronized void sendData() throws IOException {
        // 对距上次发送不足10秒的请求进行过滤
        if (System.currentTimeMillis() - lastSendTime >= 10 * 1000) {
            EventPackage pkg = buildEventPackage();
            if (null != pkg) {
                Logger.log("********************** EventPackage **********************"
                    + EventFormatter.format(pkg));
                // With failCount at 0 or 1 an upload is made. After two failures in a row, the
                // next attempt uploads nothing and instead reschedules message 1 five minutes out.
                if (PostThread.failCount <= 1) {
                    Logger.log("Post data to server...");
                    boolean result = Uploader.upload(pkg);
                    Logger.log("server return success:" + result);
                    if (result) {
                        PostThread.failCount = 0;
                        // Sent rows are cleared only after the server reports success, so a failed
                        // upload leaves them to be included in the next package.
                        clearSentData(pkg);
                    } else {
                        PostThread.failCount++;
                        PostThread.needRetry = true;
                    }
                    lastSendTime = System.currentTimeMillis();
                } else {
                    // stop, delay 5min
                    PostThread.needRetry = false;
                    getHandler().removeMessages(1);
                    SessionManager.sendMessageDelayed(1, 5 * 60 * 1000);
                    PostThread.failCount = 0;
                }
            }
        } else {
            Logger.log("last send less in 10 sec, ignore...");
        }
    }

    /**
     * Builds one package capped at an estimated 20480 bytes. It counts the header size plus 3,
     * adds the profile event while the preference says it is still needed, then adds stored
     * sessions in query order. It returns null when there is neither a profile nor any session.
     */
    private EventPackage buildEventPackage() {
        EventPackage eventPackage = new EventPackage();
        eventPackage.deviceId = DeviceEnvironment.getDeviceId();
        eventPackage.appId = DianJinStatisticsPlatform.getAppId();
        eventPackage.deviceInfo = DeviceInfo.getDeviceInfo();
        eventPackage.deviceExtra = DeviceInfo.getDeviceExtra();

        // event package总长度上限
        final int maxEventSize = 20480;
        int curEventPackageSize = 0;
        curEventPackageSize += eventPackage.computeSize() + 3;

        boolean containProfile = false;
        if (PreferenceStore.isProfileNeeded(DianJinStatisticsPlatform.sAppContext)) {
            Logger.log("Prepare init Device profile");
            EventItem profileEvent = new EventItem();
            profileEvent.eventType = 1;
            profileEvent.payload = DeviceEnvironment.getAppProfile();
            eventPackage.events.add(profileEvent);
            curEventPackageSize +=
                ProtoWriter.computeSize(profileEvent.eventType) + profileEvent.payload.computeSize();
            containProfile = true;
        }

        SessionDatabase.open(DianJinStatisticsPlatform.sAppContext);
        List<SessionRecord> sessions = SessionDatabase.querySessions();
        int queryCount = 0;
        for (SessionRecord record : sessions) {
            queryCount++;
            EventItem sessionEvent = new EventItem();
            sessionEvent.eventType = 2;
            sessionEvent.record = record;
            int recordSize = record.computeSize();
            // 超出上限时留待下次发送，但至少发送一条
            if (recordSize + curEventPackageSize > maxEventSize && queryCount != 1) {
                PostThread.needRetry = true;
                break;
            } else {
                curEventPackageSize += recordSize;
            }
            eventPackage.events.add(sessionEvent);
        }
        SessionDatabase.close();

        if (!containProfile && eventPackage.events.size() == 0) {
            return null;
        }

        return eventPackage;
    }

    /**
     * Runs only for a package the server accepted. A profile event clears the profile-needed flag,
     * a type 1 session is marked launched but kept, a type 3 session is deleted, and other session
     * types stay stored unchanged.
     */
    private void clearSentData(EventPackage pkg) {
        Logger.log("Send Success, Clear Data");
        SessionDatabase.open(DianJinStatisticsPlatform.sAppContext);
        List<EventItem> events = pkg.events;
        for (EventItem ei : events) {
            switch (ei.eventType) {
                case 1:
                    PreferenceStore.setProfileNeeded(false);
                    break;

                case 2:
                    SessionRecord record = ei.record;
                    if (record.type == 1) {
                        SessionDatabase.markLaunched(record.sessionId);
                    } else if (record.type == 3) {
                        SessionDatabase.deleteSession(record.sessionId);
                    }
                    break;

                default:
                    break;
            }
        }
        SessionDatabase.close();
    }
}
