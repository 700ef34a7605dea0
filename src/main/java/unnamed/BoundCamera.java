package unnamed;

import android.graphics.Rect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A camera bound to use cases: what is known of it, its control (the sensor's active area) and
 * the observable of its state, which tells observers each new state on their executors.
 */
public class BoundCamera {
    public final CameraSessionInfo info;
    public final Control control;
    public final StateObservable stateObservable = new StateObservable();
    /** How far the sensor is turned against the device's natural orientation, in degrees. */
    public int sensorRotation;

    public BoundCamera(CameraSessionInfo info, Rect sensorRect) {
        this.info = info;
        this.control = new Control(sensorRect);
    }

    public CameraSessionInfo getInfo() {
        return info;
    }

    public int getSensorRotation() {
        return sensorRotation;
    }

    public Control getControl() {
        return control;
    }

    public StateObservable getStateObservable() {
        return stateObservable;
    }

    /** The camera's control surface; the sensor rectangle is its active pixel area. */
    public static final class Control {
        public final Rect sensorRect;

        Control(Rect sensorRect) {
            this.sensorRect = sensorRect;
        }

        public Rect getSensorRect() {
            return sensorRect;
        }
    }

    /** The camera's state, told to each observer on its executor. */
    public static final class StateObservable {
        public final Map<OnScaledUpdatedListener, Executor> observers = new ConcurrentHashMap<>();
        public volatile Object state;

        public void addObserver(Executor executor, OnScaledUpdatedListener observer) {
            observers.put(observer, executor);
            final Object current = state;
            if (current != null) {
                executor.execute(() -> observer.onStateChanged(current));
            }
        }

        public void removeObserver(OnScaledUpdatedListener observer) {
            observers.remove(observer);
        }

        public void publish(Object newState) {
            state = newState;
            for (Map.Entry<OnScaledUpdatedListener, Executor> entry : observers.entrySet()) {
                final OnScaledUpdatedListener observer = entry.getKey();
                entry.getValue().execute(() -> observer.onStateChanged(newState));
            }
        }
    }
}
