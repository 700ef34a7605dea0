/*
 * Plain holder for one GPS sample; every field keeps its Java default, Time null, until assigned.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Date;

public class GPSData {

    public int Latitude;

    public int Longitude;

    public int Speed;

    public short Heading;

    public Date Time;

    public byte Fix;

    public int Satellites;

    public int HDOP;

}
