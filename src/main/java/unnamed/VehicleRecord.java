package unnamed;

import java.io.Serializable;

/**
 * A vehicle as the server names it (the one the driver is logged in with, or one of a shift's),
 * stored in the table Vehicle.
 */
public class VehicleRecord extends DatabaseRecord implements Serializable {
    public String name;
    public String description;
    public String licensePlate;
    public String label;
    public double speedometerValue;
    public int stateId;
    public long ownerId;

    public VehicleRecord() {
        super("Vehicle", 0L);
    }

    public VehicleRecord(EventSource source) {
        super("Vehicle", source);
    }

    @Override
    public void readFields() {
        name = getString("Name", name);
        description = getString("Description", description);
        licensePlate = getString("LicensePlate", licensePlate);
        label = getString("Label", label);
        speedometerValue = getDouble("SpeedometerValue", speedometerValue);
        stateId = getInt(stateId, "CustomStateID");
        ownerId = getLong("ShiftID", ownerId);
    }

    @Override
    public void putFields() {
        putString("Name", name);
        putString("Description", description);
        putString("LicensePlate", licensePlate);
        putString("Label", label);
        putDouble("SpeedometerValue", speedometerValue);
        putInt(stateId, "CustomStateID");
        putLong("ShiftID", ownerId);
    }
}
