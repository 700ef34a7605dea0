/*
 * Names each taximeter state code, from the basic meter states 1 to 3 through menu and fiscal
 * modes up to 0x20, and classifies a constant by its code. Lookup by byte falls back to Unknown
 * instead of returning null, so the predicates can be called on any lookup result without a null
 * check.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum TaximeterStatusEnum {
    Unknown((byte) 0),
    ForHire((byte) 1),
    Hired((byte) 2),
    Stopped((byte) 3),

    EditClock((byte) 4),
    StartMemoryView((byte) 5),

    AutoTest((byte) 6),
    Password((byte) 7),

    TariffsManualProgram((byte) 8),
    TicketManualProgram((byte) 9),

    ProgrdateProgram((byte) 0x0A),
    Autocontrol((byte) 0x0B),

    SpeedProgram((byte) 0x0C),
 
    FuncionSelect((byte) 0x0D),
    ESeal((byte) 0x0E),
    DriverFromKeyboard((byte) 0x0F),
    ShowTariff((byte) 0x10),
    ReportShiftDrivers((byte) 0x11), //DF 17;
    YesNoConfirm((byte) 0x12),//df 18

    PreSelectTariff((byte) 0x13),

    Payment((byte) 0x14), //df20
    FiscalReprt2Closure((byte) 0x15),	//df21
    FiscalReport2Date((byte) 0x16), //df22
    FiscalAccessCode((byte) 0x17), //df 23
    FiscalAcceptNewRecord((byte) 0x18), //df 24
    FiscalRequestAssistenza((byte) 0x19), //df25
    MonthlyStatics((byte) 0x1a), //df 26
    Test((byte) 0x1b), //df27
    IdleMode((byte) 0x1c),//df 28
    PinCode((byte) 0x1d),//df 29
    ModemInfo((byte) 0x1e),//df30
    BTInfo((byte) 0x1f),//df31
    ShowERP((byte) 0x20);//df32

    private byte _value;

    TaximeterStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Linear scan in declaration order; any byte outside 0 to 0x20, for example 0x21, yields
     * Unknown.
     */
    public static TaximeterStatusEnum getValue(byte value) {
        for (TaximeterStatusEnum status : TaximeterStatusEnum.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return Unknown;
    }

    /**
     * Compares codes rather than identity; because every constant here has a distinct code, the
     * result matches this == ForHire.
     */
    public boolean isForHire() {
        return _value == TaximeterStatusEnum.ForHire.getValue();
    }

    public boolean isHired() {
        return _value == TaximeterStatusEnum.Hired.getValue();
    }

    /**
     * True for every code except ForHire, Hired and Stopped, so Unknown and all menu, fiscal and
     * info modes count as other states.
     */
    public boolean isOtherState()
    {
        return !(_value == TaximeterStatusEnum.ForHire.getValue() || _value == TaximeterStatusEnum.Stopped.getValue() || _value == TaximeterStatusEnum.Hired.getValue());
    }

    public boolean isStopped() {
        return _value == TaximeterStatusEnum.Stopped.getValue();
    }

    public byte getValue() {
        return _value;
    }
}
