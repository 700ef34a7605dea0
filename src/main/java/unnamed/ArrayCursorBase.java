/*
 * Empty abstract subclass of cx1 that other classes extend.
 */
package unnamed;

public abstract class ArrayCursorBase extends cx1
{
}
