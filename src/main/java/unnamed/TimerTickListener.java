package unnamed;

import com.gardaria.protocols.Utils.ManualResetEventWithReset;
import com.gardaria.protocols.Utils.TimerEx;

/**
 * Hands a timer tick to its owner. 0: ManualResetEventWithReset.onTimerTick.
 */
public final class TimerTickListener implements TimerEx.ITimerExTick {
    private final int _id;
    private final Object _target;

    public TimerTickListener(int id, Object target) {
        _id = id;
        _target = target;
    }

    @Override
    public void OnTimerTick(Object status) {
        switch (_id) {
            case 0:
                ManualResetEventWithReset.onTimerTick((ManualResetEventWithReset) _target, status);
                break;
            default:
                throw new UnsupportedOperationException("tick " + _id);
        }
    }
}
