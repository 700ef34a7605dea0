package unnamed;

/**
 * The binder interface "de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub" of the taximeter hub
 * app, which a binder in the client's own process may implement directly.
 */
public interface ITaximeterHub extends HubBinderSource {
}
