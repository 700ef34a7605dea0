/*
 * Turns a stream of NMEA sentences into position, fix, satellite and dead-reckoning data and
 * pushes it to registered listeners. Each sentence arrives through onNmeaMessage and is routed by
 * its header to ParseRMC, ParseGSA, ParseGSV or ParseDRK. Consecutive GSA sentences are merged
 * into one GsaData and consecutive GSV sentences into one satellite list. Each run is delivered
 * only when a sentence of another type arrives, so results always lag by one sentence. Parsed
 * results live in shared fields between calls, and ParseGSA reads the latest RMC and GSA results
 * to decide its fix mode.
 */
package com.gardaria.protocols.Gps;

import android.location.OnNmeaMessageListener;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.ErrorLogger;
import unnamed.MessageFormatter;

public class GpsParser implements OnNmeaMessageListener
{
    

    /**
     * Receives the GSA fix mode and RMC speed once for each position cycle, just before listeners
     * are notified.
     */
    GpsCounters _counters = new GpsCounters();
    private List<IGpsListener> _evGps = new ArrayList<IGpsListener>();
    private List<IDeadReckoningListener>_evDr = new ArrayList<IDeadReckoningListener>();
    static final String TAG = "GPSPARSER";
    /**
     * True while a run of consecutive GSA (or GSV) sentences is being collected; the first
     * sentence of another type clears it and triggers delivery.
     */
    boolean _rxgsa = false, _rxgsv = false;
    /**
     * _rmcPrev and _gsaPrev start as empty objects, so RmcPrev() and GsaPrev() never return null;
     * _rmc and _gsa stay null until the first sentence of each type.
     */
    private RmcData _rmc, _rmcPrev = new RmcData();
    private GsaData _gsa, _gsaPrev = new GsaData();
    /**
     * Replaced by a fresh list at the start of each GSV run, so a list already handed to listeners
     * is never appended to later.
     */
    private ArrayList<SatelliteData> _sats = new ArrayList<SatelliteData>();
    private DrkData _drk;

    /** Check if string is RMC message */
    private boolean CheckRMC(String code) {
    return code.startsWith("$GPRMC") || code.startsWith("$GNRMC");
    }
    /** Check if string is GSA message. */
    private boolean CheckGSA(String code) {
        return code.startsWith("$GPGSA") || code.startsWith("$GNGSA");
    }

