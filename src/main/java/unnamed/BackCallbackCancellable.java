/*
 * Undoes the registration of one back-press callback with its dispatcher. cancel removes the
 * callback from the dispatcher's stack and sends it a back-cancelled event if the dispatcher's c
 * field holds it, clearing that field. It then detaches this handle from the callback, and runs
 * and then clears the callback's enabled-change hook.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public final class BackCallbackCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback callback;
    public BackCallbackCancellable(OnBackPressedDispatcher dispatcher, OnBackPressedCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        CallbackStack callbacks = dispatcher.b;
        OnBackPressedCallback callback = this.callback;
        callbacks.remove(callback);
        if (ActionDispatcher2.areEqual(dispatcher.c, callback)) {
            callback.handleOnBackCancelled();
            dispatcher.c = null;
        }
        callback.removeCancellable(this);
        Func0 consumer = callback.getEnabledChangedCallback$activity_release();
        if (consumer != null) {
            consumer.invoke();
        }
        callback.setEnabledChangedCallback$activity_release(null);
    }
}
