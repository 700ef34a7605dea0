/*
 * Wraps a single int that cannot change after construction.
 */
package unnamed;

public final class IntValue {
  public final int value;

  public IntValue(int value) {
    this.value = value;
  }
}
