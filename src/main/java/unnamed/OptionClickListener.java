package unnamed;

import android.view.View;

/**
 * Click on one option of a RadioOptionPanel: the option's value becomes the panel's selection.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final RadioOptionPanel panel;
    public final View option;
    public final Object value;
    public final int kind;

    public OptionClickListener(RadioOptionPanel panel, View option, Object value, int kind) {
        this.panel = panel;
        this.option = option;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        panel.updateSelection(value);
    }
}
