/*
 * Base for drawer screens that offer a group of radio options and a continue button. Options are
 * inflated into a radio group one at a time, each tagged with a value. Checking or preselecting an
 * option stores its value and restyles the button to show whether anything is chosen. The button
 * is looked up again each time a layout is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

public abstract class RadioOptionPanel
        extends DrawerMenuActivity {

    public Button clearButton;
    public Object selectedValue;
    /**
     * Id for the next inflated option. initState resets it to 0, so the options on a screen get
     * ids 0, 1, 2 in the order they are added.
     */
    public int nextButtonId;
    public boolean selectionHandled;

    public RadioOptionPanel(int layoutResId, int layoutRes2) {
        super(layoutResId, layoutRes2);
    }

    public final void addOption(RadioGroup radioGroup, LayoutInflater inflater, String label, Object tag, boolean checked, int iconRes) {
        AppCompatRadioButton radio = (AppCompatRadioButton)inflater
                .inflate(R.layout.radio_option_item, radioGroup, false);
        radio.setId(this.nextButtonId++);
        radio.setText((CharSequence)label);
        // With an icon, a spacer drawable goes on the left and the icon on the right; an iconRes
        // of 0 means no drawables are added.
        if (iconRes != 0) {
            Drawable dotTrans = ResourceHelper.getDrawable(R.drawable.radio_option_spacer);
            Drawable icon = ResourceHelper.getDrawable(iconRes);
            radio.setCompoundDrawablesWithIntrinsicBounds(dotTrans, null, icon, null);
        }
        // A preselected option stores its tag before it is checked, so the button already shows
        // the selected style when the screen appears.
        if (checked) {
            this.updateSelection(tag);
            radio.setChecked(true);
        }
        radio.setOnClickListener(new OptionClickListener(this, radio, tag, 0));
        radioGroup.addView(radio);
    }

    /** A chosen option; screens without options ignore it. */
    public void applySelection(Object selection) {
    }

    @Override
    public int getDrawerViewId() {
        return 0;
    }

    public final void updateSelection(Object selected) {
        this.selectedValue = selected;
        if (this.clearButton != null) {
            // Null means nothing is chosen: the button gets the "none" text style and the
            // scan-button tint. Any value gets the selected text style and tint.
            int n = selected == null ? R.style.RadioPanelButtonTextNone : R.style.RadioPanelButtonText;
            Curve25519Utils.setTextAppearanceCompat(this.clearButton, n);
            Button button = this.clearButton;
            boolean noSelection = selected == null;
            androidx.core.view.ViewCompat.setBackgroundTintList(button, ResourceHelper.getColors(this.taxiContext.context, noSelection ? R.color.colorScanButton : R.color.radioPanelButtonSelected));
        }
    }

    @Override
    public void initState() {
        super.initState();
        this.nextButtonId = 0;
    }

    /** The continue button is looked up in the layout the screen sets after initState. */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.clearButton = (Button)this.findViewById(R.id.okButton);
        // In a layout without an okButton this field stays null, and updateSelection then leaves
        // the button styling alone.
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(new ClickListener(3, this));
        }
    }
}
