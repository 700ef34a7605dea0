/*
 * Holds one GPS fix on top of the latitude/longitude base class: speed, heading, time, tick count,
 * fix mode and a description. Values are filled through the Set overloads or the individual
 * setters and can be copied into another instance. Static helpers format any IGpsPosition as
 * readable text or as an NMEA RMC sentence with checksum.
 */
package com.gardaria.protocols.Gps;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;
import java.util.Locale;

public class GpsPosition extends GeoPosition implements IGpsPosition {
    /**
     * Speed is stored in m/s; the km/h getter and toString multiply by 3.6.
     */
    double _speed,_heading;
    long _ticks;
    Date _date;
    private String _desc;
    IFixMode.FixModeEnum _fixMode=IFixMode.FixModeEnum.NoFix;

    @Override
    public double Speed_ms() { return _speed;}

    @Override
    public double Speed_kmh() {
        return _speed*3.6;
    }

    @Override
    public double Heading_deg() {
        return _heading;
    }

    @Override
    public double Heading_rad() {
        return _heading*(Math.PI/180);
    }


    @Override
    public IFixMode.FixModeEnum FixMode() {
        return _fixMode;
    }

    @Override
    public boolean Fix() {
        return _fixMode == IFixMode.FixModeEnum.Fix || _fixMode == IFixMode.FixModeEnum.Fix3D;
    }

    @Override
    public Date GpsTime() {
        return _date;
    }

    @Override
    public long Ticks() {
        return _ticks;
    }

    public void FixModeSet(IFixMode.FixModeEnum fix) {_fixMode=fix;}
    public void GpsTimeSet(Date time) { _date = time;}
    public void SpeedSet(double speed) {_speed=speed;}
    public void TicksSet(long ticks) { _ticks = ticks; }
    public void HeadingSet(double heading) { _heading=heading;}


    /**
     * Takes km/h from the RMC record and stores m/s, but stamps the current tick count rather than
     * the RMC's own ticks, and leaves the fix mode unchanged.
     */
    public void Set(GpsParser.RmcData data)
    {
        Set(data.Latitude_deg,data.Longitude_deg,data.Speed_kmH/3.6,data.Direction_deg,data.GpsTime,Utilities.GetTickCount());
    }

    public void Set(double lat,double lon, double speed, double heading,Date time)
    {
        Set(lat,lon,speed,heading,time,Utilities.GetTickCount());
    }

    public void Set(double lat, double lon,double speed, double heading, Date time, long ticks)
    {
        Set(lat,lon);
        _speed=speed;
        _heading=heading;
        _date=time;
        _ticks=ticks;
    }

    /**
     * Copies this instance's fields into the argument; the Date is assigned by reference, so both
     * instances share the same Date object.
     */
    public void Copy(GpsPosition clone)
    {
        clone._lat=_lat;
        clone._lon=_lon;
        clone._desc=_desc;
        clone._ticks=_ticks;
        clone._heading=_heading;
        clone._speed=_speed;
        clone._date=_date;
        clone._fixMode=_fixMode;
    }

    public GpsPosition Copy()
    {
        GpsPosition p=new GpsPosition();
        Copy(p);
        return p;
    }

    /**
     * Reads through the interface getters, so it works for RmcData as well as GpsPosition; a null
     * time prints "date N/A".
     */
    public static String toString(IGpsPosition p)
    {
        return String.format("%.8f\u00b0,%.8f\u00b0,%.2fkm/h,%.2f\u00b0N,%s [%d] [%s]", p.Latitude_deg(),p.Longitude_deg(),p.Speed_kmh(),p.Heading_deg(),p.GpsTime()==null?"date N/A":Utilities.DateTimePrint(p.GpsTime(),true),p.Ticks(),p.FixMode());
    }

    @Override
    public String toString()
    {
        return String.format("%.8f\u00b0,%.8f\u00b0,%.2fkm/h,%.2f\u00b0N,%s [%d] [%s]", _lat,_lon,_speed*3.6,_heading,_date==null?"date N/A":Utilities.DateTimePrint(_date,true),_ticks,_fixMode);
    }

    /**
     * Builds an RMC sentence from any position; with no time, both the time and date fields are
     * left empty, and no line terminator is appended.
     */
    public static String toRMC(IGpsPosition g)
    {
        StringBuilder b=new StringBuilder();
        b.append("$GPRMC,");
        //time
        if (g.GpsTime()!=null)
            b.append(Utilities.DateTimePrint(g.GpsTime(),"HHmmss"));
        b.append(",");
        //valid fix
        if (g.Fix())
            b.append("A,");
        else b.append("V,");
        //lat
        double c=Math.floor(Math.abs(g.Latitude_deg()));
        // Whole degrees, then minutes padded to two digits: 45.51 gives "45" and "30.600000",
        // 48.1173 gives "48" and "07.038000".
        b.append(String.format("%02.0f",c));
        b.append(String.format(Locale.US, "%09.6f",(Math.abs(g.Latitude_deg())-c)*60.0));
        if (g.Latitude_deg()>=0) b.append(",N,");
        else b.append(",S,");
        //lon
        c=Math.floor(Math.abs(g.Longitude_deg()));
        // Longitude uses three degree digits: -7.25 gives "007", "15.000000" and ",W,".
        b.append(String.format("%03.0f",c));
        b.append(String.format(Locale.US, "%09.6f",(Math.abs(g.Longitude_deg())-c)*60.0));
        if (g.Longitude_deg()>=0) b.append(",E,");
        else b.append(",W,");
        //speed
        b.append(String.format(Locale.US, "%03.1f",g.Speed_kmh()/1.852));
        b.append(",");
        //heading
        b.append(String.format(Locale.US, "%03.1f",g.Heading_deg()<0?360+g.Heading_deg():g.Heading_deg()));
        b.append(",");
        //date
        if (g.GpsTime()!=null) { b.append(Utilities.DateTimePrint(g.GpsTime(), "ddMM"));b.append(String.format("%02d", g.GpsTime().getYear()-100)); }
        //magnetic
        b.append(",,");
        // The checksum is computed over the text built so far, before the '*', and appended in
        // hex.
        byte crc=Utilities.NMEAcrcEvaluate(b.toString());
        b.append("*").append(SerializeData.ToHexString(crc));
        return b.toString();
    }

    public String toRMC()
    {
        return toRMC(this);
    }

    @Override
    public String Description()
    {
        return _desc;
    }

    public void DescriptionSet(String desc) {_desc=desc;}



}
