/*
 * Declares the digital lines the library knows. Each constant holds a platform id, a readable
 * description, its intended direction and two default flags. DigitalIO takes one of these
 * constants and refuses it in its constructor when isAvailable is false. It then obtains the
 * platform manager by getID and, on open, uses isOutput to choose the direction written to the
 * pin. Availability is delegated to GpioManagerFactory by id, so it depends on the running
 * platform rather than on the enum itself.
 */
package com.gardaria.android.libio.gpio;

import com.gardaria.android.libplatforms.GpioManagerFactory;

public enum Digitals {
    // Output digitals
    DG_OUT_LVL_TRANSLATORS_OE(36, "Level Translators OE",true, false, true),
    DG_OUT_GPS_POWER(1, "GPS Power on/off",true, false, false),
    /**
     * Arguments are id, description, direction, default output value and default idle state; here
     * id 6 is an output whose default output value is true and whose default idle state is false.
     */
    DG_OUT_HUB_POWER(6, "Hub Power", true, true, false),
    DG_OUT_1(2, "Power Output 1",true, false, false),
    DG_OUT_2(3, "Power Output 2", true, false, false),
    DG_OUT_3(4, "Power Output 3",true, false, false),
    DG_OUT_DISK_BUSY(5, "Disk Busy", true, false, false),
    DG_OUT_MODEM1_IGT(15, "Modem 1 Ignition", true, false, false),
    DG_OUT_MODEM1_PD(16, "Modem 1 Power Down", true, false, false),
    DG_OUT_MODEM2_IGT(17, "Modem 2 Ignition", true, false, false),
    DG_OUT_MODEM2_PD(18, "Modem 2 Power Down", true, false, false),
    DG_OUT_SIM_SEL(19, "Modem SIM Selection", true, false, false),
    DG_OUT_AUX1(20, "AUX1", true, false, false),
    DG_OUT_AUX2(21, "AUX2", true, false, false),
    DG_OUT_PCO1(22, "PCO1", true, false, false),
    DG_OUT_PCO2(23, "PCO2", true, false, false),
    DG_OUT_PCO3(24, "PCO3", true, false, false),
    DG_OUT_M16CNVSS(25, "M16 CNVSS", true, false, false),
    DG_OUT_M16RESET(26, "M16 RESET", true, false, false),
    DG_OUT_MODEM_POWER_OFF(27, "Modem Power Off", true, false, false),
    DG_OUT_CAN_RESET(35, "CAN Reset", true, false, false),
    DG_OUT_CSI_PWREN(37, "CSI Power", true, false, false),
    DG_OUT_CSI1_RESET(38, "CSI 1 Reset", true, false, false),
    DG_OUT_CSI1_PWRDN(39, "CSI 1 Power Down", true, false, false),
    DG_OUT_CSI2_RESET(40, "CSI 2 Reset", true, false, false),
    DG_OUT_CSI2_PWRDN(41, "CSI 2 Power Down", true, false, false),
    DG_OUT_TOUCH_RESET(44, "Touch nRESET", true, true, false),
    /**
     * Id 42 sets all three flags to true: an output with default output value true and default
     * idle state true.
     */
    DG_OUT_FEC_RESET(42, "FEC Reset", true, true, true),
    DG_OUT_FEC_POWER(43, "FEC Power",true, true, false),
    DG_OUT_MODEM_UART_SEL(45, "Modem UART Selection", true, false, false),
    DG_OUT_VGA_POWER_DOWN(46, "VGA Power Down", true, false, false),
    DG_OUT_TIME_PULSE(47, "Time Pulse",  true, false, false),
    DG_OUT_CP2108_RESET1(48, "CP2108 1 nRESET", true, true, true),
    DG_OUT_CP2108_RESET2(49, "CP2108 2 nRESET", true, true, true),
    DG_OUT_TOUCH_WAKE_UP(50, "GT911 (Touch) Wake Up", true, false, false),

    // Input digitals
    DG_IN_IPRESHUT(150, "Pre-shutdown", false, false, false),
    /**
     * Input constants pass false for direction, so DigitalIO.open writes "in" when the pin reports
     * a different direction.
     */
    DG_IN_1(151, "Input 1", false, false, false),
    DG_IN_2(152, "Input 2", false, false, false),
    DG_IN_3(153, "Input 3", false, false, false),
    DG_IN_GPS_ANTENNA_POWER(155, "GPS Antenna Power", false, false, false),
    DG_IN_GPS_ANTENNA_DETECT(156, "GPS Antenna Detect", false, false, false),
    DG_IN_MDM1_MDM2_RI(157, "Modem 1 & 2 Ring Indicator", false, false, false),
    DG_IN_MODEM1_POWER_SENSE(158, "Modem 1 Power Sense", false, false, false),
    DG_IN_MODEM2_POWER_SENSE(159, "Modem 2 Power Sense", false, false, false),
    DG_IN_MODEM_CD(160, "Modem Carrier Detect", false, false, false),
    DG_IN_PCO4(154, "PCO4", false, false, false),
    DG_IN_BTS_POWER_SENSE(161, "BTS Power Sense", false, false, false),
    /**
     * The only input here whose default idle state is true.
     */
    DG_IN_TOUCH_NIRQ(162, "Touch nIRQ", false, false, true),

