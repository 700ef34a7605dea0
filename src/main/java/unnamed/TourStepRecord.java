/*
 * Record for one tour step, extending the address entity with a tour id, passenger counts, arrival
 * and departure times and a done flag. loadFields and writeFields handle the step columns in
 * matching order. importFields fills the record from named values and parseAddress. setDefaults
 * clears the address and step fields. queryByTour lists the steps of this record's tour by
 * Position.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

public final class TourStepRecord extends AddressEntity {
    public long tourId;
    public int boardingPassengerCount;
    public int dropOffPassengerCount;
    public int onBoardPassengerCount;
    public Date arrivalTime;
    public Date departureTime;
    /**
     * isValidRecord accepts only the value 1 here.
     */
    public int done;

    @Override
    public final boolean isValidRecord() {
        return this.done == 1;
    }

    @Override
    public final void loadFields() {
        // Inherited fields load first; the step columns follow.
        super.loadFields();
        this.boardingPassengerCount = getInt(this.boardingPassengerCount, "BoardingPassengerCount");
        // The column DropOfPassengerCount is read under this name both here and in importFields.
        this.dropOffPassengerCount = getInt(this.dropOffPassengerCount, "DropOfPassengerCount");
        this.onBoardPassengerCount = getInt(this.onBoardPassengerCount, "OnBoardPassengerCount");
        this.arrivalTime = readDate(this.arrivalTime, "ArrivalTime");
        this.departureTime = readDate(this.departureTime, "DepartureTime");
        this.done = getInt(this.done, "IsDone");
        // getLong takes the column name first, unlike getInt, which takes the current value first.
        this.tourId = getLong("TourID", this.tourId);
    }

    @Override
    public final void writeFields() {
        super.writeFields();
        // Values follow the order in which loadFields reads them: the three counts, both dates,
        // done, then tourId.
        write(this.boardingPassengerCount);
        write(this.dropOffPassengerCount);
        write(this.onBoardPassengerCount);
        writeDate(this.arrivalTime);
        writeDate(this.departureTime);
        write(this.done);
        write(this.tourId);
    }

    @Override
    public final void setDefaults() {
        this.position = 0;
        this.streetInCityInZipCodeId = 0L;
        this.city = "";
        this.street = "";
        this.zipCode = "";
        this.streetNumber = "";
        this.country = "";
        this.gpsPositionId = 0L;
        this.tourId = 0L;
        this.boardingPassengerCount = 0;
        this.dropOffPassengerCount = 0;
        this.onBoardPassengerCount = 0;
        this.done = 0;
        // Both dates reset to the epoch rather than to null.
        this.arrivalTime = new Date(0L);
        this.departureTime = new Date(0L);
    }

    @Override
    public final void importFields() {
        // Unlike loadFields, this also sets position, the address and id, and it leaves done
        // untouched.
        this.position = getInt(this.position, "Position");
        parseAddress(this.source);
        this.id = getLong("TourStepID", this.id);
        this.tourId = getLong("TourID", this.tourId);
        this.boardingPassengerCount = getInt(this.boardingPassengerCount, "BoardingPassengerCount");
        this.dropOffPassengerCount = getInt(this.dropOffPassengerCount, "DropOfPassengerCount");
        this.onBoardPassengerCount = getInt(this.onBoardPassengerCount, "OnBoardPassengerCount");
        this.arrivalTime = readDate(this.arrivalTime, "ArrivalTime");
        this.departureTime = readDate(this.departureTime, "DepartureTime");
    }

    @Override
    public final String getLabel() {
        // A step has no label, and the next two overrides also return null for region and country
        // name.
        return null;
    }

    @Override
    public final String getRegion() {
        return null;
    }

    @Override
    public final String getCountryName() {
        return null;
    }

    @Override
    public final EventSource toNode() {
        // Conversion to a node produces an EventSource holding an empty string.
        return new EventSource("");
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase sQLiteDatabase) {
        // Each cursor row becomes a new TourStepRecord created with the name TourStep.
        return new TourStepRecord("TourStep", cursor, sQLiteDatabase);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final ArrayList queryByTour(SQLiteDatabase dbLayer, String str) {
        // Rows are selected by this record's tourId and ordered by Position, so tourId must be set
        // before the call.
        return queryList(selectWhere("TourID").append(" ORDER BY Position"), this.tourId, dbLayer);
    }

    public TourStepRecord() {
        super("TourStep", 0L);
    }

    public TourStepRecord(String name, Cursor cursor, SQLiteDatabase database) {
        super(name, cursor, database);
    }

    public TourStepRecord(String name, EventSource eventSource) {
        super(name, eventSource);
    }
}
