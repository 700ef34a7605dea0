/*
 * Tags each transfer file type with the one-byte code returned by getValue. Unlike the other enums
 * here it has no lookup from byte to constant. Its codes are sparse and not in numeric order (94
 * follows 97), so values() order is not code order.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum TransferFileTypes {
    Unknown((byte)0),
    Tariffs((byte)1),
    Progdates((byte)2),
    MES1((byte)3),
    MES2((byte)4),
    RoofSignSettings((byte)5),
    TicketHeader((byte)6),
    FooterHeader((byte)7),
    Test((byte)10),
    CarID((byte)15),
    CompanyID((byte)16),
    ExtendedSetupFile((byte)19),
    SerialNum((byte)23),
    NightSurcharge((byte)24),
    MultiTariffProgdate((byte)30),
    MultiTariffSet1((byte)31),
    MultiTariffSet2((byte)32),
    MultiTariffSet3((byte)33),
    MultiTariffSet4((byte)34),
    DriverName((byte)45),
    CompanyName((byte)46),
    MidTextCopy((byte)52),
    LicenceNumber((byte)53),
    DynamicLogo((byte)58),
    PrinterText((byte)63),
    RentTable((byte)64),
    Font1((byte)75),
    Font2((byte)76),
    STM32_ProgDates((byte)95),
    STM32_ExtendedSetup((byte)97),
    STM32_ProgrammablePrinterReports((byte)94),

    ;

    private byte _value;

    TransferFileTypes(byte value) {
        _value = value;
    }

    public byte getValue() {
        return _value;
    }
}
