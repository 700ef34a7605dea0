/*
 * Routes back-gesture events according to the kind chosen at construction. Kind 0 picks the last
 * enabled callback, stores it in the dispatcher's c field and starts it. Kind 1 sends progress to
 * the callback stored in c, and searches the list only when c is null. Any other kind ignores the
 * event and returns the target's a() result. Kinds 0 and 1 share the c field: kind 0 writes it and
 * kind 1 reads it.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Each kind casts target to a different type in f, so a kind paired with the wrong target throws
 * ClassCastException.
 */
public final class BackEventDispatcher implements lq0 {
    public final int kind;
    public final Object target;

    public BackEventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.lq0
    public final Object f(Object data) {
        int i = this.kind;
        Object owner = this.target;
        cn2 unit = cn2.a;
        Object found = null;
        switch (i) {
            case 0:
                androidx.activity.a dispatcher = (androidx.activity.a) owner;
                of backEvent = (of) data;
                t9 callbacks = dispatcher.b;
                // The iterator starts at index callbacks.a() and moves backwards, so later entries
                // are checked first; if a() is 0 the loop never runs and found stays null.
                ListIterator listIterator = callbacks.listIterator(callbacks.a());
                // last enabled callback wins
                while (listIterator.hasPrevious()) {
                    Object candidate = listIterator.previous();
                    if (((xi1) candidate).isEnabled()) {
                        found = candidate;
                        break;
                    }
                }
                xi1 enabledCallback = (xi1) found;
                // If a callback from an earlier start is still stored in c, dispatcher.b() is
                // called before c is overwritten.
                if (dispatcher.c != null) {
                    dispatcher.b();
                }
                // c is assigned even when no callback is enabled, so a later progress event with c
                // null repeats the backward search.
                dispatcher.c = enabledCallback;
                if (enabledCallback != null) {
                    enabledCallback.handleOnBackStarted(backEvent);
                }
                return unit;
            case 1:
                androidx.activity.a dispatcher2 = (androidx.activity.a) owner;
                of backEvent2 = (of) data;
                xi1 activeCallback = dispatcher2.c;
                // The fallback search result is used for this event only and is not written back
                // to c.
                if (activeCallback == null) {
                    t9 callbacks2 = dispatcher2.b;
                    ListIterator listIterator2 = callbacks2.listIterator(callbacks2.a());
                    while (listIterator2.hasPrevious()) {
                        Object candidate = listIterator2.previous();
                        if (((xi1) candidate).isEnabled()) {
                            found = candidate;
                            break;
                        }
                    }
                    activeCallback = (xi1) found;
                }
                if (activeCallback != null) {
                    activeCallback.handleOnBackProgressed(backEvent2);
                }
                return unit;
            // For any kind other than 0 or 1 the data argument is not read, and the result comes
            // from target rather than being the shared unit value.
            default:
                b4 source = (b4) owner;
                return source.a();
        }
    }
}
