/*
 * Callback with one method that receives a single value of any type.
 */
package unnamed;

public interface ResultConsumer2
{
    void accept(final Object value);
}
