/*
 * Counts up or down between saturation limits and derives a boolean with hysteresis. It turns true
 * when the count reaches ThresholdHigh and false only when it falls to ThresholdLow, and listeners
 * are notified on each flip.
 */
package com.gardaria.protocols.Utils;

import java.util.ArrayList;
import java.util.List;

public class CounterWithThreshold {
    
    //region Events
    public interface IValueChangedListener{
        void OnValueChanged(Object sender, boolean value);
    }
                     
    private void ValueChangedFire(Object sender, boolean value){
        // A listener's exception is printed and the rest still run.
        for (IValueChangedListener l : _evList) {
            try {
                l.OnValueChanged(sender, value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //endregion
    
    //region Constructors
    public CounterWithThreshold(int thresholdLow, int thresholdHigh){
        // The floor is thresholdLow or 0, whichever is lower, and the ceiling is
        // Integer.MAX_VALUE.
        this(thresholdLow, thresholdHigh, Math.min(thresholdLow, 0), Integer.MAX_VALUE);
    }
   
    public CounterWithThreshold(int thresholdLow, int thresholdHigh, int saturationLow, int saturationHigh){
        // The count starts at the floor and the value starts false.
        this(thresholdLow, thresholdHigh, saturationLow, saturationHigh, saturationLow, false);
    }
   
    public CounterWithThreshold(int thresholdLow, int thresholdHigh, int saturationLow, int saturationHigh, int counter, boolean initVal){
        this.SaturationHigh=saturationHigh;
        this.SaturationLow=saturationLow;
        this.ThresholdHigh=thresholdHigh;
        this.ThresholdLow=thresholdLow;
        
        this._counter = counter;
        _value=initVal;
    }
    //endregion
    
    //Fields
    public int SaturationHigh;
    public int SaturationLow;
    public int ThresholdHigh;
    public int ThresholdLow;
    
    private int _counter;
    public int Counter(){
        return _counter;
    }
    
    /**
     * Sets count and value directly without notifying listeners, even if the pair contradicts the
     * thresholds.
     */
    public void CounterSet(int value, boolean val){
    	_value=val;
        _counter = value;
    }
    
    private boolean _value=false;
   
    private List<IValueChangedListener> _evList = new ArrayList<>();
    
    public void Next(boolean up){
        
        if(up) {
            if (_counter < SaturationHigh) {
                _counter++;
            }
        } else {
            if (_counter > SaturationLow) {
                _counter--;
            }
        }
        
        // E.g. with thresholds 2 and 5, starting from 0: the fifth up step flips to true, steps
        // down to 4 and 3 keep it, and reaching 2 flips back to false.
        if (_value == true) {
            if (_counter <= ThresholdLow) {
                _value =  false;
                ValueChangedFire(this, _value);
            }
        } else { 
            if (_counter >= ThresholdHigh) {
                _value = true;
                ValueChangedFire(this, _value);
            }
        } 
    }
    
    public boolean Value(){
        return _value;
    }
   
    public void ValueChangedListenerAdd(IValueChangedListener listener){
        _evList.add(listener);
    }
        
    public void ValueChangedListenerRemove(IValueChangedListener listener){
        _evList.remove(listener);
    }
    
}
