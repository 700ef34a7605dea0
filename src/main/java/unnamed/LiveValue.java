package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A value observers follow; set on the UI thread.
 */
public class LiveValue extends MutableLiveData<Object> {
}
