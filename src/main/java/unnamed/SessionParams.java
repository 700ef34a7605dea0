package unnamed;

import android.os.Handler;

/**
 * What a capture session's calls need beside the session: the handler its capture callbacks are
 * delivered on.
 */
public class SessionParams {
    public Handler handler;
}
