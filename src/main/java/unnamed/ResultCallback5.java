/*
 * A callback with one method that receives a PageChangeInfo.
 */
package unnamed;

public interface ResultCallback5 {
  void onResult(PageChangeInfo info);
}
