package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * No-op versions of every callback, so subclasses override only the ones they need. The class is
 * abstract and must be subclassed to be registered.
 */
public abstract class EmptyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Called when an activity is created.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Called when an activity is destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Called when an activity is paused.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Called when an activity is resumed.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    /**
     * Called when an activity saves its instance state.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Called when an activity is started.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Called when an activity is stopped.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }
}
