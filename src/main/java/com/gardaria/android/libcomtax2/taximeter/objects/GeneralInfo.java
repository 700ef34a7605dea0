package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libutility.conversions.StringUtility;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Calendar;

/**
 * The type General info.
 */
public class GeneralInfo {

    /**
     * Vehicle id.
     */
    public String VehicleID;

    /**
     * Driver id.
     */
    public int DriverID;

    /**
     * Taximeter status 2.
     */
    public TaximeterStatus TaximeterStatus_2;

    /**
     * General info release number.
     */
    public byte GeneralInfoReleaseNumber;

    /**
     * Taximeter family id.
     */
    public TaximeterFamilyID TaximeterFamilyId;

    /**
     * Firmware core version.
     */
    public byte FirmwareCoreVersion;

    /**
     * Firmware custom code.
     */
    public int FirmwareCustomCode;

    /**
     * Firmware version number.
     */
    public byte FirmwareVersionNumber;

    /**
     * Firmware sub version number.
     */
    public byte FirmwareSubVersionNumber;

    /**
     * The Hardware version.
     */
    public HardwareVersions HardwareVersion;

    /**
     * Firmware country name.
     */
    public String FirmwareCountryName;

    /**
     * Firmware date.
     */
    public String FirmwareDate;

    /**
     * Data flash test.
     */
    public DataFlashTestEnum DataFlashTest;

    /**
     * Data flash over used pages.
     */
    public byte DataFlashOverUsedPages;

    /**
     * Gate array version.
     */
    public byte GateArrayVersion;

    /**
     * Taximeter k constant.
     */
    public int Taximeter_K_Constant;

    /**
     * Decimal digits for money 2.
     */
    public DecimalDigitsForMoney DecimalDigitsForMoney_2;

    /**
     * Taximeter setup.
     */
    public SetupFlags TaximeterSetup;

    /**
     * Tariffs crc.
     */
    public int TariffsCrc;

    /**
     * Current date time.
     */
    public Calendar CurrentDateTime;

    /**
     * Current date time raw.
     */
    public int CurrentDateTimeRaw;

    /**
     * Taximeter nazionalization setup.
     */
    public NationalizationSetupFlags TaximeterNazionalizationSetup;

    /**
     * Mes size.
     */
    public byte MesSize;

    /**
     * Mes quantity.
     */
    public byte MesQuantity;

    /**
     * Firmware name.
     */
    public String FirmwareName;

    /**
     * The Hardware id.
     */
    public String HardwareID = "0000000000000000";

    /**
     * The Imei.
     */
    public String IMEI = "000000000000000";

    /**
     * Instantiates a new General info.
     *
     * @param fields  the fields
     * @param version the version
     */
    public GeneralInfo(MessageField[] fields, int version) {

        // Trailing '\0' padding is trimmed from the fixed-width string fields; HardwareID and IMEI
        // are stored without this trim.
        this.VehicleID = StringUtility.trim((String) fields[0].value, '\0');

        // DriverID is narrowed from long to int, so it is exact only within the int range.
        this.DriverID = (int) ((Long) fields[1].value).longValue();

        this.TaximeterStatus_2 = TaximeterStatus.getValue(((Byte) fields[2].value).byteValue());

        this.GeneralInfoReleaseNumber = (Byte) fields[4].value;

        this.TaximeterFamilyId = TaximeterFamilyID.getValue(((Byte) fields[5].value).byteValue());

        this.FirmwareCoreVersion = (Byte) fields[6].value;

        this.FirmwareCustomCode = (Integer) fields[7].value;

        this.FirmwareVersionNumber = (Byte) fields[8].value;

        this.FirmwareSubVersionNumber = (Byte) fields[9].value;

        this.HardwareVersion = HardwareVersions.getValue(((Byte) fields[10].value).byteValue());

        this.FirmwareCountryName = StringUtility.trim((String) fields[13].value, '\0');

        this.FirmwareDate = StringUtility.trim((String) fields[14].value, '\0');

        // Field 15 packs three values in its bytes 0, 1 and 2, so it must hold at least 3 bytes.
        byte[] data = (byte[]) fields[15].value;

        this.DataFlashTest = DataFlashTestEnum.getValue(data[0]);

        this.DataFlashOverUsedPages = data[1];

        this.GateArrayVersion = data[2];

        this.Taximeter_K_Constant = (int) ((Long) fields[16].value).longValue();

        this.DecimalDigitsForMoney_2 = DecimalDigitsForMoney.getValue(((Byte) fields[17].value).byteValue());

        // Only byte 1 of field 18 is used for the setup flags, so the field must hold at least 2
        // bytes.
        data = (byte[]) fields[18].value;

        this.TaximeterSetup = new SetupFlags(data[1]);

        this.TariffsCrc = (Integer) fields[19].value;

        // TaximeterSetup must be built before this point, because it chooses the base year: 2008
        // when its flag is set, otherwise 1988.
        int year = 1988;

        if (this.TaximeterSetup.isBaseYear2008()) {

            year = 2008;

        }

        this.CurrentDateTime = Utilities.DateTimeAndroidGet(year, 0, 1, false);

        // Field 20 is a count of minutes added to the base date; for example, 1440 gives the day
        // after the base date.
        Utilities.DateTimeAddMinutes(this.CurrentDateTime, ((Integer) fields[20].value).intValue());

        this.TaximeterNazionalizationSetup = new NationalizationSetupFlags(((Byte) fields[21].value).byteValue());

        this.MesSize = (Byte) fields[22].value;

        this.MesQuantity = (Byte) fields[23].value;

        this.FirmwareName = StringUtility.trim((String) fields[24].value, '\0');

        // HardwareID is read only for version 115 and above, and IMEI only for 131 and above.
        // Older versions keep the all-zero default strings.
        if (version >= 115) {
            this.HardwareID = (String) fields[25].value;

            if (version >= 131) {
                this.IMEI = (String) fields[27].value;
            }
        }
    }
}
