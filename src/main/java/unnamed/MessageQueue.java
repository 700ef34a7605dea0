package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * The service's messages to the driver: the server's texts, handled one by one on the message
 * thread, and the progress, toasts and alert dialogs that the service shows above the screens.
 * An alert waits for its answer (setAlertDialogResult), which runs the callback of its button.
 */
public class MessageQueue {
    public static final String ALERT_ACTIVITY = "de.sellanix.Taris.BaseLibrary.Activity.ServiceAlertDialogActivity";

    public final int kind;
    public Context context;
    public final ConcurrentLinkedQueue<String> messages = new ConcurrentLinkedQueue<>();
    public final Semaphore signal = new Semaphore(0);
    public volatile boolean finished;

    public Object progressText;
    public boolean progressShown;
    public boolean progressCancelable;
    public Object progressCancelCallback;
    public boolean dialogShown;
    public Object[] dialogCallbacks;
    public String lastMessage;

    public MessageQueue(int kind) {
        this.kind = kind;
    }

    /** Queues a text of the server for the message thread. */
    public final void post(String message) {
        messages.add(message);
        signal.release();
    }

    public final void handleMessage(String message) {
        lastMessage = message;
        showMessage(null, message);
    }

    public final void showText(int resId) {
        showMessage(null, context.getString(resId));
    }

    public final void showMessage(String title, String message) {
        AppUtils.showMessage(context, title == null ? message : title + ": " + message);
    }

    /** Shows an alert above the screens; each button is a string resource id (0: none). */
    public final void showDialog(String title, String message, int positive, int negative, int neutral,
            Object onPositive, Object onNegative, Object onNeutral) {
        dialogCallbacks = new Object[]{onPositive, onNegative, onNeutral};
        dialogShown = true;
        Intent intent = new Intent().setClassName(context, ALERT_ACTIVITY)
                .putExtra("Title", title)
                .putExtra("Message", message)
                .putExtra("Positive", positive)
                .putExtra("Negative", negative)
                .putExtra("Neutral", neutral)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void showQuestion(String title, String message, int positive, int negative, int neutral,
            Object onPositive, Object onNegative, Object onNeutral) {
        showDialog(title, message, positive, negative, neutral, onPositive, onNegative, onNeutral);
    }

    /** The callback of the answered button (0 positive, 1 negative, 2 neutral), or null. */
    public final Object takeDialogCallback(int button) {
        Object[] callbacks = dialogCallbacks;
        dialogCallbacks = null;
        dialogShown = false;
        return callbacks == null || button < 0 || button >= callbacks.length ? null : callbacks[button];
    }

    public final void showProgress(Object text, boolean cancelable, Object onCancel) {
        progressText = text;
        progressCancelable = cancelable;
        progressCancelCallback = onCancel;
        progressShown = true;
    }

    public final void hideProgress() {
        progressShown = false;
    }

    public final void dismissProgress() {
        hideProgress();
    }

    public final void dismiss() {
        hideProgress();
    }

    /** Shows the last progress again. */
    public final void restoreProgress() {
        if (progressText != null) {
            progressShown = true;
        }
    }

    public final void resumeProgress() {
        restoreProgress();
    }

    /** Ends the message thread once the queued texts are handled. */
    public final void flush() {
        finished = true;
        signal.release();
    }
}
