/*
 * Pairs six virtual key stroke operations with byte codes 1 to 6; getValue(byte) scans the
 * constants and returns null for any other byte, such as 0.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum VirtualKeyStrokeOperationEnum {
    TripStart((byte) 1),
    TripStop((byte) 2),
    TripEnd((byte) 3),
    PrintLastTicket((byte) 4),
    ActivateSurchargeMenu((byte) 5),
    DeactivateSurchargeMenu((byte) 6);

    private byte _value;

    VirtualKeyStrokeOperationEnum(byte value) {
        _value = value;
    }

    public static VirtualKeyStrokeOperationEnum getValue(byte value) {
        for (VirtualKeyStrokeOperationEnum operation : VirtualKeyStrokeOperationEnum.values()) {
            if (operation.Value() == value) {
                return operation;
            }
        }
        return null;
    }

    /**
     * The code accessor is named Value(), not getValue() as in the other enums here.
     */
    public byte Value() {
        return _value;
    }
}
