package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AbsListView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import standin.dispatch.DispatchServer;
import unnamed.MenuEntry;
import unnamed.R;

/** The screens a driver reaches from the home screen after login: the drawer, the settings and the screens events open. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final DispatchServer server;

    public NavigationTest() throws Exception {
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    static void set(String... settings) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < settings.length; i += 2) e.putString(settings[i], settings[i + 1]);
        e.commit();
    }

    /** Opens the screen's drawer through its "Menu" item and clicks the drawer entry with that id. */
    static void clickDrawerEntry(Activity screen, int id) throws Exception {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        shadowOf(screen).clickMenuItem(R.id.NotReleased);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(8388613));
        AbsListView list = screen.findViewById(R.id.listView);
        Session.settle(() -> position(list, id) >= 0);
        int position = position(list, id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer slide as the display's frames would draw it. */
    static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static int position(AbsListView list, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MenuEntry && ((MenuEntry) list.getAdapter().getItem(i)).id == id) return i;
        }
        return -1;
    }

    @Test
    public void homeScreenMenuOpensTheDrawerWhoseEntriesStartTheirScreens() throws Exception {
        set("jobPool", "true");
        Session session = Session.login(server);
        clickDrawerEntry(session.home, 18);
        Activity pool = Session.open(Session.nextStarted(session.home));
        assertEquals(JobPoolActivity.class, pool.getClass());
        // the job pool screen has the same drawer
        shadowOf(pool).clickMenuItem(R.id.NotReleased);
        DrawerLayout drawer = pool.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(8388613));
    }
}
