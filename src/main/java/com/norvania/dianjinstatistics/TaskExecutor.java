/*
 * Runs submitted tasks one at a time, in the order they were submitted, on a single shared
 * background thread.
 */
package com.norvania.dianjinstatistics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
