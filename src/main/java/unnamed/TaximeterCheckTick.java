/*
 * Timer tick adapter that forwards each tick and its object to one of two static methods of
 * TaximeterConnectionChecker: b when tickType is 0, and c for any other value.
 */
package unnamed;

import com.gardaria.protocols.Tools.TaximeterConnectionChecker;
import com.gardaria.protocols.Utils.TimerEx;

public final class TaximeterCheckTick implements TimerEx.ITimerExTick
{
    public final TaximeterConnectionChecker checker;
    public final int tickType;

    public TaximeterCheckTick(TaximeterConnectionChecker checker, int tickType)
    {
        this.tickType = tickType;
        this.checker = checker;
    }

    @Override
    public final void OnTimerTick(Object o)
    {
        switch(tickType)
        {
            case 0:
                TaximeterConnectionChecker.b(this.checker, o);
                return;

            default:
                TaximeterConnectionChecker.c(this.checker, o);
        }
    }
}
