package com.obdero.wheelgame.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's tasks one after another on a background thread, or on the main thread when the
 * task asks for it.
 */
public class TaskManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "CoreSdkTasks");
        thread.setDaemon(true);
        return thread;
    });

    public void submit(BaseTask task) {
        if (task.mainThread) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            executor.execute(task);
        }
    }
}
