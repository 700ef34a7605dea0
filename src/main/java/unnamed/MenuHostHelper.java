/*
 * Keeps an ordered list of menu providers and routes item selections to them. Removing a provider
 * also detaches its lifecycle observer and asks for a menu rebuild through the callback.
 */
package unnamed;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuHostHelper {
    public final Runnable invalidateCallback;

    public final CopyOnWriteArrayList<MenuProvider> menuProviders = new CopyOnWriteArrayList<>();

    public final HashMap<MenuProvider, LifecycleContainer> providerEntries = new HashMap<>();

    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Providers are asked in order, and the first one to handle the item ends the loop; each
        // must be an OptionsMenuProvider, or the cast throws.
        Iterator<MenuProvider> it = this.menuProviders.iterator();
        while (it.hasNext()) {
            if (((OptionsMenuProvider) it.next()).host.dispatchOptionsItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public final void removeMenuProvider(MenuProvider provider) {
        this.menuProviders.remove(provider);
        LifecycleContainer container = this.providerEntries.remove(provider);
        if (container != null) {
            container.lifecycle.removeObserver(container.observer);
            container.observer = null;
        }
        // Runs even when the provider was never registered.
        this.invalidateCallback.run();
    }

    public MenuHostHelper(Runnable runnable) {
        this.invalidateCallback = runnable;
    }
}
