package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.io.Serializable;

/**
 * kind decides how target and argument are cast. A mismatched pair throws ClassCastException when
 * the task runs.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object argument;

    public DispatchTask(Object target, int code, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    /**
     * Same fields as the other constructor, with the argument and code parameters in the other
     * order.
     */
    public DispatchTask(Object target, Object argument, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.code = code;
    }

    /** Kind first, for tasks that take no code. */
    public DispatchTask(int kind, Object target, Object argument) {
        this(target, argument, 0, kind);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        int code = this.code;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((CommandListener) target).onTimer(code, (SendCommandTimer) argument);
                return;
            case 1:
                ((CommandListener) target).onCommand(code, (CommandResult) argument);
                return;
            case 2:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) target).callback).onCaptureSequenceAborted((CameraCaptureSession) argument, code);
                return;
            case 3:
                ((CameraDevice.StateCallback) ((StateCallbackWrapper) target).callback).onError((CameraDevice) argument, code);
                return;
            case 4:
                ResultRegistry registry = (ComponentResultRegistry) target;
                Serializable serializable = (Serializable) ((ActivityHolder) argument).payload;
                String key = (String) registry.keysByCode.get(code);
                // Results for codes with no registered key are dropped.
                if (key == null) {
                    return;
                }
                ChannelPair channelPair = (ChannelPair) registry.callbacksByKey.get(key);
                // With a callback present, the result is delivered only if the key was still
                // launched. Removing the key means it is delivered at most once. Otherwise the
                // result is stored as pending, replacing any parsed one.
                if ((channelPair != null ? channelPair.second : null) != null) {
                    Hasher hasher = channelPair.second;
                    hasher.getClass();
                    if (registry.launchedKeys.remove(key)) {
                        hasher.onResult(serializable);
                        return;
                    }
                    return;
                }
                registry.parsedPendingResults.remove(key);
                registry.pendingResults.put(key, serializable);
                return;
            case 5:
                ((ComponentResultRegistry) target).dispatchResult(code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) argument));
                return;
            case 6:
                ((IndexedListener) ((ListenerHolder) target).listener).onItem(code, argument);
                return;
            case 7:
                MultiStateHolder multiStateHolder = (MultiStateHolder) target;
                AppConfig config = (AppConfig) argument;
                config.putString(R.string.prefkey_taximeterState, (String) multiStateHolder.target);
                // The string is "true" only when code is 7.
                config.putString(R.string.prefkey_taximeterGardariaBluetooth, String.valueOf(code == 7));
                config.putString(R.string.prefkey_taximeterProtocol, (String) multiStateHolder.extra);
                Object[] formatArgs = new Object[0];
                config.putString(R.string.prefkey_taximeterHaleModel, config.context.getString(R.string.pkey_taximeterHaleModelDefault, formatArgs));
                return;
            case 16:
                // Cleanup once the tracked task's future is done: the sink forgets the task.
                TaskSink sink = (TaskSink) target;
                synchronized (sink) {
                    sink.tasks.remove(argument);
                }
                return;
            default:
                // Sets the text of the view whose id is code.
                UtilitiesAndroid.ViewTextSetDirect((Activity) target, code, (String) argument);
                return;
        }
    }
}
