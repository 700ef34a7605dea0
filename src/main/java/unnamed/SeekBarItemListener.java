package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;

/**
 * A check list item of a percentage (type 3): the bar's position is shown as "n %" and becomes the
 * item's value.
 */
public final class SeekBarItemListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView percentageView;
    public final CheckListActivity activity;
    public final String name;

    public SeekBarItemListener(TextView percentageView, CheckListActivity activity, String name) {
        this.percentageView = percentageView;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        percentageView.setText(progress + " %");
        activity.saveItem(name, String.valueOf(progress), "onProgressChanged");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
