/*
 * Callback that receives a single response object of unspecified type.
 */
package unnamed;

public interface ResponseListener {
  void onResponse(Object paramObject);
}
