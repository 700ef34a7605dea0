/*
 * Runs DispatchTarget.runPrimary on the owner for mode 0, and runSecondary for any other mode.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
  public final int mode;
  public final DispatchTarget owner;

  public DispatchRunnable2(DispatchTarget owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    int i = this.mode;
    DispatchTarget dispatchTarget = this.owner;
    switch (i) {
      case 0:
        DispatchTarget.runPrimary(dispatchTarget);
        break;
      default:
        DispatchTarget.runSecondary(dispatchTarget);
        break;
    }
  }
}
