package com.sydalix.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background tasks on a shared pool.
 */
public class ThreadPoolManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeTaskInThread(Runnable task) {
        POOL.execute(task);
    }
}
