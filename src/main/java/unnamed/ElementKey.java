package unnamed;

/**
 * The key of keyed elements; its descriptor tells the type the element's factory is derived for.
 */
public class ElementKey {
    public final Descriptor descriptor;

    public ElementKey(Descriptor descriptor) {
        this.descriptor = descriptor;
    }
}
