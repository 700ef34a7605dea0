/*
 * A Runnable that runs one of two close steps for a CaptureSession, chosen by taskType. With 0 it
 * reports onClosed to the session's closer. Any other value removes the session from the
 * registry's open and closed sets, finishes closing, and reports onCloseSession only when the
 * session's state is set.
 */
package unnamed;

import java.util.Objects;

public final class SessionCloseTask implements Runnable {
  public final CaptureSession session;
  public final CaptureSession callback;
  public final int taskType;

  @Override
  public final void run() {
    switch (taskType) {
      case 0:
      {
        CaptureSession session = this.session;
        CaptureSession callback = this.callback;
        // Throws NullPointerException before the call if no closer is set.
        Objects.requireNonNull(session.closer);
        session.closer.onClosed(callback);
        return;
      }
      default:
      {
        CaptureSession session = this.session;
        CaptureSession callback = this.callback;
        SessionRegistry registry = session.registry;
        // Both removals happen under the registry lock, so other threads never see the session in
        // one set but not the other.
        synchronized (registry.lock) {
          registry.openSessions.remove(session);
          registry.closedSessions.remove(session);
        }
        session.finishClose(callback);
        // A null state means the session was never configured, so only a debug line is logged.
        if (session.state != null) {
          Objects.requireNonNull(session.closer);
          session.closer.onCloseSession(callback);
        } else {
          LogUtil.debug("SyncCaptureSessionBase", "["+ session + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
        }
        return;
      }
    }
  }

  public SessionCloseTask(CaptureSession session, CaptureSession callback, int taskType) {
    this.taskType = taskType;
    this.session = session;
    this.callback = callback;
  }
}
