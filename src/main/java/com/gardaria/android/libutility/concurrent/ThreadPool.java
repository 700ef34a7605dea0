package com.gardaria.android.libutility.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Wrapper class for managing a thread pool of background tasks
 */
public class ThreadPool {

    /**
     * Default thread pool for executing small background tasks
     */
    private static final ThreadPoolExecutor mDefaultExecutor = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors(),
            Runtime.getRuntime().availableProcessors() * 2,
            1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>()
    );
    /**
     * Manages multiple background threads for executing various snippets of code
     */
    private final ThreadPoolExecutor mExecutor;

    /**
     * Creates a new instance of a new ThreadPool
     * <p>Creates a dynamic sized thread pool
     */
    public ThreadPool() {

        // Example: on 4 processors, core size 4 and maximum 8. With the unbounded queue below,
        // ThreadPoolExecutor only adds threads beyond the core size when the queue is full, so
        // extra tasks wait in the queue and the pool stays at 4 threads.
        this(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors() * 2);
    }

    /**
     * Creates a new instance of a new ThreadPool
     * <p>Creates a dynamic sized thread pool
     * @param coreSize  size of the thread pool
     * @param maxSize maximum size of the thread pool
     */
    public ThreadPool(int coreSize, int maxSize) {

        // The one minute keep-alive applies to all idle threads, core threads included, so an
        // unused pool releases its threads. The unbounded LinkedBlockingQueue never rejects a task.
        this(coreSize, maxSize, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Creates a new instance of a new ThreadPool
     * @param corePoolSize  size of the thread pool
     * @param maximumPoolSize maximum size of the thread pool
     * @param keepAliveTime time that idle threads above the core size are kept alive
     * @param keepAliveTimeUnit the unit of the keep alive time
     * @param workQueue queue holding the tasks before they are executed
     */
    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit keepAliveTimeUnit, BlockingQueue<Runnable> workQueue) {
        // ThreadPoolExecutor throws IllegalArgumentException if corePoolSize is negative,
        // maximumPoolSize is not positive or smaller than corePoolSize, or keepAliveTime is
        // negative, and NullPointerException if workQueue is null.
        mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, keepAliveTimeUnit, workQueue);
    }

    /**
     * Spawns a new Task from the default thread pool
     * <p>This will stuff the code into a thread pool and give you back a task to attach complete and
     * fail events.
     * @param backgroundRunnable a reference to a function delegate that will run in the background process
     * @return a task for setting up a follow action on the finished task
     */
    public static ThreadPoolTask executeDefault(Runnable backgroundRunnable) {

        // The task is returned before the work runs, so callbacks attached afterwards still fire.
        // Callbacks run on the pool thread, and one attached after completion is never called.
        ThreadPoolTask task = new ThreadPoolTask();
        ThreadPool.mDefaultExecutor.execute(() -> {

            // Only Exception is caught; an Error thrown by the runnable never signals the task.
            try {
                backgroundRunnable.run();
                // completeTask is inside the try, so if the success callback throws,
                // throwException also runs the fail callback for the same task.
                task.completeTask();

            } catch (Exception ex) {

                task.throwException(ex);
            }
        });

        return task;
    }

    /**
     * Spawns a new Task from the default thread pool
     * <p>This will stuff the code into a thread pool and give you back a task to attach complete and
     * fail events.
     * @param backgroundRunnable a reference to a function delegate that will run in the background process.
     *                        It takes in an object to pass the data to the function and returns nothing
     * @param param the parameter object to pass into the argument of the runnable generic
     * @param <T> the type of the parameter object to pass into the runnable generic
     * @return a task for setting up a follow action on the finished task
     */
    public static <T> ThreadPoolTask executeDefault(RunnableGeneric<T> backgroundRunnable, T param) {

        // Same contract as the Runnable overload; param is captured at submission and passed on
        // the pool thread.
        ThreadPoolTask task = new ThreadPoolTask();
        mDefaultExecutor.execute(() -> {

            try {
                backgroundRunnable.run(param);
                // An exception from the success callback is caught here too, and the fail callback
                // then runs.
                task.completeTask();

            } catch (Exception ex) {

                task.throwException(ex);
            }
        });

        return task;
    }

    /**
     * Spawns a new Task inside this thread pool
     * <p>This will stuff the code into a thread pool and give you back a task to attach complete and
     * fail events.
     * @param backgroundRunnable a reference to a function delegate that will run in the background process
     * @return a task for setting up a follow action on the finished task
     */
    public ThreadPoolTask execute(Runnable backgroundRunnable) {

        // Unlike executeDefault, this runs on this instance's own executor.
        ThreadPoolTask task = new ThreadPoolTask();
        mExecutor.execute(() -> {

            try {
                backgroundRunnable.run();
                // An exception from the success callback is caught here too, and the fail callback
                // then runs.
                task.completeTask();

            } catch (Exception ex) {

                task.throwException(ex);
            }
        });
        return task;
    }

    /**
     * Spawns a new Task inside this thread pool
     * <p>This will stuff the code into a thread pool and give you back a task to attach complete and
     * fail events.
     * @param backgroundRunnable a reference to a function delegate that will run in the background process.
     *                        It takes in an object to pass the data to the function and returns nothing
     * @param param the parameter object to pass into the argument of the runnable generic
     * @param <T> the type of the parameter object to pass into the runnable generic
     * @return a task for setting up a follow action on the finished task
     */
    public <T> ThreadPoolTask execute(RunnableGeneric<T> backgroundRunnable, T param) {

        ThreadPoolTask task = new ThreadPoolTask();
        mExecutor.execute(() -> {

            try {
                backgroundRunnable.run(param);
                // An exception from the success callback is caught here too, and the fail callback
                // then runs.
                task.completeTask();

            } catch (Exception ex) {

                task.throwException(ex);
            }
        });
        return task;
    }

    /**
     * Spawns a new Task inside this thread pool. The return result is setup to pass value back
     * to the original owner requesting the data.
     * <p>This will stuff the code into a thread pool and give you back a task to attach complete and
     * fail events.
     * @param backgroundFunction a reference to a function delegate that will run in the background process.
     *                        It takes no argument and returns a result
     * @return a task for setting up a follow action on the finished task with the result set
     * @param <TResult> the type of the result generated by the function
     */
    public <TResult> ThreadPoolTask<TResult> execute(final Function<TResult> backgroundFunction) {

        final ThreadPoolTask<TResult> task = new ThreadPoolTask();
        mExecutor.execute(() -> {

            try {
                // The function result is computed before completeTask, so an exception from the
                // function skips the success path and only the fail callback runs.
                task.completeTask(backgroundFunction.run());

            } catch (Exception ex) {

                task.throwException(ex);
            }
        });

        return task;
    }

    /**
     * Spawns a new Task inside this thread pool. The return result is setup to pass value back
     * to the original owner requesting the data.
     * <p>This will stuff the code into a thread pool and give you back a task to attach complete or
     * fail events.
     * @param backgroundFunction a reference to a function delegate that will run in the background process.
     *                        It takes in an object to pass the data to the function and returns a result
     * @param param the parameter object to pass into the function
     * @return a task for setting up a follow action on the finished task with the result set
     * @param <T> the type of the parameter object to pass into the function
     * @param <TResult> the type of the result generated by the function
     */
    public <T, TResult> ThreadPoolTask<TResult> execute(final FunctionGeneric<T, TResult> backgroundFunction, T param) {

        ThreadPoolTask<TResult> task = new ThreadPoolTask();
        // An anonymous class with the same behaviour as the lambdas above.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    task.completeTask(backgroundFunction.run(param));

                } catch (Exception ex) {

                    task.throwException(ex);
                }
            }
        });

        return task;
    }

    /**
     * The work of a pool task: runs the runnable, then completes the task, or fails it with the
     * exception thrown.
     */
    public static void runRunnable(Runnable backgroundRunnable, ThreadPoolTask task) {
        try {
            backgroundRunnable.run();
            task.completeTask();
        } catch (Exception ex) {
            task.throwException(ex);
        }
    }

    public static void runDefaultRunnable(Runnable backgroundRunnable, ThreadPoolTask task) {
        runRunnable(backgroundRunnable, task);
    }

    /** The work of a pool task with a parameter. */
    public static <T> void runGeneric(RunnableGeneric<T> backgroundRunnable, T param, ThreadPoolTask task) {
        try {
            backgroundRunnable.run(param);
            task.completeTask();
        } catch (Exception ex) {
            task.throwException(ex);
        }
    }

    public static <T> void runDefaultGeneric(RunnableGeneric<T> backgroundRunnable, T param, ThreadPoolTask task) {
        runGeneric(backgroundRunnable, param, task);
    }

    /** The work of a pool task computing a result from a parameter. */
    public static <T, TResult> void runFunctionGeneric(ThreadPoolTask<TResult> task, FunctionGeneric<T, TResult> backgroundFunction, T param) {
        try {
            task.completeTask(backgroundFunction.run(param));
        } catch (Exception ex) {
            task.throwException(ex);
        }
    }

}
