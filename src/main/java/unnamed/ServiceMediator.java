package unnamed;

import android.util.LongSparseArray;

import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The service's pending entries, kept in order and by id, with the timer that works them off
 * while active; the server connection clears them at logout.
 */
public final class ServiceMediator {
    public final MobileService service;
    public final ArrayList entries = new ArrayList();
    public final LongSparseArray entriesById = new LongSparseArray();
    public Timer timer = new Timer("ServiceMediator", true);
    public boolean active;

    public ServiceMediator(MobileService service) {
        this.service = service;
    }
}
