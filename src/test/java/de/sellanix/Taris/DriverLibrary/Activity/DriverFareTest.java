package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import unnamed.Curve25519Utils;
import unnamed.JobDetail;
import unnamed.JobRecord;
import unnamed.SettingRecord;
import unnamed.TarisDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DriverFareTest {

    /** The program started with its service logged in (screens of a job stay open only then). */
    static void startLoggedIn() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        // the server session connected, as after a login
        ((MobileService) s.service).serverConnection.session.running = true;
        ((MobileService) s.service).serverConnection.session.setConnected(true);
    }

    static JobRecord storeJob(double fare, double tips) {
        TarisDatabaseHelper db = new TarisDatabaseHelper(RuntimeEnvironment.getApplication());
        JobDetail detail = new JobDetail();
        detail.customFare = fare;
        db.saveRecordDirect(detail);
        JobRecord job = new JobRecord();
        job.jobDetailId = detail.id;
        job.tips = tips;
        db.saveRecordDirect(job);
        // payments are chosen on a screen of their own (Curve25519Utils.requiresPaymentSelection)
        db.saveRecordDirect(new SettingRecord("SettingPayment", "1"));
        JobRecord stored = db.loadJobById(job.id);
        db.close();
        return stored;
    }

    /** Runs the main looper until the screen's background tasks have brought about done (at most 20 s). */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen as the job steps do (Curve25519Utils.startFareActivity) and binds the service. */
    static <T extends Activity> T open(Class<T> screen, JobRecord job, int nextStep) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("NextStep", nextStep);
        intent.putExtra("JobDetailID", job.id);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void fareEnteredIsSavedAndThePaymentIsChosenNext() throws Exception {
        startLoggedIn();
        // the payment is chosen on every job (setting forcePaymentSelection)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(2131886435), true).commit();
        JobRecord job = storeJob(0, 0);
        FareActivity fare = open(FareActivity.class, job, 1);
        TextView input = fare.findViewById(2131296527);
        settle(() -> input.getHint() != null);
        input.setText("23,50");
        fare.findViewById(2131296449).performClick();
        settle(() -> shadowOf(fare).peekNextStartedActivity() != null);
        Intent next = shadowOf(fare).getNextStartedActivity();
        assertEquals(SelectPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("NextStep", 0));
        assertEquals(job.id, next.getLongExtra("JobDetailID", 0));
        TarisDatabaseHelper db = new TarisDatabaseHelper(fare);
        assertEquals(23.5, db.loadJobById(job.id).jobDetailRecord.customFare, 0.001);
        db.close();
        assertTrue(fare.isFinishing());
    }
}