    private boolean CheckGSV(String line) {
        // Accepts any talker starting with "G" ($GPGSV, $GLGSV, ...) by checking the three
        // characters after the two-letter talker id.
        return line.startsWith("$G") && Utilities.SubString(line, 3, 3).equals("GSV");
    }
    /**
     * Parse RMC sentence and extract all informations.
     * @param msg Message to process
     * @return Parsed data or null if the message is not an RMC sentence
     */
    public RmcData ParseRMC(String msg) {
        if (msg == null)
            return null;
        if (!msg.startsWith("$GPRMC") && !msg.startsWith("$GNRMC"))
            return null;

            RmcData n = new RmcData();
            n._ticks = Utilities.GetTickCount();
            // Splitting on both ',' and '*' keeps empty fields and puts the checksum in its own
            // last element; 1 is time, 2 status, 3 to 6 latitude/longitude with hemispheres, 7
            // speed, 8 course, 9 date.
            String[] s = Utilities.StringSplit(msg, ',', '*');
            n.IsFixing = (s[2]).startsWith("A");
            n.Latitude_deg = GetCoord(s[3], s[4]);
            n.Longitude_deg = GetCoord(s[5], s[6]);
            // Thousandths of a minute, truncated: 48.1173 degrees gives 2887038.
            n.Latitude_mmin = (int)(n.Latitude_deg * 60000);
            n.Longitude_mmin = (int)(n.Longitude_deg * 60000);
            // Field 7 is in knots; 10 knots becomes 18.52 km/h, and an empty or bad field gives 0.
            n.Speed_kmH = Utilities.TryParseDouble(s[7], 0D) * 1.852;
            n.Direction_deg = Utilities.TryParseDouble(s[8], 0D);
            if (!s[1].isEmpty() && !s[9].isEmpty()) {
                // Parse date/time
                try {
                    // A five-character time lacks the leading zero of the hour: "93519" gives
                    // 9:35:19, while "123519" takes the else branch and gives 12:35:19.
                    if (s[1].length() == 5) {
                        n.Hour = Integer.parseInt(Utilities.SubString(s[1], 0, 1));
                        n.Minute = Integer.parseInt(Utilities.SubString(s[1], 1, 2));
                        n.Second = Integer.parseInt(Utilities.SubString(s[1], 3, 2));
                    }
                    else {
                        n.Hour = Integer.parseInt(Utilities.SubString(s[1], 0, 2));
                        n.Minute = Integer.parseInt(Utilities.SubString(s[1], 2, 2));
                        n.Second = Integer.parseInt(Utilities.SubString(s[1], 4, 2));
                    }
                    if (s[9].length() == 5) {
                        n.Hour = Integer.parseInt(Utilities.SubString(s[9], 0, 1));
                        n.Minute = Integer.parseInt(Utilities.SubString(s[9], 1, 2));
                        n.Second = Integer.parseInt(Utilities.SubString(s[9], 3, 2));
                    }
                    else {
                        // The date field is ddMMyy, and the two-digit year is offset into the
                        // 2000s.
                        n.Day = Integer.parseInt(Utilities.SubString(s[9], 0, 2));
                        n.Month = Integer.parseInt(Utilities.SubString(s[9], 2, 2));
                        n.Year = 2000 + Integer.parseInt(Utilities.SubString(s[9], 4, 2));
                    }
                    // Month is passed zero-based, hence the minus one.
                    n.GpsTime = Utilities.DateTimeAndroidGet(n.Year, n.Month - 1, n.Day, n.Hour, n.Minute, n.Second, 0, true).getTime();

                }
                catch (Exception ex)
                {
                    // Any number format or substring failure in the time or date fields replaces
                    // the GPS time with the UTC base time from Utilities instead of leaving it
                    // null.
                    n.GpsTime = Utilities.DateTimeTaximeterBase(TimeZone.getTimeZone("UTC")).getTime();

                }
            }
            // Trailing fields are copied only when the sentence is long enough; otherwise Mode and
            // Status keep their empty-string defaults.
            if (s.length > 12)
                n.Mode = s[12];
            if (s.length > 13)
                n.Status = s[13];
            return n;
        }

/**
 * Adds the satellite PRNs of another GSA sentence to an existing GsaData, without touching fix
 * mode or DOP values; onNmeaMessage uses it for the second and later GSA sentences of a run, and
 * it acts only on $GNGSA.
 */
public void ParseGSA(String msg, GsaData e) {
        if ((msg != null) && msg.startsWith("$GNGSA")) {
            String[] s = Utilities.StringSplit(msg, ',', '*');
            for (int i = 0; i < 12; ++i) {
                byte prn = Utilities.TryParseByte((s[3 + i]), (byte)0);
                if (prn != 0)
                    e.SatellitesUsed.add(prn);
            }
        }
    }
 /**
 * Parse GSA sentence.
 * @param msg NMEA message to process
 * @return GsaData object, or null if the message is not a GSA sentence
 */
public GsaData ParseGSA(String msg) {
        // When called from onNmeaMessage, _gsa still holds the result of the previous GSA run and
        // _rmc the latest RMC, which is what the fix-mode carry-over below compares against.
        if ((msg != null) && (msg.startsWith("$GPGSA") || msg.startsWith("$GNGSA"))) {
            GsaData e = new GsaData();
            String[] s = Utilities.StringSplit(msg, ',', '*');
            e.FixMode = (byte)Utilities.TryParseInt((s[2]), 0);
            // Keep the previous fix mode (at least 2D) while RMC still reports a fix
            if (e.FixMode <= GsaData.FIxMode_NoFix && _gsa != null && _rmc != null && _rmc.Fix())
                e.FixMode = (_gsa.FixMode > GsaData.FIxMode_NoFix) ? _gsa.FixMode : GsaData.FIxMode_2DFix;
            // Fields 3 to 14 hold up to twelve PRNs; empty or unparsable slots parse as 0 and are
            // skipped, so the list holds only reported satellites.
            for (int i = 0; i < 12; ++i) {
                byte prn = Utilities.TryParseByte((s[3 + i]), (byte)0);
                if (prn != 0)
                    e.SatellitesUsed.add(prn);
            }

            // Missing DOP fields stay at 99.9, the same value the GsaData defaults use.
            e.PDOP = Utilities.TryParseFloat((s[15]), 99.9F);
            e.HDOP = Utilities.TryParseFloat((s[16]), 99.9F);
            e.VDOP = Utilities.TryParseFloat((s[17]), 99.9F);
            return e;
        }
        return null;
    }


