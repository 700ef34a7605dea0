/*
 * Decides whether the device is moving from a stream of 3-D samples. A VarianceEvaluator tracks
 * the variance of the X component over the last ten samples. Each Next call turns "variance above
 * threshold" into a boolean for a CounterWithThreshold, and changes in the counter's value are
 * forwarded to IMovingChangedListener listeners.
 */
package com.gardaria.protocols.Inertial;

import com.gardaria.android.libutility.events.Event;
import com.gardaria.protocols.Utils.CounterWithThreshold;
import com.gardaria.protocols.Utils.RoundList;

import java.util.ArrayList;
import java.util.List;

import unnamed.Report;

public class MoveSense {
    //Event****************************************************

    public interface IMovingChangedListener {
        void OnMovingChanged(Object sender, boolean moving);
    }

    // ====================================================================================================================
    Event _ev = new Event<>(new Report(17));
    private List<IMovingChangedListener> _evList = new ArrayList<>();

    /**
     * Listeners run in registration order; an exception from one is printed, and the rest are
     * still called.
     */
    private void MovingChangedFire(Object sender, boolean moving) {
        for (IMovingChangedListener l : _evList) {
            try {
                l.OnMovingChanged(sender, moving);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void MovingChangedListenerAdd(IMovingChangedListener l) {
        _evList.add(l);
    }

    public void MovingChangedListenerRemove(IMovingChangedListener l) {
        _evList.remove(l);
    }

    // Members --------------------------------------------------------------------------
    double _moveSensingThreshold;

    private final int MOVE_OFF = 30;

    private final int VAR_LEN = 10;
    private final int VAR_AXLE = 0; // Axle X

    private VarianceEvaluator _varEval;
    // Props ----------------------------------------------------------------------------

    public boolean Moving() {
        return _cnt.Value();
    }

    public static void delegateNoOp(Object a, Object b, Object c) {

    }

    // Constructor
    // ---------------------------------------------------------------------------
    public MoveSense(double thr) {
        _moveSensingThreshold = thr;
        _varEval = new VarianceEvaluator(VAR_LEN, VAR_AXLE);
        _cnt = new CounterWithThreshold(MOVE_OFF, 60, 0, 90);

        _cnt.ValueChangedListenerAdd(new CounterWithThreshold.IValueChangedListener() {
            @Override
            public void OnValueChanged(Object sender, boolean value) {
                // The sender forwarded here is this anonymous counter listener, not the MoveSense.
                MovingChangedFire(this, value);
            }
        });
    }

    public void Next(RoundList<ArrayContainer3D> data) {

        _varEval.Next(data);

        // The comparison is strict, so a variance equal to the threshold counts as still. Until
        // ten samples are stored, Var stays at 0, so with a non-negative threshold the counter is
        // fed false.
        _cnt.Next((_varEval.Var > _moveSensingThreshold));
    }

    // Functions ------------------------------------------------------------------------

    public void ThresholdSet(double threshold) {
        // Takes effect from the next Next call; the counter's current state is left as it is.
        _moveSensingThreshold = threshold;
    }

    public double Var() {
        return _varEval.Var;
    }

    private CounterWithThreshold _cnt;
}
