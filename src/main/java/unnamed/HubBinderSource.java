package unnamed;

/**
 * The taximeter hub as TaximeterTseClient holds it once bound: each hub call takes it and sends
 * its transaction through the proxy behind it.
 */
public interface HubBinderSource {
}
