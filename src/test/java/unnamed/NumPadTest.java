package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.BaseLibrary.Component.PhoneNumPad;
import de.sellanix.Taris.TaximeterLibrary.Activity.PackagePriceTripFareActivity;
import de.sellanix.TarisMobile2.StartProgram;

/** The number pads: keys type into the screen's field, delete takes the last character, a long press clears. */
@RunWith(RobolectricTestRunner.class)
public class NumPadTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void numPadTypesTheFlatRateFare() throws Exception {
        DrawerEntriesTest.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackagePriceTripFareActivity.class);
        PackagePriceTripFareActivity a = Robolectric.buildActivity(PackagePriceTripFareActivity.class, intent).setup().get();
        TextView price = a.findViewById(R.id.priceView);
        int[] keys = {R.id.np_key_one, R.id.np_key_two, R.id.np_key_comma, R.id.np_key_five};
        for (int key : keys) a.findViewById(key).performClick();
        assertEquals("12,5", price.getText().toString());
        a.findViewById(R.id.np_op_delete).performClick();
        assertEquals("12,", price.getText().toString());
        a.findViewById(R.id.np_op_delete).performLongClick();
        assertEquals("", price.getText().toString());
    }

    @Test
    public void phonePadTypesAPlusOnItsCommaKey() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        PhoneNumPad pad = new PhoneNumPad(s.screen, null);
        TextView number = new TextView(s.screen);
        pad.setInputTextView(number);
        pad.findViewById(R.id.np_key_comma).performClick();
        pad.findViewById(R.id.np_key_four).performClick();
        pad.findViewById(R.id.np_key_nine).performClick();
        assertEquals("+49", number.getText().toString());
    }
}
