/*
 * Fills a TripDetailExtended from the fields array, picking fields by fixed index and casting each
 * payload to its boxed type. Amounts are divided by 100, distances by 1000 and the VAT rate by 10,
 * while the trip and payment type bytes are kept only when listed and otherwise replaced by a
 * fallback. The VAT fields are read only when ObjectVersion is 2 or more.
 */
package unnamed;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

public final class TripDetailMessage extends AbstractTask {
    public TripDetailExtended trip;

    @Override
    public final void parse() {
        trip = new TripDetailExtended();
        // Each cast unboxes the payload, so it must hold exactly the matching wrapper (Byte,
        // String, Integer or Short) or ClassCastException is thrown.
        this.trip.ObjectVersion = (byte) this.fields[0].payload;
        this.trip.VehicleID = (String) this.fields[1].payload;
        this.trip.DriverID = (int) this.fields[2].payload;
        this.trip.TripSequentialNumber = (int) this.fields[3].payload;
        this.trip.StartTime = TimestampConverter.fromTimestamp((int) this.fields[6].payload).getTime();
        this.trip.EndTime = TimestampConverter.fromTimestamp((int) this.fields[7].payload).getTime();
        // Integer hundredths become a double: 1250 gives 12.5.
        this.trip.TotalFareAmount = (int) this.fields[12].payload / 100.0;
        this.trip.ExtraAmount = (int) this.fields[13].payload / 100.0;
        this.trip.Tips = (int) this.fields[14].payload / 100.0;
        this.trip.WaitingTime = (int) this.fields[17].payload;
        // Divided by 1000 as float: 4321 gives 4.321.
        this.trip.TotalDistance = ((int) this.fields[18].payload) / 1000f;
        this.trip.HiredDistance = ((int) this.fields[19].payload) / 1000f;
        // Only 48, 50, 51, 52, 53 and 55 pass through; 49 and every other byte, such as 54, end up
        // as 49.
        switch ((byte) this.fields[21].payload) {
            case 48:
                this.trip.TripType = 48;
                break;
            case 50:
                this.trip.TripType = 50;
                break;
            case 51:
                this.trip.TripType = 51;
                break;
            case 52:
                this.trip.TripType = 52;
                break;
            case 53:
                this.trip.TripType = 53;
                break;
            case 55:
                this.trip.TripType = 55;
                break;
            default:
                this.trip.TripType = 49;
                break;
        }
        // 49, 50 and 51 pass through; any other byte, 48 included, ends up as 48.
        switch ((byte) this.fields[22].payload) {
            case 49:
                this.trip.PaymentType = 49;
                break;
            case 50:
                this.trip.PaymentType = 50;
                break;
            case 51:
                this.trip.PaymentType = 51;
                break;
            default:
                this.trip.PaymentType = 48;
                break;
        }
        // Fields 28 and 29 are read only for version 2 and up, so older objects leave both VAT
        // values untouched; the rate is in tenths, so 190 gives 19.0.
        if (this.trip.ObjectVersion >= 2) {
            this.trip.VATAmount = ((int) this.fields[28].payload) / 100.0;
            this.trip.VATRate = ((short) this.fields[29].payload) / 10.0;
        }
    }
}