    /**
     * Outputs follow the inputs, so values() and ordinal() do not group constants by direction;
     * filter on isOutput instead of on position.
     */
    DG_OUT_USBSW_CP2108_1(7, "CP2108 1 Detach", true, false, true),
    DG_OUT_USBSW_CP2108_2(8, "CP2108 2 Detach", true, false, true),
    DG_OUT_USBSW_DOCKING1(9, "Docking 1 USB Detach", true, false, true),
    DG_OUT_USBSW_DOCKING2(10, "Docking 2 USB Detach", true, false, true),
    DG_OUT_USBSW_MODEM(11, "Modem USB Detach", true, false, true),
    DG_OUT_USBSW_EXPANSION(12, "Expansion USB Detach", true, false, true),
    DG_OUT_USBSW_SOCKET(13, "Lateral USB Socket Detach", true, false, true),
    DG_OUT_HUB_MDM_PWR(14, "Modem Hub Power", true, false, true),
    DG_OUT_SPI_UART_NRESET(28, "SPI-to-UART nRESET", true, false, false),
    DG_OUT_BLUETOOTH_POWER(29, "Bluetooth Power", true, false, false),
    DG_OUT_BLUETOOTH_RESET(30, "Bluetooth Reset", true, false, false),
    DG_OUT_WIFI_PWREN(32, "WiFi Power", true, false, false),
    DG_OUT_WIFI_NRESET(31, "WiFi nRESET", true, false, false),
    DG_OUT_BNO055_UART_RESET(101, "BNO055 RESET", true, false, false),
    DG_OUT_WIFI_LP_WAKEUP(33, "WiFi Low-Power Wakeup", true, false, false),
    DG_OUT_WIFI_ULP_WAKEUP(34, "WiFi Ultra Low-Power Wakeup", true, false, false),
    DG_OUT_WL8_COMBO_PWREN(55, "WiLink8 Power Enable", true, false, false),
    DG_OUT_WL8_WLAN_EN(51, "WiLink8 WLAN Enable", true, false, false),
    DG_OUT_WL8_BT_EN(56, "WiLink8 BT Enable", true, false, false),
    DG_OUT_WL8_WT12_RESET(54, "WiLink8 WT12 (BT) Reset", true, false, false),
    DG_OUT_WL8_BT_UART_RESET(52, "WiLink8 BT UART Reset", true, false, false),

    /**
     * Declared as outputs, so opening them through DigitalIO sets their direction to "out".
     */
    DG_UNKNOWN_68_979(68, "Unknown 68-979", true, false, false),
    DG_UNKNOWN_96_1007(96, "Unknown 96-1007", true, false, false),
    DG_OUT_SMARTBOX_LED_AITP(99, "SmartBox AITP LED", true, false, false),
    /**
     * Ids are not in declaration order and this one is 0, so look constants up by getID rather
     * than by ordinal.
     */
    DG_OUT_SMARTBOX_LED_USER(0, "SmartBox user LED", true, false, false),
    DG_OUT_SMARTBOX_LED_MODEM(58, "SmartBox modem LED", true, false, false);


    /**
     * Passed to GpioManagerFactory, both for the availability check and, through DigitalIO, to
     * obtain the pin's manager.
     */
    private int _id;                    /** The id of the digital */
    /**
     * DigitalIO.open compares this with the direction the pin reports and writes "out" or "in"
     * when the two differ.
     */
    private boolean _isOutput;          /** Whether the digital is an output pin */
    private boolean _defaultOutValue;   /** Default output value for this digital */
    private boolean _defaultIdleState;  /** The default idle state */
    private String _description;        /** Digital human readable description */

    /**
     * The parameter order differs from the field order: description comes second, followed by
     * direction, default output value and default idle state.
     */
    Digitals(int id, String description, boolean isOutput, boolean defaultOutValue, boolean defaultIdleState) {
        this._id = id;
        this._description = description;
        this._isOutput = isOutput;
        this._defaultOutValue = defaultOutValue;
        this._defaultIdleState = defaultIdleState;
    }

    public boolean getDefaultIdleState() {
        return this._defaultIdleState;
    }

    public boolean getDefaultOutValue() {
        return this._defaultOutValue;
    }

    public String getDescription() {
        return this._description;
    }

    public int getID() {
        return this._id;
    }

    /**
     * Whether the specified digital line is actually available on the current platform
     */
    public boolean isAvailable() {
        // Asks the factory on every call, with no caching here; a false result makes the DigitalIO
        // constructor throw IllegalArgumentException.
        return GpioManagerFactory.isAvailable(this.getID());
    }

    /**
     * Whether the digital is an output pin
     */
    public boolean isOutput() {
        // Fixed for each constant; the pin's actual direction is read separately through
        // DigitalIO.isOutput.
        return this._isOutput;
    }

}
