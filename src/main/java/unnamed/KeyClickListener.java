package unnamed;

import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;

/**
 * A key of a NumPad (kind 3): hands its text to the pad for the bound TextView, then vibrates briefly.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final NumPad numPad;
    public final TextView textView;
    public final String key;
    public final int kind;

    public KeyClickListener(NumPad numPad, TextView textView, String key, int kind) {
        this.numPad = numPad;
        this.textView = textView;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        numPad.appendText(textView, key);
        if (numPad.vibrator != null)
            numPad.vibrator.vibrate(10);
    }
}
