/*
 * Holds the network and disk clients, executor provider and main-thread handler, and keeps a
 * process-wide component built once from an Android context. init must run first; getInstance then
 * returns the ServiceLocator the component's provider yields, and before init it calls
 * throwIllegalState.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ServiceLocator {

    public static volatile ServiceComponent instance;

    public final Client networkClient;
    public final Client diskClient;
    public final ExecutorProvider executorProvider;
    public final MainThreadHandler mainThreadHandler;

    public ServiceLocator(Client networkClient, Client diskClient, ExecutorProvider executorSupplier, MainThreadHandler mainThreadHandler, TokenRequester secretFetcher) {
        this.networkClient = networkClient;
        this.diskClient = diskClient;
        executorProvider = executorSupplier;
        this.mainThreadHandler = mainThreadHandler;
        ((Executor) secretFetcher.payload).execute(new InitTask(27, secretFetcher));
    }

    public static ServiceLocator getInstance() {
        if (instance != null) {
            return (ServiceLocator) instance.provider.get();
        }

        MultiTypeFactory.throwIllegalState("Not initialized!");
        return null;
    }

    /**
     * Initialises the singleton instance of this class.
     *
     * @param context the Android context
     */
    public static void init(Context context) {
        // Double-checked locking: the outer check skips the lock once built, the inner one stops
        // two threads each building a component, and the volatile field publishes it fully built.
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    JobStateManager builder = new JobStateManager();
                    Objects.requireNonNull(context);
                    builder.context = context;
                    instance = builder.buildComponent();
                }
            }
        }
    }

}
