package unnamed;

import android.content.Intent;

/**
 * The result of a launched screen: its code and data.
 */
public class ResultData {
    public final int resultCode;
    public final Intent data;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
