package de.sellanix.Taris.BaseLibrary.Component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;
import unnamed.JobStateInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseComponentsTest {
    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void checkBoxLabelFollowsCheckedState() {
        CheckBox box = new CheckBox(context);
        box.setChecked(true);
        assertEquals("Yes", box.getText().toString());
        box.toggle();
        assertFalse(box.isChecked());
        assertEquals("No", box.getText().toString());
    }

    @Test
    public void stateButtonAppliesFirstStateAndAnimatesOnlyOnNewId() {
        StateButton button = new StateButton(context);
        button.setState(new JobStateInfo(3, "Free", "#000000", "#00FF00"));
        assertEquals("Free", button.getText().toString());
        assertEquals(0xFF000000, button.getCurrentTextColor());

        button.setState(new JobStateInfo(3, "Same id", "#FFFFFF", "#FF0000"));
        assertEquals("Free", button.getState().getLabel());
        assertNull(button.getAnimation());

        JobStateInfo busy = new JobStateInfo(4, "Busy", "#FFFFFF", "#FF0000");
        button.setState(busy);
        assertSame(busy, button.getState());
        assertSame(button.enterAnimation, button.getAnimation());
    }

    @Test
    public void textSwitcherBackgroundDependsOnBlankText() {
        TextSwitcherTextView view = new TextSwitcherTextView(context);
        view.setText("  ");
        assertTrue(view.getBackground() instanceof ColorDrawable);
        view.setText("Step 1");
        assertFalse(view.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void checkBoxPreferenceDefaultIsTrueOnlyForExactTrue() {
        CheckBoxPreference preference = new CheckBoxPreference(context, null);
        assertEquals(Boolean.TRUE, preference.onGetDefaultValue(defaultValue("true"), 0));
        assertEquals(Boolean.FALSE, preference.onGetDefaultValue(defaultValue("yes"), 0));
        assertEquals(Boolean.FALSE, preference.onGetDefaultValue(defaultValue("1"), 0));
    }

    private TypedArray defaultValue(String value) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.defaultValue, value).build();
        return context.obtainStyledAttributes(attrs, new int[] {android.R.attr.defaultValue});
    }
}
