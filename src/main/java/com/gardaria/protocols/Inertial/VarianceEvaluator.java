/*
 * Keeps the mean and population variance (divided by L) of one component over a sliding window of
 * L vectors. It does one full pass when the RoundList first holds L items, then a constant-time
 * update on each later call.
 */
package com.gardaria.protocols.Inertial;

import com.gardaria.protocols.Utils.RoundList;

class VarianceEvaluator {
    private boolean _firstOk = false;

    double _avgPrev, _t, _varT, _c;
    private int _l;
    private int _index;

    public double Avg;
    public double Var;

    public void Next(RoundList<ArrayContainer3D> data) {
        if (data.TotalStored() < _l)
            return;
        else if (_firstOk)
            Next(data.Current().Data[_index], data.GetElement(_l).Data[_index]);
        else {

            // CALCOLO VAR X L'ASSE INTERESSATO
            Avg = 0;
            Var = 0;
            _t = 0;

            for (int j = 0; j < _l; j++)
                Avg += data.GetElement(j).Data[_index];

            Avg *= _c;

            for (int k = 0; k < _l; k++) {
                double t = data.GetElement(k).Data[_index] - Avg;
                _t = t;
                Var += t * t;
            }

            // L' ULTIMO ELEM NON SI DIVIDE /(L-1)

            Var *= _c;

            _firstOk = true;
        }
    }

    public VarianceEvaluator(int len, int axleIndex) {
        _l = len;
        _c = 1d / len; //1/ L
        _index = axleIndex;
    }


    /**
     * Treats val as the value entering the window and valT as the one leaving it. The formula
     * equals the exact change in mean-of-squares minus squared mean. Example with L = 2 and window
     * {1,3} (Avg 2, Var 1): val 5 and valT 1 give Avg 4 and Var 1.
     */
    public void Next(double val, double valT) {
        _avgPrev = Avg;
        _t = (val - valT);
        Avg += (_t) * _c;
        _varT = (Avg - _avgPrev);
        Var = (val + valT - Avg * 2.0) * _t * _c + ((_varT * _varT) + Var);
    }


}
