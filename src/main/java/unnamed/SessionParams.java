package unnamed;

import android.os.Handler;

/**
 * What a capture session's requests are sent with: the handler the platform calls back on.
 */
public final class SessionParams {
    public final Handler handler;

    public SessionParams(Handler handler) {
        this.handler = handler;
    }
}
