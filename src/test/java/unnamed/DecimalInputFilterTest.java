package unnamed;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    private EditText fareField(DecimalInputFilter filter) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {filter});
        return field;
    }

    @Test
    public void fareFieldTakesCommaAmountsUpToTwoDecimals() {
        EditText field = fareField(new DecimalInputFilter(5, 2));
        for (String key : new String[] {"1", "2", "3", ",", "4", "5", "6"})
            field.append(key);
        assertEquals("123,45", field.getText().toString());
    }

    @Test
    public void rejectedEditsKeepAllButTheLastInsertedCharacter() {
        EditText field = fareField(new DecimalInputFilter(5, 2));
        field.append("0");
        field.append("7");
        assertEquals("0", field.getText().toString());
        field.setText("");
        field.append("1234");
        assertEquals("123", field.getText().toString());
    }
}
