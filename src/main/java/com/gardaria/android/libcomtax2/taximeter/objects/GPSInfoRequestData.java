/*
 * Carries the kind of GPS information requested, starting as None.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class GPSInfoRequestData {

    public enum GpsInfoRequestType {

        None((byte)0),
        TripStart((byte)1),
        TripEnd((byte)2),
        ERP((byte)3);

        private byte _value;

        private GpsInfoRequestType(byte value) {

            this._value = value;

        }

        public byte Value() {
            return this._value;
        }

        /**
         * Unmatched bytes also map to None, so a caller cannot tell an unknown code from an
         * explicit zero.
         */
        public static GpsInfoRequestType Value(byte value) {

            for (GpsInfoRequestType enumValue : GpsInfoRequestType.values()) {
                if (enumValue.Value() == value) {
                    return enumValue;
                }
            }

            return None;
        }

    };

    public GpsInfoRequestType RequestType = GpsInfoRequestType.None;

}
