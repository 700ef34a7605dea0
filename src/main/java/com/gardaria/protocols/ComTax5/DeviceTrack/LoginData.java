/*
 * Carries the identity sent at login: modem IMEI, SIM ICCID, taximeter car id, serial and type,
 * terminal type and hardware id, protocol version and the client date. The constructor sets the
 * listed strings to empty, the version to Ver.SubVer (1.4) and the date to a fixed 2008 value.
 * ClientDateTimeIsUTC and TaximeterType keep Java defaults.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;

class LoginData
{
    public String ModemIMEI;
    public boolean ClientDateTimeIsUTC;
    public String TaximeterCarID;
    public String TaximeterSerial;
    public String TaximeterType;
    public String TerminalType;
    public String TerminalHardwareID;
    public String SimICCID;

    public byte ClientProtocolVersion;
    public byte ClientProtocolSubVersion;
    public Date ClientDateTime;
    
    public LoginData()
    {
    	// Default values
        this.TerminalType = "";
        this.TerminalHardwareID = "";
        this.TaximeterSerial = "";
        this.TaximeterCarID = "";
        this.ModemIMEI = "";
        this.SimICCID = "";
        ClientProtocolVersion = Ver;
        ClientProtocolSubVersion = SubVer;       
        ClientDateTime = Utilities.DateTimeAndroidGet(2008, 0, 1).getTime();
    }

    public static final byte Ver = 1;
    public static final byte SubVer = 4;

    /**
     * super is Object, so the text starts with the default class-and-hash string, followed for
     * example by " pv:1.4 hw|serial|iccid".
     */
    @Override
    public String toString()
    {
        return 	super.toString() + 
        		String.format(" pv:%s.%s %s|%s|%s", ClientProtocolVersion, ClientProtocolSubVersion, TerminalHardwareID, TaximeterSerial, SimICCID);
    }
}
