package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

public final class FragmentViewModelOwner implements HasDefaultCreationExtras, SavedStateOwner, ViewModelHolder {
    public androidx.lifecycle.a lifecycleRegistry = null;
    public SavedStateController savedStateController = null;
    public final Fragment fragment;
    public final androidx.fragment.app.j restoreCallback;
    public final ViewModelContainer viewModelStore;

    public FragmentViewModelOwner(Fragment fragment, ViewModelContainer viewModelStore, androidx.fragment.app.j restoreCallback) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
        this.restoreCallback = restoreCallback;
    }

    /**
     * ensureInitialized must have run first, since lifecycleRegistry stays null until then.
     */
    public void handleLifecycleEvent(LifecycleEvent event) {
        this.lifecycleRegistry.e(event);
    }

    /**
     * Creates the registry and saved-state controller only once. restoreCallback runs only on that
     * first call, after the controller is attached.
     */
    public void ensureInitialized() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new androidx.lifecycle.a(this);
            SavedStateController controller = new SavedStateController(this);
            this.savedStateController = controller;
            controller.attach();
            this.restoreCallback.run();
        }
    }

    @Override
    public ExtrasBundle getDefaultViewModelCreationExtras() {
        Fragment fragment = this.fragment;
        Context applicationContext = fragment.requireContext().getApplicationContext();
        Application application = null;
        // Unwrap context wrappers until the Application is found
        while (true) {
            // The loop stops at the first Application or the first context that is not a wrapper.
            // In the second case application stays null, and the key is left out of the extras.
            if (!(applicationContext instanceof ContextWrapper)) {
                break;
            } else if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            } else {
                applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
            }
        }
        ExtrasBundle extras = new MutableExtras(0);
        if (application != null) {
            extras.values.put(SendCommandTimer.APPLICATION_KEY, application);
        }
        extras.values.put(AppUtils.OWNER_KEY, fragment);
        extras.values.put(AppUtils.VIEW_MODEL_STORE_OWNER_KEY, this);
        // Default args are added only when the fragment has arguments.
        if (fragment.getArguments() != null) {
            extras.values.put(AppUtils.DEFAULT_ARGS_KEY, fragment.getArguments());
        }
        return extras;
    }

    @Override
    public LifecycleTracker getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }

    @Override
    public SavedStateStore getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateController.registry;
    }

    @Override
    public ViewModelContainer getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }
}
