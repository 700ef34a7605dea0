package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    @Test
    public void drawerListShowsVisibleEntriesWithTheirIdAndTitle() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList entries = new ArrayList();
        entries.add(new MenuEntry(2131886523, 2131230960, 2, true));
        entries.add(new MenuEntry(2131886531, 2131230937, 3, false));
        entries.add(new MenuDivider());
        MenuAdapter adapter = new MenuAdapter(context, R.layout.justtext_item, MenuEntry.class, 4);

        adapter.setItems(entries);
        ShadowLooper.idleMainLooper();

        // The hidden entry 3 is left out; a row carries its entry id, which onItemClick hands on.
        assertEquals(2, adapter.getCount());
        TextView row = (TextView) adapter.getView(0, null, new FrameLayout(context));
        assertEquals(2, row.getId());
        assertEquals(context.getString(2131886523), row.getText().toString());
        assertFalse(adapter.isEnabled(1));
    }
}
