/*
 * Loading this class sets ZERO and initializes the shared platform once.
 */
package unnamed;

public abstract class Constants {

  public static final int ZERO;

  static {
    ZERO = 0;
    Platform.instance.initialize();
  }
}
