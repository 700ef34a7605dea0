/*
 * Holds a postal address record with a linked GPS position, loaded from and written to the
 * database and parsed from a nested node tree. The GPS position is its own record: attachDatabase
 * loads it by gpsPositionId, isComplete saves it, and isValid asks whether it can be deleted.
 * loadFields reads columns by name, writeFields writes the same values by position, and
 * parseAddress fills the fields from an "Address" node. Subclasses supply the region, label,
 * country name, validity check and node conversion used by toString and other callers.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;

public abstract class AddressEntity extends DatabaseRecord {
    /**
     * With no region, builds "street number, zip city" and adds the comma only when street or
     * number is non-blank; for example "Main", "5", "12345", "Town" gives "Main 5, 12345 Town",
     * while an empty street and number give "12345 Town".
     */
    public static String formatAddress(String street, String housenumber, String zip, String city, String region, String country) {
        StringBuilder builder = new StringBuilder(60);
        if (StringUtils.isEmpty(region)) {
            builder.append(street);
            builder.append(" ");
            builder.append(housenumber);
            if (!builder.toString().trim().isEmpty()) {
                builder.append(", ");
            }
            builder.append(zip);
            builder.append(" ");
            builder.append(city);
        } else {
            // With a region that contains a comma, the country goes in before the first comma, so
            // region "A, B" with country "C" gives "A C, B". Without a comma the country is added
            // after the region.
            if (region.contains(",")) {
                builder.append(region.replaceFirst(",", " " + country + ","));
            } else {
                builder.append(region);
                builder.append(" ");
                builder.append(country);
            }
        }
        // Trimming removes the spaces left by empty parts at either end.
        return builder.toString().trim();
    }

    public int position;
    public String city;
    public GpsPositionRecord gpsPosition;
    public long gpsPositionId;
    public String country;
    public String zipCode;
    public String street;
    public String streetNumber;
    public long streetInCityInZipCodeId;


    public AddressEntity() {
        super("Step", 0);
    }

    public AddressEntity(String string, long value) {
        super(string, value);
    }

    public AddressEntity(String string, Cursor cursor, SQLiteDatabase database) {
        super(string, cursor, database);
    }

    public AddressEntity(String string, EventSource bean) {
        super(string, bean);
    }


    @Override
    public final void attachDatabase(SQLiteDatabase database) {
        // Uses whatever gpsPositionId was last set by loadFields or parseAddress, and replaces any
        // GPS record already held.
        this.gpsPosition = new GpsPositionRecord(this.gpsPositionId, database);
    }

    @Override
    public void loadFields() {
        // getInt takes the default first and the column name second, the reverse of getString and
        // getLong.
        this.position = this.getInt(this.position, "Position");
        this.city = this.getString("City", this.city);
        this.zipCode = this.getString("ZipCode", this.zipCode);
        this.street = this.getString("Street", this.street);
        this.streetNumber = this.getString("StreetNumber", this.streetNumber);
        this.country = this.getString("Country", this.country);
        this.streetInCityInZipCodeId = this.getLong("StreetInCityInZipCodeID", this.streetInCityInZipCodeId);
        this.gpsPositionId = this.getLong("GpsPositionID", this.gpsPositionId);
    }

    @Override
    public final boolean isComplete(SQLiteDatabase database) {
        // The position is saved before the address's own row; no gpsPosition counts as complete.
        return this.gpsPosition == null || this.gpsPosition.save(database);
    }

    @Override
    public final boolean isValid(SQLiteDatabase database) {
        // A missing GPS position counts as valid; otherwise the result is the position record's
        // own canDelete answer.
        return this.gpsPosition == null || this.gpsPosition.canDelete(database);
    }

    public abstract String getRegion();

    public abstract EventSource toNode();

    public abstract String getLabel();

    public abstract String getCountryName();

    public abstract boolean isValidRecord();

    @Override
    public void writeFields() {
        // Values are written without column names, in the same order loadFields reads them, so
        // both methods must change together.
        writeInt(this.position);
        this.writeString(this.city);
        this.writeString(this.zipCode);
        this.writeString(this.street);
        this.writeString(this.streetNumber);
        this.writeString(this.country);
        this.writeLong(this.streetInCityInZipCodeId);
        this.writeLong(this.gpsPositionId);
    }

    @Override
    public final String toString() {
        return AddressEntity.formatAddress(this.street, this.streetNumber, this.zipCode, this.city, this.getRegion(), this.getCountryName());
    }
    /**
     * Matches on the street-in-city-in-zip id and the street number; both this.streetNumber and
     * other must be non-null.
     */
    public final boolean sameLocationAs(AddressEntity other) {
        return this.streetInCityInZipCodeId == other.streetInCityInZipCodeId &&
                this.streetNumber.equals(other.streetNumber);
    }

    /**
     * A missing "Address" node leaves every field unchanged. A missing child node leaves only its
     * own fields unchanged, but a child node that lacks its value sets that field to "".
     */
    public final void parseAddress(LinkedHashMap linkedHashMap) {
        EventSource bean = (EventSource) linkedHashMap.get("Address");
        if (bean == null) {
            return;
        }
        this.streetNumber = bean.getString("StreetNumber", "");
        EventSource streetInCityNode = bean.getChild("AddressStreetInCityInZipCode");
        if (streetInCityNode != null) {
            // The current id is the fallback, so a node without the id keeps the old link.
            this.streetInCityInZipCodeId = streetInCityNode.getLong("StreetInCityInZipCodeID", this.streetInCityInZipCodeId);
            EventSource streetNode = streetInCityNode.getChild("AddressStreet");
            if (streetNode != null) {
                this.street = streetNode.getString("Street", "");
            }
            EventSource cityInZipNode = streetInCityNode.getChild("AddressCityInZipCode");
            if (cityInZipNode != null) {
                EventSource cityNode = cityInZipNode.getChild("AddressCity");
                if (cityNode != null) {
                    this.city = cityNode.getString("City", "");
                }
                EventSource countryNode = cityInZipNode.getChild("AddressCountry");
                if (countryNode != null) {
                    this.country = countryNode.getString("Country", "");
                }
                EventSource zipCodeNode = cityInZipNode.getChild("AddressZipCode");
                if (zipCodeNode != null) {
                    this.zipCode = zipCodeNode.getString("ZipCode", "");
                }
            }
        }
        EventSource gpsNode = bean.getChild("GpsPosition");
        if (gpsNode != null) {
            // The id is taken from the new GPS record so that later saves and reloads refer to the
            // same position.
            this.gpsPosition = new GpsPositionRecord(gpsNode);
            this.gpsPositionId = this.gpsPosition.id;
        }
    }
}
