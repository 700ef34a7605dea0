/*
 * Integer IDs for digital lines: the DDK_GPIO_PORT group, DG_OUT_ output IDs from 0 to 101 and
 * DG_IN_ input IDs from 150 to 162. Many names share one value, and several outputs are -1, the
 * same value as PIN_UNUSED. An ID alone therefore does not tell which name produced it. A Java
 * switch cannot list two names with the same value as separate case labels, because that fails to
 * compile.
 */
package com.gardaria.android.libplatforms;

@SuppressWarnings("unused")
public class DigitalIDs {

    /**
     * Marker value; every output set to -1 below compares equal to it, e.g. DG_OUT_USBSW_WIFI ==
     * PIN_UNUSED is true.
     */
    public static final int PIN_UNUSED                                  = -1;

    /**
     * Ports 1 to 6 reuse the values of DG_OUT_GPS_POWER through DG_OUT_HUB_POWER (also 1 to 6), so
     * a bare int does not say which group it came from.
     */
    public static final int DDK_GPIO_PORT1                              = 1;
    public static final int DDK_GPIO_PORT2                              = 2;
    public static final int DDK_GPIO_PORT3                              = 3;
    public static final int DDK_GPIO_PORT4                              = 4;
    public static final int DDK_GPIO_PORT5                              = 5;
    public static final int DDK_GPIO_PORT6                              = 6;

    /**
     * Output IDs are not in declaration order and repeat; for example DG_OUT_USBSW_EXT3,
     * DG_OUT_USBSW_EXPANSION and DG_OUT_USBSW_CAM are all 12.
     */
    public static final int DG_OUT_GPS_POWER                            = 1;
    public static final int DG_OUT_1                                    = 2;
    public static final int DG_OUT_2                                    = 3;
    public static final int DG_OUT_3                                    = 4;
    public static final int DG_OUT_DISK_BUSY                            = 5;
    public static final int DG_OUT_HUB_POWER                            = 6;
    public static final int DG_OUT_USBSW_FTDI1                          = 7;
    public static final int DG_OUT_USBSW_FTDI2                          = 8;
    /**
     * Set to -1 rather than a channel number, so it equals PIN_UNUSED.
     */
    public static final int DG_OUT_USBSW_WIFI                           = -1;
    public static final int DG_OUT_USBSW_CH3                            = 9;
    public static final int DG_OUT_USBSW_CH4                            = 10;
    public static final int DG_OUT_USBSW_EXT3                           = 12;
    public static final int DG_OUT_USBSW_MODEM                          = 11;
    /**
     * DG_OUT_USBSW_DOCKING2 equals DG_OUT_USBSW_CH4 (10) and DG_OUT_USBSW_DOCKING1 equals
     * DG_OUT_USBSW_CH3 (9).
     */
    public static final int DG_OUT_USBSW_DOCKING2                       = 10;
    public static final int DG_OUT_USBSW_DOCKING1                       = 9;
    public static final int DG_OUT_USBSW_SOCKET                         = 13;
    public static final int DG_OUT_USBSW_EXPANSION                      = 12;
    public static final int DG_OUT_USBSW_CAM                            = 12;
    public static final int DG_OUT_HUB_MDM_PWR                          = 14;
    /**
     * The MODEM_IGT and MODEM_PD names equal MODEM1_IGT and MODEM1_PD (15 and 16); the second
     * modem has its own 17 and 18.
     */
    public static final int DG_OUT_MODEM_IGT                            = 15;
    public static final int DG_OUT_MODEM_PD                             = 16;
    public static final int DG_OUT_MODEM1_IGT                           = 15;
    public static final int DG_OUT_MODEM1_PD                            = 16;
    public static final int DG_OUT_MODEM2_IGT                           = 17;
    public static final int DG_OUT_MODEM2_PD                            = 18;
    public static final int DG_OUT_SIM_SEL                              = 19;
    public static final int DG_OUT_AUX1                                 = 20;
    public static final int DG_OUT_AUX2                                 = 21;
    public static final int DG_OUT_PCO1                                 = 22;
    public static final int DG_OUT_PCO2                                 = 23;
    public static final int DG_OUT_PCO3                                 = 24;
    /**
     * 154 lies inside the input range and equals DG_IN_PCO4, so the output and input PCO4 names
     * share one ID; PCO1 to PCO3 are 22 to 24.
     */
    public static final int DG_OUT_PCO4                                 = 154;
    public static final int DG_OUT_M16CNVSS                             = 25;
    public static final int DG_OUT_M16RESET                             = 26;
    public static final int DG_OUT_MODEM_POWER_OFF                      = 27;
    public static final int DG_OUT_SPI_UART_NRESET                      = 28;
    public static final int DG_OUT_BLUETOOTH_POWER                      = 29;
    public static final int DG_OUT_BLUETOOTH_RESET                      = 30;
    public static final int DG_OUT_BT_MIC_SEL                           = -1;
    public static final int DG_OUT_WIFI_NRESET                          = 31;
    public static final int DG_OUT_WIFI_PWREN                           = 32;
    public static final int DG_OUT_WIFI_LP_WAKEUP                       = 33;
    public static final int DG_OUT_WIFI_ULP_WAKEUP                      = 34;
    public static final int DG_OUT_CAN_RESET                            = 35;
    /**
     * Same ID as DG_OUT_CAN_RESET (35).
     */
    public static final int DG_OUT_CAN2_RESET                           = 35;
    public static final int DG_OUT_LVL_TRANSLATORS_OE                   = 36;
    public static final int DG_OUT_CSI_PWREN                            = 37;
    /**
     * Reset and power-down alternate in value: CSI1 reset is 38 and power-down 39; CSI2 reset is
     * 40 and power-down 41.
     */
    public static final int DG_OUT_CSI1_PWRDN                           = 39;
    public static final int DG_OUT_CSI1_RESET                           = 38;
    public static final int DG_OUT_CSI2_PWRDN                           = 41;
    public static final int DG_OUT_CSI2_RESET                           = 40;
    public static final int DG_OUT_VIDEO_CAM_POWER                      = -1;
    public static final int DG_OUT_CAM_LIGHT                            = -1;
    public static final int DG_OUT_FEC_RESET                            = 42;
    public static final int DG_OUT_FEC_POWER                            = 43;
    public static final int DG_OUT_TOUCH_RESET                          = 44;
    public static final int DG_OUT_MODEM_UART_SEL                       = 45;
    public static final int DG_OUT_VGA_POWER_DOWN                       = 46;
    /**
     * DG_OUT_PCOPULSES and DG_OUT_TIME_PULSE are both 47.
     */
    public static final int DG_OUT_PCOPULSES                            = 47;
    public static final int DG_OUT_TIME_PULSE                           = 47;
    public static final int DG_OUT_CP2108_RESET1                        = 48;
    /**
     * DG_OUT_USBSW_CP2108_1 and DG_OUT_USBSW_CP2108_2 reuse 7 and 8, the values of
     * DG_OUT_USBSW_FTDI1 and DG_OUT_USBSW_FTDI2, while the CP2108 reset lines have their own 48
     * and 49.
     */
    public static final int DG_OUT_USBSW_CP2108_1                       = 7;
    public static final int DG_OUT_CP2108_RESET2                        = 49;
    public static final int DG_OUT_USBSW_CP2108_2                       = 8;
    public static final int DG_OUT_TOUCH_WAKE_UP                        = 50;
    public static final int DG_OUT_WL8_WLAN_EN                          = 51;
    public static final int DG_OUT_WL8_BT_UART_RESET                    = 52;
    public static final int DG_OUT_WL8_FEC_RESET                        = 53;
    public static final int DG_OUT_AUXUSBUART_ON                        = -1;
    public static final int DG_OUT_WL8_WT12_RESET                       = 54;
    public static final int DG_OUT_WL8_COMBO_PWREN                      = 55;
    public static final int DG_OUT_WL8_BT_EN                            = 56;
    public static final int DG_OUT_RFID_ON                              = -1;
    public static final int DG_OUT_WL8_IP_UART_RESET                    = 57;
    public static final int DG_OUT_OAUDSW                               = -1;
    /**
     * From here the values leave the consecutive run that ends at 57: 99, 96, 101 and 68, then 58
     * and 0.
     */
    public static final int DG_OUT_SMARTBOX_LED_AITP                    = 99;
    public static final int DG_UNKNOWN_96_1007                          = 96;
    public static final int DG_OUT_BNO055_UART_RESET                    = 101;
    public static final int DG_UNKNOWN_68_979                           = 68;
    /**
     * DG_OUT_SMARTBOX_LED_MODEM and DG_OUT_WL8_BUF_EN are both 58.
     */
    public static final int DG_OUT_SMARTBOX_LED_MODEM                   = 58;
    public static final int DG_OUT_WL8_BUF_EN                           = 58;
    /**
     * 0 is the lowest output ID here and differs from PIN_UNUSED (-1).
     */
    public static final int DG_OUT_SMARTBOX_LED_USER                    = 0;

