/*
 * A two-argument call that also takes a ContinuationImpl and returns a plain Object.
 */
package unnamed;

public interface SuspendBiFunction extends SuspendMarker
{
	Object invoke(Object first, Object second, ContinuationImpl continuation);
}
