package de.sellanix.Taris.BaseLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import unnamed.CoDriverItem;
import unnamed.DialogCallback;
import unnamed.GpsPositionRecord;
import unnamed.MessageListFragment;
import unnamed.MessageQueue;
import unnamed.MessageRecord;
import unnamed.TarisDatabaseHelper;

/** The screens of BaseLibrary, each opened as the program opens it after its start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for a background task of the program, letting the main looper run meanwhile. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The program started, with its service logged in as after a granted login. */
    static MobileService startLoggedIn() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        service.serverConnection.loggedIn = true;
        return service;
    }

    static ArrayList<?> sentMessages() {
        TarisDatabaseHelper db = new TarisDatabaseHelper(RuntimeEnvironment.getApplication());
        ArrayList<?> list = new MessageRecord().findWhere(db.getReadableDatabase(), "WHERE IsIncomingMessage = ?", "0");
        db.close();
        return list;
    }

    @Test
    public void loginReachesTheServiceWithTheEnteredData() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        StartscreenActivity screen = (StartscreenActivity) s.screen;
        ((EditText) screen.findViewById(R.id.driverName)).setText("driver7");
        ((EditText) screen.findViewById(R.id.password)).setText("secret");
        screen.findViewById(R.id.login_button).performClick();
        MobileService service = (MobileService) s.service;
        await(() -> "driver7".equals(service.serverConnection.lastUser));
        assertEquals("secret", service.serverConnection.lastPassword);
    }

    /** Opens the settings with a stored PIN and enters password into their guard. */
    static SettingsActivity enterSettings(String password) throws Exception {
        StartProgram.start(new StringBuilder());
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("ihSettingPinCode", "4711").commit();
        SettingsActivity settings = open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        DialogFragment guard = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        ((EditText) guard.getDialog().findViewById(R.id.ap_passwordField)).setText(password);
        guard.getDialog().findViewById(R.id.ap_buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void settingsRefuseAWrongPassword() throws Exception {
        SettingsActivity settings = enterSettings("1234");
        assertEquals(settings.getString(R.string.wrongPassword), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsOpenWithTheRightPassword() throws Exception {
        SettingsActivity settings = enterSettings("4711");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(!settings.isFinishing());
        assertNotNull(settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout));
    }

    @Test
    public void sendMessageReachesTheService() throws Exception {
        startLoggedIn();
        CoDriverItem user = new CoDriverItem("dispatch", 12L);
        user.name = "Dispatch";
        SendMessageActivity screen = open(SendMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class).putExtra("User", user));
        ((EditText) screen.findViewById(R.id.sendMessageMessage)).setText("on my way");
        screen.findViewById(R.id.sendMessageButton).performClick();
        await(() -> sentMessages().size() == 1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        startLoggedIn();
        SendMessageActivity screen = open(SendMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class));
        screen.findViewById(R.id.sendMessageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.message_empty), ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(sentMessages().isEmpty());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aScreenWithoutLoginReturnsToTheLauncher() throws Exception {
        StartProgram.start(new StringBuilder());
        SendMessageActivity screen = open(SendMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class));
        await(screen::isFinishing);
    }

    @Test
    public void messageOverviewOpensWithOutboxAndInbox() throws Exception {
        MobileService service = startLoggedIn();
        ((unnamed.ILocationService) service.onBind(null)).sendMessage(12L, "on my way", "dispatch");
        MessageOverviewActivity screen = open(MessageOverviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageOverviewActivity.class));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals(screen.getString(R.string.messageOutbox), tabs.getTabAt(0).getText());
        assertEquals(screen.getString(R.string.messageInbox), tabs.getTabAt(1).getText());
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("f0") != null);
        MessageListFragment outbox = (MessageListFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        await(() -> outbox.lines.size() == 1);
    }

    @Test
    public void emergencyShowsTheReportAndOpensItsPosition() throws Exception {
        startLoggedIn();
        GpsPositionRecord position = new GpsPositionRecord();
        position.Latitude = 52.5;
        position.Longitude = 13.4;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyActivity.class)
                .putExtra("GpsPosition", position).putExtra("CreateDate", "24.12.2026 18:30:00")
                .putExtra("VehicleName", "Taxi 12").putExtra("UserName", "driver7");
        EmergencyActivity screen = open(EmergencyActivity.class, intent);
        assertEquals("18:30:00 24.12.2026", ((TextView) screen.findViewById(R.id.createDate)).getText().toString());
        assertEquals("Taxi 12", ((TextView) screen.findViewById(R.id.vehicleName)).getText().toString());
        assertEquals("N/A", ((TextView) screen.findViewById(R.id.locationTimeStamp)).getText().toString());
        screen.findViewById(R.id.location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals("geo:52.5,13.4?q=52.5,13.4", map.getDataString());
    }

    @Test
    public void emergencyWithoutAPositionHidesTheLocationRows() throws Exception {
        startLoggedIn();
        EmergencyActivity screen = open(EmergencyActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmergencyActivity.class));
        assertEquals(View.GONE, screen.findViewById(R.id.TABLE1).getVisibility());
        assertEquals("N/A", ((TextView) screen.findViewById(R.id.createDate)).getText().toString());
    }

    @Test
    public void aServiceAlertAnswerReachesTheService() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        boolean[] answered = new boolean[2];
        service.apiHelper.showDialog(null, "Continue?", R.string.yesWithParen, R.string.no, 0,
                (DialogCallback) () -> answered[0] = true, (DialogCallback) () -> answered[1] = true, null);
        await(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent alert = shadowOf(service).getNextStartedActivity();
        assertEquals(MessageQueue.ALERT_ACTIVITY, alert.getComponent().getClassName());
        ServiceAlertDialogActivity screen = open(ServiceAlertDialogActivity.class, alert);
        screen.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> answered[1]);
        assertTrue(!answered[0]);
        assertTrue(screen.isFinishing());
    }
}
