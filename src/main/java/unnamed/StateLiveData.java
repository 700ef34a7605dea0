package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A value that observers follow: a camera's public state, or the state of a background operation.
 */
public class StateLiveData extends MutableLiveData<Object> {

    public StateLiveData() {
    }

    /** Starts with the given state. */
    public StateLiveData(Object initial) {
        super(initial);
    }

    /** The observer hears every later value, and the current one if there is one. */
    public void register(ExecutingObserver observer) {
        observeForever(observer);
    }
}
