package unnamed;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One camera as the camera code drives it: the open device, its state (stored as ordinal + 1),
 * the last device error, the capture session in use and those still being released, and the
 * session configurations of the attached use cases.
 */
public class CameraImpl {
    public final String cameraId;
    public CameraDevice cameraDevice;
    public int state;
    public int errorCode;
    public CaptureSession captureSession;
    public final Map<CaptureSession, Object> releasingSessions = new LinkedHashMap<>();
    public final AttachState attachState = new AttachState();
    public final CaptureState captureState = new CaptureState();
    /** The repeating session kept open for metering while no use case repeats; null when none. */
    public MeteringSession meteringSession;

    public CameraImpl(String cameraId) {
        this.cameraId = cameraId;
    }

    public void debugLog(String message, Throwable error) {
        Log.d("Camera2CameraImpl", "{" + this + "} " + message, error);
    }

    /** Moves to the given state, keeping the cause. */
    public void setState(int newState, AppCompatCause cause, boolean notify) {
        debugLog("Transitioning camera internal state: " + state + " --> " + newState
                + (cause == null ? "" : " " + cause), null);
        this.state = newState;
    }

    public void transitionTo(int newState) {
        setState(newState, null, true);
    }

    /** The session in use goes to the ones being released, and a fresh one takes its place. */
    public void resetCaptureSession() {
        final CaptureSession old = captureSession;
        if (old != null) {
            releasingSessions.put(old, old.future);
        }
        captureSession = new CaptureSession();
    }

    /** The use case id the metering session is attached under. */
    public static String getSessionId(MeteringSession session) {
        return "MeteringRepeating" + session.hashCode();
    }

    /** Rebuilds the attached session configurations from the use cases both attached and active. */
    public void refreshSessionConfig() {
        attachState.attached.clear();
        for (Map.Entry<String, AttachInfo> entry : attachState.attachInfo.entrySet()) {
            if (entry.getValue().attached && entry.getValue().active) {
                attachState.attached.put(entry.getKey(), entry.getValue().sessionConfig);
            }
        }
        debugLog("Refreshed session config with " + attachState.attached.size() + " use cases", null);
    }

    @Override
    public String toString() {
        return "Camera@" + Integer.toHexString(hashCode()) + "[id=" + cameraId + "]";
    }

    /** The session configurations of the use cases attached to the camera. */
    public static final class AttachState {
        public final Map<String, CaptureSessionConfig> attached = new LinkedHashMap<>();
        /** Each known use case by id, with whether it is attached and active. */
        public final Map<String, AttachInfo> attachInfo = new LinkedHashMap<>();

        public boolean isAttached(String useCaseId) {
            AttachInfo info = attachInfo.get(useCaseId);
            return info != null && info.attached;
        }

        public Collection<CaptureSessionConfig> getAttachedConfigs() {
            return attached.values();
        }
    }

    /** The state of the camera's capture pipeline, by code. */
    public static final class CaptureState {
        public int code;
    }
}
