/*
 * Holds a reduced tracking sample. It keeps client and GPS times with the same default dates as
 * TrackingFullData, reuses that class's FixMode, and adds position, GPS speed and heading, and
 * taximeter distance and speed.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;

class TrackingLiteData
{
    public Date ClientDateTime = Utilities.DateTimeAndroidGet(2008, 0, 1).getTime();
    public TrackingFullData.FixMode GpsFix;
    public int GpsLatitude;
    public int GpsLongitude;
    public byte GpsSpeed;
    public short GpsHeading;
    public Date GpsTime = Utilities.DateTimeAndroidGet(2008, 0, 1, true).getTime();
    public int TaximeterTotalDistance;
    public byte TaximeterSpeed;

    public TrackingLiteData()
    {
    }

    @Override
    public String toString()
    {
        // Puts the heading and the formatted GPS time in brackets first, then the client time and
        // the remaining fields separated by '|'.
        return String.format(
                    " [%s | %s] - %s|%s|%s|%s|%s|%s|%s)",
                    this.GpsHeading, Utilities.DateTimePrint(this.GpsTime), Utilities.DateTimePrint(this.ClientDateTime), this.GpsFix, this.GpsLatitude, this.GpsLongitude, this.GpsSpeed, this.TaximeterTotalDistance, this.TaximeterSpeed);

    }
}
