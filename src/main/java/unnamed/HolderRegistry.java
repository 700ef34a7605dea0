package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The registry of service holders by callback key (id and generation).
 */
public class HolderRegistry {
    public final HashMap<Callback, ServiceHolder> holders = new HashMap<>();

    /** Removes and gives the holder of key, or null. */
    public ServiceHolder take(Callback key) {
        return holders.remove(key);
    }

    /** Removes and gives the holders of every key with that id. */
    public List<ServiceHolder> takeAll(String id) {
        final ArrayList<ServiceHolder> taken = new ArrayList<>();
        final ArrayList<Callback> keys = new ArrayList<>(holders.keySet());
        for (Callback key : keys) {
            if (key.id.equals(id)) {
                taken.add(holders.remove(key));
            }
        }
        return taken;
    }

    /** The holder of key, made and registered when there is none yet. */
    public ServiceHolder obtain(Callback key) {
        ServiceHolder holder = holders.get(key);
        if (holder == null) {
            holder = new ServiceHolder(key);
            holders.put(key, holder);
        }
        return holder;
    }
}
