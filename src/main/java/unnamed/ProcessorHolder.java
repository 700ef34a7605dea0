package unnamed;

/**
 * The surface processor of an effect.
 */
public final class ProcessorHolder {
    public Object processor;
}
