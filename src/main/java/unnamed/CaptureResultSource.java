package unnamed;

import android.hardware.camera2.CaptureResult;

/**
 * What the camera code reads from one capture's result: the 3A states, the flash, the sensor
 * timestamp, the request's tags, and the metadata it writes into a picture's EXIF.
 */
public interface CaptureResultSource {

    AfState getAfState();

    AeState getAeState();

    AwbState getAwbState();

    int getFlashState();

    long getSensorTimestamp();

    TagBundle getPayloadKey();

    CaptureResult getCaptureResult();

    void addMetadata(ImageBuilder builder);
}
