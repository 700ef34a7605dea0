package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TourRecordTest {
    private SQLiteDatabase db;

    @Before
    public void open() {
        db = SQLiteDatabase.create(null);
        new TourRecord(0L).createTable(db);
        new TourStepRecord().createTable(db);
        new GpsPositionRecord().createTable(db);
        // attachDatabase reads the highest job state of the tour's jobs.
        db.execSQL("CREATE TABLE Job (JobID INTEGER PRIMARY KEY, TourID INTEGER, JobStateChronicID INTEGER)");
    }

    @After
    public void close() {
        db.close();
    }

    private TourStepRecord step(long tourId, int position, String city) {
        TourStepRecord step = new TourStepRecord();
        step.tourId = tourId;
        step.position = position;
        step.city = city;
        step.dropOffPassengerCount = position + 1;
        return step;
    }

    @Test
    public void tourIsSavedAndReadBackWithItsStepsInOrder() {
        TourRecord tour = new TourRecord(0L);
        tour.name = "Morning";
        tour.startDate = new Date(1_700_000_000_000L);
        assertTrue(tour.save(db));
        assertTrue(step(tour.id, 2, "Bonn").save(db));
        assertTrue(step(tour.id, 1, "Koeln").save(db));
        db.execSQL("INSERT INTO Job (TourID, JobStateChronicID) VALUES (" + tour.id + ", 9)");

        TourRecord read = new TourRecord(tour.id, db);
        read.loadChildren(db);

        assertEquals("Morning", read.name);
        assertEquals(1_700_000_000_000L, read.startDate.getTime());
        assertEquals(2, read.jobs.size());
        assertEquals("Koeln", read.jobs.get(0).city);
        assertEquals(3, read.jobs.get(1).dropOffPassengerCount);
        // The job state is capped at 7.
        assertEquals(7, read.maxJobStateChronicId);
    }

    @Test
    public void positionalWritesLandInTheColumnsTheRowReaderNames() {
        TourStepRecord step = step(5L, 1, "Bonn");
        step.done = 1;
        step.save(db);

        Cursor c = db.rawQuery("SELECT DropOfPassengerCount, IsDone, TourID, City FROM TourStep", null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        assertEquals(1, c.getInt(1));
        assertEquals(5L, c.getLong(2));
        assertEquals("Bonn", c.getString(3));
        c.close();
    }

    @Test
    public void stepFromServerNodeTakesItsIdButNotTheDoneFlag() {
        EventSource node = new EventSource("TourStep");
        node.addString("TourStepID", "42");
        node.addString("TourID", "7");
        node.addString("IsDone", "1");
        EventSource address = new EventSource("Address");
        address.addString("StreetNumber", "12a");
        node.addChild(address);

        TourStepRecord step = new TourStepRecord("TourStep", node);

        assertEquals(42L, step.id);
        assertEquals(7L, step.tourId);
        assertEquals("12a", step.streetNumber);
        assertFalse(step.isValidRecord());
    }

    @Test
    public void gpsPositionResetsToNoPositionAndRoundTrips() {
        GpsPositionRecord none = new GpsPositionRecord();
        assertEquals(1000, none.Course);
        assertFalse(none.hasPosition());

        GpsPositionRecord fix = new GpsPositionRecord();
        fix.Latitude = 50.7;
        fix.Longitude = 7.1;
        fix.Speed = 30;
        fix.save(db);
        GpsPositionRecord read = new GpsPositionRecord(fix.id, db);
        assertTrue(read.hasPosition());
        assertEquals(30, read.Speed);
        assertEquals(1, fix.select(db, "Speed = 30").size());
    }
}
