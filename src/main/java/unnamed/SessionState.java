/*
 * Holds mutable session fields; state is volatile, indices start at -1 and item references at
 * null.
 */
package unnamed;

public final class SessionState  implements Stateful {

  public volatile int                state         = 4;
  public int                   selectedIndex = -1;
  public CurvePoint[] pendingItems = null;
  public CurvePoint[] activeItems = null;
  public CurvePoint head        = null;
  public int         tail        = -1;
}
