package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.EventHolder;
import unnamed.EventSource;
import unnamed.MessageRecord;
import unnamed.TarisDatabaseHelper;
import unnamed.TaximeterEvent;
import unnamed.TaximeterShift;

/** Records of the started service's database besides jobs: messages with their file and sender, taximeter shifts and events. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordsTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void aMessageAsTheServerSendsItIsSavedWithItsFileAndSender() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        EventSource message = new EventSource("Message");
        message.addLong("MessageID", 12L);
        message.addLong("MessageType", 2L);
        EventSource file = new EventSource("File");
        file.addLong("FileID", 5L);
        file.addString("Name", "note");
        file.addString("Data", "SGFsbG8=");
        message.addChild(file);
        EventSource user = new EventSource("User");
        user.addLong("UserID", 3L);
        user.addString("Name", "Zentrale");
        message.addChild(user);
        MessageRecord record = new MessageRecord("Message", message);
        record.isIncoming = 1;
        TarisDatabaseHelper db = new TarisDatabaseHelper(service);
        try {
            assertTrue(db.trySaveRecord(record));
            ArrayList saved = db.queryRecords(new MessageRecord(), " WHERE MessageID = 12");
            assertEquals(1, saved.size());
            MessageRecord read = (MessageRecord) saved.get(0);
            assertEquals(2, read.messageType);
            assertEquals(1, read.isIncoming);
            assertEquals("Hallo", new String(read.file.readContents()));
            assertEquals(3L, read.userId);
        } finally {
            db.close();
        }
    }

    @Test
    public void aTaximeterEventKeepsItsStartAndEndReadingsAndItsShift() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        TarisDatabaseHelper db = new TarisDatabaseHelper(service);
        try {
            TaximeterShift shift = new TaximeterShift(4, System.currentTimeMillis(), 0L);
            assertTrue(db.trySaveRecord(shift));
            EventHolder start = new EventHolder(new Date(System.currentTimeMillis() - 60000));
            TaximeterEvent event = new TaximeterEvent(start);
            EventHolder end = new EventHolder(new Date());
            end.amount = 9.8;
            end.distance = 3.5;
            event.setDetailInfoEnd(end);
            event.shiftId = shift.id;
            event.foreignTaximeterEventId = 77;
            event.totalAmount = 9.8;
            assertTrue(db.trySaveRecord(event));
            ArrayList saved = db.queryRecords(new TaximeterEvent(), " WHERE ShiftID = " + shift.id);
            assertEquals(1, saved.size());
            TaximeterEvent read = (TaximeterEvent) saved.get(0);
            assertEquals(77, read.foreignTaximeterEventId);
            assertEquals(9.8, read.detailInfoEnd.amount, 1e-9);
            assertEquals(3.5, read.detailInfoEnd.distance, 1e-9);
            assertEquals(start.createDate.getTime() / 1000, read.detailInfoStart.createDate.getTime() / 1000);

            db.clearTaximeterTables();
            assertTrue(db.queryRecords(new TaximeterEvent(), "").isEmpty());
            assertTrue(db.queryRecords(new TaximeterShift(), "").isEmpty());
        } finally {
            db.close();
        }
    }
}
