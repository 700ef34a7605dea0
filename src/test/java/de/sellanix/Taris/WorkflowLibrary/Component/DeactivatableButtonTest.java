package de.sellanix.Taris.WorkflowLibrary.Component;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import de.sellanix.Taris.WorkflowLibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accept/cancel buttons of a tour step: disabled colours, and the text colour given back. */
@RunWith(RobolectricTestRunner.class)
public class DeactivatableButtonTest {

    @Test
    public void disablingTwiceStillRestoresTheOriginalTextColour() {
        DeactivatableButton button = new DeactivatableButton(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
        button.setBackgroundColor("#FF2E7D32");
        button.setTextColor(Color.BLUE);

        button.setEnabled(false);
        button.setEnabled(false);
        assertEquals(button.getResources().getColor(R.color.TextColorAlert, null), button.getCurrentTextColor());

        button.setEnabled(true);
        assertEquals(Color.BLUE, button.getCurrentTextColor());
        assertEquals(Color.parseColor("#FF2E7D32"), button.activeBackgroundColor);
    }
}
