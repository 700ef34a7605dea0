/*
 * A single-method interface that turns an EventSource into a result object.
 */
package unnamed;

public interface Mapper {

    Object map(final EventSource eventSource);

}
