/*
 * Reads the default accelerometer, gyroscope and magnetometer through Android's SensorManager,
 * remaps their axes with an AxleMapping and passes combined readings to registered listeners. Each
 * accelerometer event advances a three-slot ring of InertialSensorData, fills that slot's
 * acceleration in multiples of gravity and its tick stamp, and fires the event. Gyroscope and
 * magnetometer events only overwrite the slot that is current at that moment. Sensor registration
 * happens in the constructor.
 */
package com.gardaria.protocols.Inertial;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class InertialSensorManager {
    public class InertialSensorData {
        public void SetValues(ArrayContainer3D acc, ArrayContainer3D gyro, ArrayContainer3D mag, long ticks) {
            Acc.Set(acc);
            Gyro.Set((gyro));
            Mag.Set((mag));
            Ticks = ticks;
        }

        public ArrayContainer3D Acc   = new ArrayContainer3D();
        public ArrayContainer3D Gyro  = new ArrayContainer3D();
        public ArrayContainer3D Mag   = new ArrayContainer3D(); //in Utesla

        long                    Ticks;

    }

    //Event
    public interface IInertialDataListener {
        void OnInertialDataRead(Object sender, InertialSensorData data);
    }

    private List<IInertialDataListener> _evList = new ArrayList<>();

    SensorManager                       _sm;
    private Sensor _acc;
    private Sensor _mag;
    private Sensor _gyro;

    AxleMapping                         _map;
    int                                 _cnt = 0;

    /**
     * Three records reused in rotation. A listener receives the slot object itself, and that
     * object is written again three accelerometer events later, so a reference kept after the
     * callback will see later values.
     */
    InertialSensorData                  _data[] = new InertialSensorData[] {new InertialSensorData(), new InertialSensorData(), new InertialSensorData()};


    /**
     * Listeners run in registration order; an exception from one is printed and the loop goes on
     * to the next.
     */
    private void InertialDataReadFire(Object sender, InertialSensorData data) {
        for (IInertialDataListener l : _evList) {
            try {
                l.OnInertialDataRead(sender, data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void InertialDataListenerAdd(IInertialDataListener l) {
        _evList.add(l);
    }

    public void InertialDataListenerRemove(IInertialDataListener l) {
        _evList.remove(l);
    }


    public InertialSensorManager(Context cont, int delay) {
        this(cont, delay, new AxleMapping());
    }

    /**
     * Registers the shared _sev listener once for each sensor type the device reports. A missing
     * sensor is skipped, and its vector in every record keeps its initial value. delay is passed
     * unchanged as the sampling-rate argument of registerListener.
     */
    public InertialSensorManager(Context cont, int delay, AxleMapping map) {
        _map = map;
        _sm = (SensorManager) cont.getSystemService(Context.SENSOR_SERVICE);

        _acc  = _sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        _gyro = _sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        _mag  = _sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (_acc != null) {
            _sm.registerListener(_sev, _acc, delay);
        }

        if (_gyro != null) {
            _sm.registerListener(_sev, _gyro, delay);
        }

        if (_mag != null) {
            _sm.registerListener(_sev, _mag, delay);
        }
    }

    //Event Handlers -------------------------------------------------
    SensorEventListener _sev = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                // The index advances before writing, so starting from _cnt = 0 the slots go 1, 2,
                // 0, 1, and so on. Gyroscope and magnetometer events that follow land in this same
                // slot until the next accelerometer event.
                _cnt = (_cnt + 1) % 3;
                // Android reports acceleration in m/s², so dividing by 9.8 gives multiples of
                // gravity; for example, 9.8 becomes 1.0.
                _data[_cnt].Acc.Set(
                        GetValue(event.values, _map._values[0]) / 9.8d,
                        GetValue(event.values, _map._values[1]) / 9.8d,
                        GetValue(event.values, _map._values[2]) / 9.8d
                );
                _data[_cnt].Ticks = Utilities.GetTickCount();
                // The sender passed on is the anonymous listener object, not the manager.
                InertialDataReadFire(this, _data[_cnt]);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                _data[_cnt].Mag.Set(
                        GetValue(event.values, _map._values[0]),
                        GetValue(event.values, _map._values[1]),
                        GetValue(event.values, _map._values[2])
                );
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                _data[_cnt].Gyro.Set(
                        GetValue(event.values, _map._values[0]),
                        GetValue(event.values, _map._values[1]),
                        GetValue(event.values, _map._values[2])
                );
            }
        }
    };

    //Functions -----------------------------------------------------
    // Indices below 3 select an axis directly, higher ones select the axis (index - 4) negated
    private double GetValue(float[] values, int d) {
        if (d < 3)
            return values[d];
        else
            return -1d * values[d - 4];
    }

}