    /**
     * Input IDs start at 150, above every output except DG_OUT_PCO4 (154), and run to 162.
     */
    public static final int DG_IN_IPRESHUT                              = 150;
    public static final int DG_IN_1                                     = 151;
    public static final int DG_IN_2                                     = 152;
    public static final int DG_IN_3                                     = 153;
    public static final int DG_IN_PCO4                                  = 154;
    public static final int DG_IN_GPS_ANTENNA_POWER                     = 155;
    public static final int DG_IN_GPS_ANTENNA_DETECT                    = 156;
    /**
     * DG_IN_MDM1_MDM2_RI and DG_IN_MODEM_RI are both 157.
     */
    public static final int DG_IN_MDM1_MDM2_RI                          = 157;
    public static final int DG_IN_MODEM_RI                              = 157;
    /**
     * DG_IN_MODEM1_POWER_SENSE and DG_IN_MODEM_POWER_SENSE share 158; the second modem has 159.
     */
    public static final int DG_IN_MODEM1_POWER_SENSE                    = 158;
    public static final int DG_IN_MODEM_POWER_SENSE                     = 158;
    public static final int DG_IN_MODEM2_POWER_SENSE                    = 159;
    public static final int DG_IN_MODEM_CD                              = 160;
    public static final int DG_IN_BTS_POWER_SENSE                       = 161;
    public static final int DG_IN_TOUCH_NIRQ                            = 162;
}
