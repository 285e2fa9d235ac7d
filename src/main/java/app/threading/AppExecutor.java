/*
 * Process-wide singleton over one cached thread pool, which makes new threads as tasks arrive and
 * reuses idle ones, so tasks never wait for a fixed set of workers.
 */
package app.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutor {
    private static final AppExecutor instance = new AppExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static AppExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
