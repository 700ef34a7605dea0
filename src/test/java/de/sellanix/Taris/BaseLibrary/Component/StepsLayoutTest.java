package de.sellanix.Taris.BaseLibrary.Component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.DetailLine;
import unnamed.StepView;

@RunWith(RobolectricTestRunner.class)
public class StepsLayoutTest {
    private StepsLayout layout;

    @Before
    public void setUp() {
        layout = new StepsLayout(RuntimeEnvironment.getApplication(), null);
    }

    private static DetailLine step(String address) {
        DetailLine line = new DetailLine();
        line.entryText = address;
        return line;
    }

    @Test
    public void stepsShowAsRowsAboveTheAddButtonWhichAppendsAStep() {
        ArrayList<DetailLine> steps = new ArrayList<>();
        steps.add(step("Main St 1"));
        layout.setSteps(steps);
        assertEquals(2, layout.getChildCount());
        assertEquals(View.GONE, ((StepView) layout.getChildAt(0)).removeButton.getVisibility());

        layout.addButtonView.findViewById(R.id.vsa_addButton).performClick();
        assertEquals(2, steps.size());
        assertEquals(3, layout.getChildCount());
        StepView first = (StepView) layout.getChildAt(0);
        assertEquals(View.VISIBLE, first.removeButton.getVisibility());
        assertTrue(layout.getChildAt(2) == layout.addButtonView);

        first.removeButton.performClick();
        assertEquals(1, steps.size());
        assertEquals(1, ((StepView) layout.getChildAt(0)).position);
    }

    @Test
    public void jsonSkipsEmptyStepsAndNumbersTheRestFromOne() {
        ArrayList<DetailLine> steps = new ArrayList<>();
        steps.add(new DetailLine());
        steps.add(step("Station"));
        layout.setSteps(steps);
        String json = layout.getJsonString();
        assertTrue(json, json.contains("Station"));
        assertEquals(1, steps.get(1).lineNumber);
        assertFalse(json, json.contains("\"StepNumber\":2"));
    }
}
