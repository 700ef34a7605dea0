package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.InputConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * What a capture session is opened with: its outputs, its type (0 regular, 1 high speed), an
 * input for reprocessing, and the callback with the executor it runs on.
 */
public final class SessionConfigImpl {
    public final int sessionType;
    public final List outputConfigurations;
    public final InputConfiguration inputConfiguration;
    public final Executor executor;
    public final CameraCaptureSession.StateCallback stateCallback;

    public SessionConfigImpl(int sessionType, List outputConfigurations, InputConfiguration inputConfiguration,
            Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        this.sessionType = sessionType;
        this.outputConfigurations = outputConfigurations;
        this.inputConfiguration = inputConfiguration;
        this.executor = executor;
        this.stateCallback = stateCallback;
    }

    public int getSessionType() {
        return sessionType;
    }

    public List getOutputConfigurations() {
        return outputConfigurations;
    }

    public InputConfiguration getInputConfiguration() {
        return inputConfiguration;
    }

    public Executor getExecutor() {
        return executor;
    }

    public CameraCaptureSession.StateCallback getStateCallback() {
        return stateCallback;
    }
}
