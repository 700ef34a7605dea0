package unnamed;

/**
 * Base for types holding one AlgorithmIdentifier2, fixed at construction.
 */
public abstract class ContextHolder
{
    public final AlgorithmIdentifier2 context;
    
    public ContextHolder(final AlgorithmIdentifier2 context) {
        this.context = context;
    }
}
