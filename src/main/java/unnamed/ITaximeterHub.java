package unnamed;

import android.os.IInterface;

/**
 * The binder interface "de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub" of the TaximeterHub
 * app, which holds the TSE; its calls are made as numbered transactions (see TaximeterHubProxy).
 */
public interface ITaximeterHub extends IInterface, HubBinderSource {
}
