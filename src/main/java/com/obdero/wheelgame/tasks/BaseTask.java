package com.obdero.wheelgame.tasks;

import com.obdero.wheelgame.core.CoreSdk;
import com.obdero.wheelgame.core.Logger;

/**
 * A unit of SDK work, run by the task manager.
 */
public abstract class BaseTask implements Runnable {
    public final String tag;
    public final CoreSdk sdk;
    public final Logger logger;
    /** True to run on the main thread, false to run on the task manager's background thread. */
    public final boolean mainThread;

    public BaseTask(String tag, CoreSdk sdk, boolean mainThread) {
        this.tag = tag;
        this.sdk = sdk;
        this.logger = sdk.logger;
        this.mainThread = mainThread;
    }
}
