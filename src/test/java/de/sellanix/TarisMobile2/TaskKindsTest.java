package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.sellanix.Taris.DriverLibrary.Activity.SpeedometerActivity;
import standin.dispatch.DispatchServer;

/** Screens whose clicks and answers run a task of a kind, tried from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class TaskKindsTest {
    private final DispatchServer server = new DispatchServer(0);

    public TaskKindsTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    @Test
    public void speedometerAtLoginTakesTheSpeedAndTheLoginGoesOnToTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(2131886485), "true")
                .putString(app.getString(R.string.have_vehicle_number), "7").commit();
        Session session = Session.login(server, null);
        ActivityController<SpeedometerActivity> screen = Robolectric.buildActivity(SpeedometerActivity.class, Session.started(SpeedometerActivity.class)).setup();
        SpeedometerActivity speedometer = screen.get();
        TextView input = speedometer.findViewById(2131296499);
        Session.settle(() -> input.getHint() != null);
        assertEquals("0,0", input.getHint().toString());
        input.setText("12345,6");
        speedometer.findViewById(de.sellanix.Taris.DriverLibrary.R.id.okButton).performClick();
        String sent = session.received("UpdateSpeedometerValue");
        assertTrue(sent, sent.contains("12345.6"));
        // the driver leaves the screen; the login goes on to the home screen
        speedometer.onBackPressed();
        screen.pause().stop().destroy();
        Intent home = Session.nextStarted(session.started.screen);
        assertEquals(unnamed.BaseLoginActivity.HOME_SCREEN, home.getComponent().getClassName());
    }
}