    /**
     * Appends up to four satellites from one GSV sentence to the given list and returns whether
     * fields 1 and 2 hold the same number; it returns false without change for null input or a
     * non-GSV sentence.
     */
    public boolean ParseGSV(String msg, ArrayList<SatelliteData> list) {
        if ((msg == null) || (list == null) || !CheckGSV(msg))
            return false;

        // The system letter is stored on each satellite, so satellites from several systems can
        // share one list.
        char snt = msg.charAt(2);// system letter of the talker id
        String s[] = Utilities.StringSplit(msg, ',', '*');
        int i, msgNo = Utilities.TryParseInt(s[1], 0), msgTot = Utilities.TryParseInt(s[2], 0);
        for (i = 0; i < 4; ++i) {
            // Stops at the first block whose SNR index (7 + 4i) would fall past the end of the
            // split array, so a short last sentence adds fewer than four satellites.
            if (s.length < 8 + (i * 4))
                break;
            short prn = Utilities.TryParseShort(s[4 + (i * 4)], (short)0);
            if (prn == 0)
                continue;
            SatelliteData d = new SatelliteData();
            d.PRN = prn;
            d.Elevation = Utilities.TryParseShort(s[5 + (i * 4)], (short)0);
            d.Azimuth = Utilities.TryParseShort(s[6 + (i * 4)], (short)0);
            // SNR may arrive with decimals and is rounded to the nearest whole value; an empty SNR
            // becomes 0.
            d.SNR = (short)Math.round(Utilities.TryParseDouble (s[7 + (i * 4)], 0.0D));
            d.System = snt;
            list.add(d);
        }
        return msgNo == msgTot;
    }
    /**
     * Return previous RMC parsing result.
     * @return Previous RMC message parse result.
     */
    public RmcData RmcPrev() { return _rmcPrev; }

    /**
     * Return previous GSA parsing result.
     * @return Previous GSA message parse result.
     */
    public GsaData GsaPrev() { return _gsaPrev; }

    /** Registers a listener for position and satellite data. */
    public void GpsListenerAdd(IGpsListener data) {
        _evGps.add(data);}
    public void GpsListenerRemove(IGpsListener data) {
        _evGps.remove(data);}

