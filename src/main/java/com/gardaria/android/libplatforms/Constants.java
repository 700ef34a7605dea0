/*
 * Holds the property keys and code strings that HardwareDescriptor compares against. In a board
 * property such as X1E9Q60-2-16, characters 0-1 give the family code and characters 4-6 give the
 * SOC code. So X1 selects XONE and Q60 selects SC600.
 */
package com.gardaria.android.libplatforms;

class Constants {

    //region System Property Constants
    public static final String SYSPROP_BOARD = "gardaria.hwinfo.boardtype";

    public static final String SYSPROP_GPS_TYPE = "gardaria.hwinfo.gps";

    public static final String SYSPROP_SERIAL_PORTS = "gardaria.hwinfo.serialports";

    /**
     * When this property is non-empty, getAutorunPath returns it with a leading '/' in place of
     * any path below.
     */
    public static final String SYSPROP_RESTORE_PATH = "persist.gardaria.restore_path";

    public static final String AUTORUN_SCRIPT_PATH_LEGACY_SC20 = "/BOOTX1A20";

    public static final String AUTORUN_SCRIPT_PATH_LEGACY_SC200 = "/BOOTX1A200";

    public static final String AUTORUN_SCRIPT_PATH_LEGACY_SC600 = "/BOOTX1A600";

    public static final String AUTORUN_SCRIPT_PATH_LEGACY_SC680 = "/BOOTX1A680";

    /**
     * Chosen only for SC600 on an ATOMO10 board; other SC600 boards get the SC600 path.
     */
    public static final String AUTORUN_SCRIPT_PATH_LEGACY_ATOMO10 = "/BOOTA10A600";
    //endregion

    //region Board Data Format Constants
    public static final String GPS_TYPE_ON_CHIP = "OnChipDR";

    public static final String GPS_TYPE_L26ADR = "L26-ADR";
    //endregion

    //region Product Family Constants
    public static final String FAMILY_ATOMO = "AT";

    /**
     * SB and SH both map to ProductFamily.SMARTBOX; AT maps to ATOMO5 when the Android version is
     * 7, otherwise to ATOMO10.
     */
    public static final String FAMILY_SMARTBOX = "SB";

    public static final String FAMILY_SMARTHUB = "SH";

    public static final String FAMILY_XONE = "X1";

    public static final String FAMILY_ATOMO5 = "A5";

    public static final String FAMILY_ATOMO7 = "A7";
    //endregion

    //region Soc Type Constants
    public static final String LIB_SC20 = "SC20";

    public static final String LIB_SC200 = "SC200";

    public static final String LIB_SC600 = "SC600";

    public static final String LIB_SC680 = "SC680";

    public static final String SOC_CODE_SC20 = "Q20";

    public static final String SOC_CODE_SC200 = "QC8";

    public static final String SOC_CODE_SC600 = "Q60";

    public static final String SOC_CODE_SC680 = "Q68";
    //endregion
}
