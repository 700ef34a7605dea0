package unnamed;

/**
 * Base for types holding one ObjectIdentifier, fixed at construction.
 */
public abstract class ContextHolder
{
    public final ObjectIdentifier context;
    
    public ContextHolder(final ObjectIdentifier context) {
        this.context = context;
    }
}
