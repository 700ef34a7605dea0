package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingRecordTest {

    @Test
    public void savedSettingIsFoundByName() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new SettingRecord().createTable(db);
        new SettingRecord("Language", "de").save(db);
        new SettingRecord("Theme", "dark").save(db);

        ArrayList found = new SettingRecord().findWhere(db, "Name = ?", "Theme");

        assertEquals(1, found.size());
        assertEquals("dark", ((SettingRecord) found.get(0)).value);
    }
}
