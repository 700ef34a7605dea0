package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2DetailActivity;
import de.sellanix.TarisMobile2.StartProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The detail screens' fragments show the stored job, tour and contact. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentsTest {
    static void saveJob(long id, long tourId, String note) {
        EventSource message = new EventSource("Job");
        message.addLong("JobDetailID", id);
        message.addLong("TourID", tourId);
        message.addString("Phone", "0301234");
        EventSource detail = new EventSource("JobDetail");
        detail.addString("Note", note);
        message.addChild(detail);
        TarisDatabaseHelper db = AppConfig.getDatabase();
        db.trySaveRecord(new JobRecord(message));
        db.close();
    }

    /** The texts a view shows, its children's in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void jobDetailShowsTheStoredJob() throws Exception {
        DrawerEntriesTest.open();
        saveJob(41L, 0L, "Gate 2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("JobDetailID", 41L);
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        View rows = a.findViewById(R.id.job_part_detail);
        StatusBarTest.waitFor(() -> texts(rows).contains("0301234"));
        assertEquals("Job 41", a.getSupportActionBar().getTitle().toString());
        assertTrue(texts(rows).containsAll(Arrays.asList("Phone", "0301234", "Note")));
    }

    @Test
    public void tourDetailShowsTheStoredTourAndItsSteps() throws Exception {
        DrawerEntriesTest.open();
        TarisDatabaseHelper db = AppConfig.getDatabase();
        TourRecord tour = new TourRecord(0L);
        tour.name = "Morning";
        tour.startDate = new Date(0L);
        tour.save(db.getWritableDatabase());
        TourStepRecord step = new TourStepRecord();
        step.tourId = tour.id;
        step.position = 1;
        step.city = "Koeln";
        step.save(db.getWritableDatabase());
        db.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourV2DetailActivity.class).putExtra("JobDetailID", tour.id);
        TourV2DetailActivity a = Robolectric.buildActivity(TourV2DetailActivity.class, intent).setup().get();
        View rows = a.findViewById(R.id.tourDetailTable);
        StatusBarTest.waitFor(() -> texts(rows).contains("Koeln"));
        assertEquals(Arrays.asList("Tour start", "00:00   01.01.1970", "1", "Koeln"), texts(rows));
    }

    @Test
    public void jobPoolPageListsItsJobsAndARowOpensTheJob() throws Exception {
        DrawerEntriesTest.open();
        JobPoolActivity a = Robolectric.buildActivity(JobPoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobPoolActivity.class)).setup().get();
        ListView list = a.findViewById(R.id.list);
        assertSame(a.findViewById(R.id.emptyLabel), list.getEmptyView());
        saveJob(43L, 0L, "");
        TarisDatabaseHelper db = AppConfig.getDatabase();
        JobRecord job = db.loadJobById(43L);
        db.close();
        a.jobsAdapter.listAdapter.setItems(Arrays.asList(job));
        StatusBarTest.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("43", ((TextView) row.findViewById(R.id.job_id)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JobPoolDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aJobNoLongerStoredClosesItsDetailScreen() throws Exception {
        DrawerEntriesTest.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("JobDetailID", 44L);
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        StatusBarTest.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
