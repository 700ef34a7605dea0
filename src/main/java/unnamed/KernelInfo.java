package unnamed;

/** What the dispatch server reports of itself; its version shows in the session notification. */
public final class KernelInfo {
    public String version;
}
