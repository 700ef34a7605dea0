package unnamed;

/**
 * Where the TSE client sends its hub calls: the bound TaximeterHub.
 */
public interface HubBinderSource {
}
