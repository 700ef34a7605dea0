/*
 * Single-method callback that receives a LifecycleOwner2, so it can be written as a lambda.
 */
package unnamed;

public interface LifecycleOwnerCallback
{
    void accept(LifecycleOwner2 owner);
}
