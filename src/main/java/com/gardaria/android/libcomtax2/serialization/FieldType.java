package com.gardaria.android.libcomtax2.serialization;

/**
 * Wire encodings for message fields. ComTax2Serializer maps each value to at most one serializer,
 * and a field whose type has none fails at lookup.
 */
public enum FieldType {
    CT2Byte,                // 1 byte, unsigned
    CT2SByte,               // 1 byte, signed
    CT2UintString,          // 2 Bytes in Uint format
    CT2Int32,               // 4 bytes, signed, LSByte first
    CT2Int16,               // 2 bytes, signed, LSByte first
    @Deprecated CT2Bit1,    // 1 Bit
    @Deprecated CT2Bit4,    // 4 Bits encoded in 1 Byte
    CT2Bool,                // 1 Byte, !=0 : TRUE
    CT2DateTextFormat8_4,   // date time as ASCII text in ddMMyyyyHHmm format
    @Deprecated CT2Date3ByteFormat,     // 3 Bytes in format YY MM dd
    CT2UInt24,              // 3 Bytes integer, Lsb first, Msb last
    CT2Date6ByteFormat,
        /*
         * 6 Bytes contain Date + Time information, year Lsb first
            mm   hh   MM   dd   yy   yy
            0    1    2    3    4    5
         */
    CT2UInt32,              // 4 Bytes integer, Lsb first, Msb last
    CT2UInt16,              // 2 Bytes integer, Lsb first, Msb last
    /**
     * A sequence of 2-byte unsigned values, LSByte first.
     */
    CT2Uint16Array,
    CT2StringFixed,     // character string
    CT2StringVariable,  // character string with len=0 for variable length message
    CT2StringNumeric,
    CT2ByteArray,
    /**
     * A sequence of 5-byte ASCII strings.
     */
    CT25CharFixedStringArray,
    CT2Uint3ByteArray,
    CT2HexByte,
    /**
     * A byte array preceded by a 2-byte length, LSByte first.
     */
    CT2ByteArrayWithLenght
}
