package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.EventSource;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

/** The local database of the started service: a job as the server sends it, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDatabaseTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void aJobAsTheServerSendsItIsSavedAndFoundByIdAndTour() throws Exception {
        StartProgram.start(new StringBuilder());
        EventSource message = new EventSource("Job");
        message.addLong("JobDetailID", 41L);
        message.addLong("TourID", 9L);
        message.addString("Phone", "0301234");
        EventSource detail = new EventSource("JobDetail");
        detail.addString("Note", "Gate 2");
        message.addChild(detail);
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(db.trySaveRecord(new JobRecord(message)));
        JobRecord saved = db.loadJobById(41L);
        assertFalse(saved.isNotFoundInDb());
        assertEquals(9L, saved.tourId);
        assertEquals("0301234", saved.phone);
        assertEquals(1, db.queryJobsByTour(9L).size());
        assertTrue(db.queryJobsByTour(8L).isEmpty());
        assertTrue(db.loadJobById(42L).isNotFoundInDb());
        db.close();
    }

    @Test
    public void jobsAreListedByPickUpTime() throws Exception {
        StartProgram.start(new StringBuilder());
        TarisDatabaseHelper db = AppConfig.getDatabase();
        String[] at = {"20240323100000", "20240322170000", "20240323080000"};
        for (int i = 0; i < at.length; i++) {
            EventSource message = new EventSource("Job");
            message.addLong("JobDetailID", i + 1);
            message.addString("PickUpDate", at[i]);
            assertTrue(db.trySaveRecord(new JobRecord(message)));
        }
        java.util.ArrayList jobs = db.queryRecords(new JobRecord(), "");
        assertEquals(2L, ((JobRecord) jobs.get(0)).id);
        assertEquals(3L, ((JobRecord) jobs.get(1)).id);
        assertEquals(1L, ((JobRecord) jobs.get(2)).id);
        db.close();
    }
}
