package com.gardaria.protocols.Inertial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class InertialSensorManagerTest {

    @Test
    public void accelerometerEventIsMappedToAxesAndScaledToG() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowSensorManager ssm = shadowOf((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        ssm.addSensor(acc);
        ssm.addSensor(gyro);

        // Mounting with the axes turned: channel 0 reads -Z, channel 1 -Y, channel 2 -X.
        InertialSensorManager ism = new InertialSensorManager(ctx, SensorManager.SENSOR_DELAY_FASTEST, AxleMapping.AxleMappingXoneGet());
        LinkedBlockingQueue<InertialSensorManager.InertialSensorData> got = new LinkedBlockingQueue<>();
        ism.InertialDataListenerAdd((s, d) -> got.add(d));

        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                .setValues(new float[]{9.8f, 19.6f, -4.9f}).build());
        InertialSensorManager.InertialSensorData d = got.poll();
        assertNotNull(d);
        assertArrayEquals(new double[]{0.5, -2.0, -1.0}, d.Acc.Data, 1e-6);

        // A gyroscope reading fills the record of the last accelerometer sample, without an event.
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                .setValues(new float[]{1f, 2f, 3f}).build());
        assertArrayEquals(new double[]{-3.0, -2.0, -1.0}, d.Gyro.Data, 1e-6);
        assertTrue(got.isEmpty());
    }
}
