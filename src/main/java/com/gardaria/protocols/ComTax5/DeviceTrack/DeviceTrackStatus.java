/*
 * Holds the mutable state of the tracking link: link status, taximeter and GPS readings,
 * destination, current address, power and alarm flags, and timestamps of the last DNS check,
 * tracking sends and received message. ThreadCheckConn reads and writes these package-private
 * fields directly. The *Span methods turn timestamps into whole seconds elapsed before
 * Utilities.DateTimeNow. StatusSet is the path that reports status changes to the
 * DeviceTrackManager given to the constructor.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.android.libcomtax2.taximeter.objects.ClockData;
import com.gardaria.android.libcomtax2.taximeter.objects.ExtendedStatus;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.OdometerData;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterStatus;
import com.gardaria.protocols.Gps.GpsParser;
import com.gardaria.protocols.Utils.Utilities;

import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

class DeviceTrackStatus
{
    DeviceTrackStatusEnum _status;
    DeviceTrackManager _dtm;

    /**
     * The initial Disabled status is assigned directly, so the manager gets no change notification
     * for it.
     */
    public DeviceTrackStatus(DeviceTrackManager dtm)
    {
        _status = DeviceTrackStatusEnum.Disabled;
        _dtm = dtm;
        Gps_Antenna = 2;
    }

    boolean IsShuttingDown;
    
    boolean TaxInited;
    String Tax_CarID;
    String Tax_Serial;
    boolean Tax_Connected;
    
    HashMap<String, Boolean> Tax_Ct2MsgAutosaveOnFailure;
    HashMap<String, Boolean> Tax_Ct2MsgResend;
    List<String> Tax_Ct2ResendOnce;
    boolean Ct5_ResendingMessage;
    
    boolean Accident;
    boolean Closing;
    boolean InternetConnected;
    boolean Gps_Comunicating;
    boolean Gps_SampleReceived;
    byte Gps_Antenna;
    GpsParser.RmcData Gps_Rmc;
    GpsParser.GsaData Gps_Gsa;
    
    boolean EngineStatus;
    TaximeterStatus Tax_MeterStatus;
    ClockData Tax_Clock;
    OdometerData Tax_Odometer;
    GeneralInfo Tax_GeneralInfo;
    ExtendedStatus Tax_ExtStatus;

    long Tax_ExtStatusFare;
    long DriverID;
    long CurrentTripID;

    int DestinationLat;
    int DestinationLon;

    InetAddress CurrentIP;
    String CurrentAddess;

    boolean PowerDisconnected;
    boolean PowerDisconnectThreadActive;

    boolean IsInAlarm;
    
    Date LastPowerDisconnect;
    Date LastLiteTracking;
    long LastLiteTrackingDist;
    Date LastFullTracking;
    Date LastReceivedMessage;
    Date LastCheckedDns;

    public void DestinationSet(int lat, int lon)
    {
        this.DestinationLat = lat;
        this.DestinationLon = lon;
    }

    /**
     * True for both Disabled and Disconnected, that is, for every state except Connected.
     */
    public boolean ForceFailure()
    {
        return _status != DeviceTrackStatusEnum.Connected;
    }

    /**
     * A missing GSA sentence or a fix mode below 2 counts as NoFix. Higher values are mapped
     * through TrackingFullData.FixMode.Value.
     */
    public TrackingFullData.FixMode Gps_FixMode()
    {    
    	if (this.Gps_Gsa == null || this.Gps_Gsa.FixMode < 2)
    		return TrackingFullData.FixMode.NoFix;
    	else
    		return TrackingFullData.FixMode.Value(this.Gps_Gsa.FixMode);
    }

    public DeviceTrackStatusEnum Status()
    { 
        return _status; 
    }

    /**
     * Needs LastCheckedDns to be non-null. The millisecond difference is divided by 1000 and
     * truncated, so 1999 ms gives 1.
     */
    public long LastCheckedDnsSpan()
    { 
        return (Utilities.DateTimeNow().getTime() - LastCheckedDns.getTime()) / 1000; 
    }

    public long LastFullTrackingSpan()
    { 
        return (Utilities.DateTimeNow().getTime() - LastFullTracking.getTime()) / 1000; 
    }

    /**
     * Returns 0 when no odometer reading exists yet. Otherwise it returns distance since the
     * lite-tracking baseline: with TotalDistance 12500 and LastLiteTrackingDist 12200 it returns
     * 300, above the default TrackingLiteDistance of 200 that ThreadCheckConn compares against.
     */
    public long LastLiteTrackingDistDiff()
    {
        if (this.Tax_Odometer == null)
            return 0;
        else
            return this.Tax_Odometer.TotalDistance - this.LastLiteTrackingDist; 
    }

    public long LastLiteTrackingSpan()
    { 
    	return (Utilities.DateTimeNow().getTime() - LastLiteTracking.getTime()) / 1000; 
    }

    public long LastReceivedMessageSpan()
    { 
        return (Utilities.DateTimeNow().getTime() - LastReceivedMessage.getTime()) / 1000; 
    }
    
    /**
     * An unconnected taximeter or a missing meter status overrides everything and gives
     * Disconnected. Meter statuses other than the three listed collapse to Others.
     */
    public TrackingFullData.TaximeterStateEnum Tax_State()
    {
    	if (!this.Tax_Connected || this.Tax_MeterStatus == null)
    		return TrackingFullData.TaximeterStateEnum.Disconnected;
		else
	        switch (this.Tax_MeterStatus)
	        {
	            case Hired:
	                return TrackingFullData.TaximeterStateEnum.Hired;
	            case Stopped:
	                return TrackingFullData.TaximeterStateEnum.Stopped;
	            case ForHire:
	                return TrackingFullData.TaximeterStateEnum.ForHire;
	            default:
	                return TrackingFullData.TaximeterStateEnum.Others;
	        }
    }
    
    /**
     * Notifies only on a real change, so ThreadCheckConn setting Disconnected again on every pass
     * without a network does not repeat the callback.
     */
    public void StatusSet(DeviceTrackStatusEnum status)
    {
        if (this._status != status)
        {
            this._status = status;
            this._dtm.OnDeviceTrackStatusChanged(status);
        }
    }
}
