/*
 * Abstract Transferable DatabaseEntity whose constructor passes null for both superclass
 * arguments.
 */
package unnamed;

public abstract class BaseEntity extends DatabaseEntity implements Transferable
{
    protected BaseEntity() {
        super(null, null);
    }

}
