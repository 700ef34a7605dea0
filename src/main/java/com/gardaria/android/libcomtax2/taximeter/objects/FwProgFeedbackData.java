/*
 * Holds one firmware-programming status decoded from a byte code.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class FwProgFeedbackData {

    public enum FwProgFeedbackEnum {

        Unknown((byte)0),
        Started((byte)1),
        ErrorInvalidSize((byte)2),
        ErrorInvalidType((byte)3),
        ErrorInvalidCrc((byte)4);

        private byte _value;

        private FwProgFeedbackEnum(byte value) {

            this._value = value;

        }

        public int Value() {
            return this._value;
        }

        /**
         * Searches the constants linearly, comparing each stored code with the byte. A byte with
         * no match, such as 5 or any negative byte, yields Unknown rather than null.
         */
        public static FwProgFeedbackEnum Value(byte value) {

            for (FwProgFeedbackEnum enumValue : FwProgFeedbackEnum.values()) {
                if (enumValue.Value() == value) {
                    return enumValue;
                }
            }

            return Unknown;
        }

    };



    public FwProgFeedbackEnum ProgStatus;
}
