package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * The result registry of a screen: a result of a request code goes to the callback of its key
 * while that key is launched, or waits as pending until a callback is registered.
 */
public class ComponentResultRegistry extends ResultRegistry {
    /** False when no key was launched with code. */
    public final boolean dispatchResult(int code, int resultCode, Intent data) {
        String key = keysByCode.get(code);
        if (key == null) {
            return false;
        }
        ChannelPair pair = callbacksByKey.get(key);
        if (pair != null && pair.second != null && launchedKeys.remove(key)) {
            pair.second.onResult(pair.first.extractResult(data, resultCode));
            return true;
        }
        parsedPendingResults.remove(key);
        pendingResults.put(key, new ActivityResult(resultCode, data));
        return true;
    }
}