    /**
     * Converts NMEA ddmm.mmmm (or dddmm.mmmm) plus hemisphere to signed decimal degrees; an empty
     * field or a field without a decimal point yields 0.
     */
    private double GetCoord(String field1, String field2) {
        if (field1.isEmpty()) return 0;
        double res= 0;

        try {
            int p=Integer.parseInt(field1.substring(0, field1.indexOf(".")));
            res=Double.parseDouble("0" + field1.substring(field1.indexOf(".") , field1.length())) / 60.0;
            // For "4807.038": p = 4807, the fraction .038/60 is added to 48 + 7/60, giving about
            // 48.1173; "S" or "W" negates it.
            res =  p / 100 +  p % 100 / 60.0 + res;
            return (field2.startsWith("S") || field2.startsWith("W") ? res * -1.0 : res);
        }
        catch (Exception ex)
        {
            // All exceptions come from lines that run before res is reassigned, so a failure
            // returns 0.
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * RMC parser single data holder.
     */
    public class RmcData implements IGpsPosition
    {
        // if RMC message is fixing data or not - MUST be A, all other modes are recognized as not-fixing
        public boolean IsFixing;
        // latitude and longitude are transformed to degrees
        public double Latitude_deg, Longitude_deg, Speed_kmH, Direction_deg;
        public String Mode = "", Status = "";
        public int Latitude_mmin, Longitude_mmin, Year, Month, Day, Hour, Minute, Second;
        public Date GpsTime;
        long _ticks = 0;
        String _desc;

        @Override
        public String Description() {

            return  _desc;
        }

        public void DescriptionSet(String v) {

            _desc=v;
        }

        @Override
        public boolean Fix() {
            return IsFixing;
        }

        @Override
        public IFixMode.FixModeEnum FixMode() {
            return IsFixing?IFixMode.FixModeEnum.Fix:IFixMode.FixModeEnum.NoFix;
        }

        @Override
        public Date GpsTime() {
            return GpsTime;
        }

        @Override
        public double Heading_deg() {
            return Direction_deg;
        }


        @Override
        public double Heading_rad() {
            return Direction_deg*(Math.PI/180);
        }

        @Override
        public double Latitude_deg() {
            return Latitude_deg;
        }

        @Override
        public double Latitude_rad() {
            return Latitude_deg*(Math.PI/180);
        }

        @Override
        public double Longitude_deg() {
            return Longitude_deg;
        }

        @Override
        public double Longitude_rad() {
            return Longitude_deg*(Math.PI/180);
        }

        @Override
        public double Speed_kmh() {
            return Speed_kmH;
        }

        @Override
        public double Speed_ms() {
            return Speed_kmH/3.6;
        }

        @Override
        public long Ticks() {
            return _ticks;
        }

        @Override
        public String toString()
        {
            return GpsPosition.toString(this);
        }
    }


    /**
     * GSA parser single data holder.
     */
    public class GsaData implements IFixMode {
        // mode - one of FIxMode_ constants
        public byte FixMode = FIxMode_NoFix;
        public List<Byte> SatellitesUsed = new ArrayList<Byte>();
        public float PDOP = 99.9F, HDOP = 99.9F, VDOP = 99.9F;
        /** No fixing. */
        public static final byte FIxMode_NoFix = 1;
        /** Available fix is 2D. */
        public static final byte FIxMode_2DFix = 2;
        /** Available fix is 3D. */
        public static final byte FIxMode_3DFix = 3;

        @Override
        public boolean Fix() {
            return FixMode == FIxMode_2DFix || FixMode == FIxMode_3DFix;
        }

        @Override
        public FixModeEnum FixMode() {

            switch (FixMode) {
                case 1: return FixModeEnum.NoFix;
                case 2: return FixModeEnum.Fix;
                case 3: return FixModeEnum.Fix3D;
            }
            return FixModeEnum.NoFix;
        }
    }

    public class SatelliteData {
        public short PRN;
        public short Elevation;
        public short Azimuth;
        public short SNR;
        public char System;


        @Override
        public String toString() {
            StringBuilder b=new StringBuilder();
            b.append(PRN).append("[").append(System).append("] ");
            b.append(SNR).append("db ");
            b.append(Elevation).append("\u00b0/");
            return MessageFormatter.AppendUnit(Azimuth, "\u00b0", b);
        }
    }

    /**
     * Dead-reckoning record that adds DRK-only values to the position, fix and time fields of
     * GpsPosition, which ParseDRK fills directly.
     */
    public class DrkData extends GpsPosition{

        boolean _drkStarted;
        double _drDist;
        int _odoConst;
        long _drTime;
        boolean _reverse;

        public long DeadReckoiningTime()
        {
            return _drTime;
        }

        public double DeadReckoningDistance()
        {
            return _drDist;
        }

        public boolean DeadReckoningStarted()
        {
            return _drkStarted;
        }
        public int KConst()
        {
            return _odoConst;
        }
        public boolean ReverseGear() { return _reverse;}


    }

    public DrkData ParseDRK(String code)
    {
        DrkData d = new  DrkData();
        // Fields: 1 started flag, 2 fix kind, 3 and 4 decimal latitude/longitude (NaN when
        // missing), 5 speed, 6 heading, 7 timestamp, 8 gear, 9 odometer constant, 10
        // dead-reckoning time, 11 distance, 12 ticks.
        String []s=Utilities.StringSplit(code,',','*');
        d._drkStarted = s[1].equals("S");
        if (s[2].equals("F"))
            d._fixMode = IFixMode.FixModeEnum.Fix;
        else if (s[2].equals("D"))
            d._fixMode = IFixMode.FixModeEnum.DeadReckoning;
        else d._fixMode=IFixMode.FixModeEnum.NoFix;
        d._lat=Utilities.TryParseDouble(s[3],Double.NaN);
        d._lon=Utilities.TryParseDouble(s[4],Double.NaN);
        // Speed arrives in km/h and is stored in m/s, the unit GpsPosition keeps.
        d._speed = Utilities.TryParseDouble(s[5],0.0)/3.6;
        d._heading=Utilities.TryParseDouble(s[6],0.0);
        // Timestamp layout is yyyyMMdd, one separator character, then HHmmss; any part that fails
        // to parse falls back to a fixed default year or to 0.
        if (!Utilities.StringIsNullOrEmpty(s[7]))
            d._date=Utilities.DateTimeAndroidGet(Utilities.TryParseInt(Utilities.SubString(s[7],0,4),2024),Utilities.TryParseInt(Utilities.SubString(s[7],4,2),0)-1,Utilities.TryParseInt(Utilities.SubString(s[7],6,2),0),Utilities.TryParseInt(Utilities.SubString(s[7],9,2),0),Utilities.TryParseInt(Utilities.SubString(s[7],11,2),0),Utilities.TryParseInt(Utilities.SubString(s[7],13,2),0),0,true).getTime();
        d._reverse=s[8].equals("R");
        d._odoConst=Utilities.TryParseInt(s[9],0);
        d._drTime=Utilities.TryParseInt(s[10],0);
        d._drDist=Utilities.TryParseDouble(s[11],0.0);
        d._ticks=Utilities.TryParseLong(s[12],0L);
        return d;

    }

    @Override
    public void onNmeaMessage(String code, long timestamp) {
        // A non-GSA sentence ends the GSA run, so the last RMC and the merged GSA are delivered
        // together before the current sentence is parsed.
        if (_rxgsa && !CheckGSA(code))  {
            _rxgsa=false;
            if (_rmc!=null && _gsa!=null) {
                _counters.Update(_gsa.FixMode, _rmc.Speed_kmH);
                for (IGpsListener e:_evGps)
                    try {
                        e.PositionDataReceived(_rmc,_gsa);
                    }
                    catch (Exception e1)
                    {ErrorLogger.LogError(e1,new StringBuilder("Error handling PositionDataReceived "), TAG);}
                // Previous results are updated only after notification, so listeners calling
                // RmcPrev() or GsaPrev() during the callback still see the prior cycle.
                _rmcPrev = _rmc;
                _gsaPrev = _gsa;
            }
        }
        // The satellite list is delivered the same way, on the first sentence that is not GSV,
        // even if the last GSV of the sequence never arrived.
        if (_rxgsv && !CheckGSV(code))
        {
            _rxgsv=false;
            for (IGpsListener e:_evGps)
                try {
                    e.SatellitesDataReceived(_sats);
                }
                catch (Exception e1)
                {ErrorLogger.LogError(e1,new StringBuilder("Error handling SatellitesDataReceived "), TAG);}
        }
        // Parsing comes after the two flush checks, so an RMC arriving right after a GSA run first
        // triggers delivery with the older _rmc and only then replaces it.
        if (CheckRMC(code))
                _rmc = ParseRMC(code);
           else if (CheckGSA(code))
        {
            if (_rxgsa)
                ParseGSA(code,_gsa);
            else {
                _rxgsa = true;
                _gsa=ParseGSA(code);
            }
        }
        else if (CheckGSV(code))
            {
                if (!_rxgsv) {
                    _rxgsv=true;
                    _sats=new ArrayList<SatelliteData>();
                }
                ParseGSV(code,_sats);
        }
        else if (code.startsWith("$DGDRK"))
            {
            // DRK sentences are not buffered; each one is parsed and delivered immediately.
            _drk=ParseDRK(code);
            for (IDeadReckoningListener e:_evDr)
                try {
                    e.DeadReckoningDataReceived(_drk);
                }
                catch (Exception e1)
                {ErrorLogger.LogError(e1,new StringBuilder("Error handling DeadReckoningReceived "), TAG);}
        }
    }

    /**
     * Listeners are kept in a plain list, so adding one twice makes it notified twice and remove
     * drops a single occurrence.
     */
    public void DeadReckoningListenerAdd(IDeadReckoningListener cdt) {
        _evDr.add(cdt);}
    public void DeadReckoningListenerRemove(IDeadReckoningListener cdt) {
        _evDr.remove(cdt);}




}
