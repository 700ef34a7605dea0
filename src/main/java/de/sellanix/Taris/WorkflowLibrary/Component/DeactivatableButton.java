/*
 * A button that switches to fixed disabled colors when disabled and restores its own colors when
 * enabled again. The two disabled colors are read once from resources in the constructor. The
 * active background comes from setBackgroundColor(String), and the text color is saved at the
 * moment of disabling.
 */
package de.sellanix.Taris.WorkflowLibrary.Component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.AppUtils;
import unnamed.ColorResources;

public class DeactivatableButton extends AppCompatButton {
    public final int                disabledBackgroundColor;
    public       int                savedTextColor;
    public       int                activeBackgroundColor;
    public final int                disabledTextColor;

    public DeactivatableButton(Context context) {
        this(context, null);
    }

    public DeactivatableButton(Context context,
                               AttributeSet attrs) {
        this(context, attrs, R.attr.deactivatableButtonStyle);
    }

    public DeactivatableButton(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();

        disabledBackgroundColor = ColorResources.getColor(resources, R.color.colorDisabledButton);
        disabledTextColor = ColorResources.getColor(resources, R.color.TextColorAlert);
    }

    /**
     * Overloads View.setBackgroundColor(int) rather than overriding it; Color.parseColor throws
     * IllegalArgumentException for a color string it cannot parse. Until this runs,
     * activeBackgroundColor is 0, and that is what re-enabling applies.
     */
    public void setBackgroundColor(String hexColorString) {
        activeBackgroundColor = Color.parseColor(hexColorString);

        AppUtils.applyBackgroundColor(this, activeBackgroundColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Colors change only on a real transition. Calling setEnabled(false) twice saves the text
        // color once, so the second call cannot overwrite it with disabledTextColor.
        boolean areSame = enabled == isEnabled();

        if (!areSame) {
            if (enabled) {
                AppUtils.applyBackgroundColor(this, activeBackgroundColor);
                setTextColor(savedTextColor);
            } else {
                savedTextColor = getCurrentTextColor();
                setTextColor(disabledTextColor);
                AppUtils.applyBackgroundColor(this, disabledBackgroundColor);
            }
        }

        super.setEnabled(enabled);
    }
}
