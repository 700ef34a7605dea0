package unnamed;

import android.content.Intent;

/**
 * The result a started activity gave back: its result code (-1 for OK) and its data, which may
 * be null.
 */
public final class StartedActivityResult {
    public final int resultCode;
    public final Intent data;

    public StartedActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
