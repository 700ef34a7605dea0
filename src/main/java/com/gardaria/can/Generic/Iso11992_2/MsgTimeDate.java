/*
 * Decodes a time and date message byte by byte: seconds, minutes, hours, month, day and year in
 * bytes 0 to 5, then minute and hour offsets from UTC in bytes 6 and 7. Each getter builds its
 * value object on the first call and stores it in a field, so later calls return that same
 * instance. The fields for year, month and the two offsets are declared together at the end of the
 * class, which Java allows.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

public class MsgTimeDate extends Msg11992
{
    public MsgTimeDate(CanData data) 
    { 
        super(data);
    }

    public MsgTimeDate(byte[] data, int t)
    {
        super(data, t);
    }
    
    @Override
    public MsgCodesEnum Iso11992MsgType() 
    { 
        return MsgCodesEnum.TimeDate_FEE6; 
    }
    
    Iso11992ValueDouble _s;
    public Iso11992ValueDouble Seconds()
    {
        if (_s == null)
        {
            // Seconds come in quarter-second steps: raw 239 × 0.25 = 59.75, the upper limit, and
            // raw 4 is one second.
            _s = new Iso11992ValueDouble(_data, 0, 1, 0, 59.75, 0.250, 0, MeasureUnitEnum.None);
        }
        return _s;
    }
    
    Iso11992ValueInt _m;
    public Iso11992ValueInt Minutes()
    {
        if (_m == null)
        {
            _m = new Iso11992ValueInt(_data, 1, 1, 0, 59, 1, 0, MeasureUnitEnum.None);
        }
        return _m;
    }
    
    Iso11992ValueInt _h;
    public Iso11992ValueInt Hours()
    {
        if (_h == null)
        {
            _h = new Iso11992ValueInt(_data, 2, 1, 0, 23, 1, 0, MeasureUnitEnum.None);
        }
        return _h;
    }
    
    public Iso11992ValueInt Month()
    {
        if (_mon == null)
        {
            _mon = new Iso11992ValueInt(_data, 3, 1, 1, 12 , 1, 0, MeasureUnitEnum.None);
        }
        return _mon;
    }
    
    Iso11992ValueDouble _d;
    public Iso11992ValueDouble Day()
    {
        if (_d == null)
        {
            // Day also uses quarter steps, so raw 4 is day 1 and the 31.75 limit is raw 127.
            _d = new Iso11992ValueDouble(_data, 4, 1, 0,  31.75 , 0.25, 0, MeasureUnitEnum.None);
        }
        return _d;
    }
    
    public Iso11992ValueInt Year()
    {
        if (_y == null)
        {
            // This uses the same year encoding as the calibration message: raw 0 is 1985 and raw
            // 250 is 2235.
            _y = new Iso11992ValueInt(_data, 5, 1, 1985,  2235 , 1, 1985, MeasureUnitEnum.None);
        }
        return _y;
    }

    public Iso11992ValueInt LocalMinuteOffset() //minutes relative to utc
    {
        if (_om == null)
        {
            // The offset -125 centres a signed range in one byte: raw 125 is 0 minutes, raw 66
            // gives -59 and raw 184 gives +59.
            _om = new Iso11992ValueInt(_data, 6, 1, -59,  59 , 1, -125, MeasureUnitEnum.None);
        }
        return _om;
    }
    
    public Iso11992ValueInt LocalHourOffset() //hours relative to utc
    {
        if (_oh == null)
        {
            // The -125 offset is the same as for the minute field, so raw 102 to 148 covers -23 to
            // +23 hours.
            _oh = new Iso11992ValueInt(_data, 7, 1, -23,  23 , 1, -125, MeasureUnitEnum.None);
        }
        return _oh;
    }
    
    /**
     * These are the backing fields for the getters above that lack their own declaration. Each
     * stays null until its getter first runs.
     */
    Iso11992ValueInt _y, _mon, _om, _oh;
}
