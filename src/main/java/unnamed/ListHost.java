package unnamed;

import android.view.ViewGroup;

/**
 * A screen part that shows a list; the list takes the focus once it can.
 */
public class ListHost {
    public ViewGroup list;
}
