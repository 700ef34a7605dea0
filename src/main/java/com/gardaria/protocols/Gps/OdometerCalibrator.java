/*
 * Counts odometer pulses against a distance built from GPS speed and, once a run is long enough,
 * reports pulses per 1000 distance units to its listeners. Next is the only input. Each call adds
 * pulses and, while speed stays at or above the threshold, adds that speed to the distance. A run
 * ends when speed drops below the threshold or the distance passes the maximum. The counters are
 * guarded by _sync and are cleared after every result and every discarded run. Nothing accumulates
 * until Enable(true) is called.
 */
package com.gardaria.protocols.Gps;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OdometerCalibrator {

    public static final String TAG = "ODOCAL";

    public interface IOdometerCalibratorListener
    {
        void OnCalibrationCompleted(Object sender, int value);
    }

    private List<IOdometerCalibratorListener> _evList = new ArrayList<IOdometerCalibratorListener>();

    /**
     * These defaults are kept by the no-argument constructor.
     */
    private double _thSpd = 4.0;			// minimal speed
    private double _thDistMin = 1000.0;		// minimal distance
    private double _thDistMax = 1500.0;		// maximal distance
    private int _cntOdoPulses = 0;			// odometer pulses count
    private double _cntGpsDist = 0.0;		// gps distance

    private Object _sync = new Object();
    private boolean _enabled = false;

    public double CurrentDistance() { return _cntGpsDist; }

    public int CurrentPulses() { return _cntOdoPulses; }

    /**
     * Disabling also clears the counters, so enabling again starts a fresh run.
     */
    public void Enable(boolean value)
    {
        _enabled = value;
        if (!value)
            Reset();
    }

    // thSpd: скорость, ниже которой накопление дистанции завершается
    // thDistMin: минимальная накопленная дистанция, ниже которой мы не делаем нового расчета и только сбрасываем текущие значения
    // thDistMax: дистанция, после которой завершаем вычисления

    public OdometerCalibrator(double thSpd, double thDistMin, double thDistMax) {
        SetThresholds(thSpd, thDistMin, thDistMax);
    }

    public OdometerCalibrator(){

    }

    // dpulses: количество импульсов от спидометра
    // spd: скорость в м. с
    public void Next(final int dpulses, final double spd)
    {
        // _enabled is checked twice. The first check skips the lock while disabled; the second
        // check, inside the lock, catches an Enable(false) that lands between the two.
        if (!_enabled)
            return;

        synchronized (_sync)
        {
            if (!_enabled)
                return;

            // Pulses are added before the speed test, so the pulses of the call that ends the run
            // still count.
            _cntOdoPulses += dpulses;

            double newDist;
            double curDist;
            if (spd < _thSpd)
            {
                // скорость упала, значит дистанция не изменилась
                curDist = _cntGpsDist;
                // With the defaults, a run that stops at 1200 gives a result, while one that stops
                // at 800 is thrown away.
                if (curDist > _thDistMin)
                {
                    // дистанция превысила минимальную, можно считать текущие значения
                    ConstantCalibrated();
                }
                else
                {
                    Reset();
                }
                return;
            }

            curDist = _cntGpsDist;
            // Distance grows by spd on every call; with one call per second and speed in m/s, this
            // sums to metres. At 20 per call with the defaults, the 76th call reaches 1520 > 1500
            // and ends the run, while 75 calls give exactly 1500, which is not enough.
            newDist = curDist + spd;

            _cntGpsDist = newDist;

            if (newDist > _thDistMax)
            {
                // набрали расчетную дистанцию, значит считаем значение
                ConstantCalibrated();
                return;
            }
        }
    }

    public void Reset()
    {
        synchronized (_sync)
        {
            if (_cntOdoPulses > 0 || _cntGpsDist > 0.0)
                Log.i(TAG, "Calibration reset");

            _cntOdoPulses = 0;
            _cntGpsDist = 0.0;
        }
    }

    public void SetThresholds(double thSpd, double thDistMin, double thDistMax)
    {
        _thSpd = thSpd;
        _thDistMin = thDistMin;
        _thDistMax = thDistMax;
    }

    public void OdometerCalibratorListenerAdd(IOdometerCalibratorListener listener) {
        _evList.add(listener);
    }

    public void OdometerCalibratorListenerRemove(IOdometerCalibratorListener listener) {
        _evList.remove(listener);
    }

    /**
     * Example: 1216 pulses over 1520 gives 1000*1216/1520 = 800. This runs inside Next's
     * synchronized block, so listeners are called while _sync is held, and the Reset that follows
     * re-enters the same lock.
     */
    private void ConstantCalibrated() {
        int val = (int)(1000 * _cntOdoPulses / _cntGpsDist);
        Log.i(TAG, "Constant calibated: " + val + " pulses: " + _cntOdoPulses + " distance: " + (int)_cntGpsDist);
        CalibrationCompletedFire(this, val);
        Reset();
    }


    /**
     * Each listener's exception is caught and printed, so the listeners after it still receive the
     * value.
     */
    private void CalibrationCompletedFire(Object sender, int value)
    {
        for (IOdometerCalibratorListener ev : _evList)
        {
            try
            {
                ev.OnCalibrationCompleted(sender, value);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
