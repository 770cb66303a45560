package sdk.core.impl.common.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's background threads, for work off the main thread and for timeouts.
 */
public class ThreadPool {
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
}
