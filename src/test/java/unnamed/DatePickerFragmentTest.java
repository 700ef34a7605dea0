package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

    @Test
    public void pickedDateIsHandedOnAsZeroPaddedGermanDate() {
        List<Object> picked = new ArrayList<>();
        DatePickerFragment fragment = new DatePickerFragment("24.12.2025", picked::add);
        assertEquals(2025, fragment.E);
        assertEquals(11, fragment.G);
        assertEquals(24, fragment.H);

        fragment.onDateSet(null, 2026, 2, 5);
        assertEquals("05.03.2026", picked.get(0));
    }
}
