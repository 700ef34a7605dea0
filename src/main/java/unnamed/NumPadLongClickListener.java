/*
 * A long press clears the given text view through the NumPad and then posts a vibrate action.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;

public final class NumPadLongClickListener implements View.OnLongClickListener {
    public final NumPad numPad;
    public final TextView textView;

    public NumPadLongClickListener(NumPad numPad, TextView textView) {
        this.numPad = numPad;
        this.textView = textView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        NumPad numPad = this.numPad;
        numPad.clearText(this.textView);
        StringUtils.post(new AreaSelectTask(20, 6, numPad), "NumPad", "vibrate");
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
