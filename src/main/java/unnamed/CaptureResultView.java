package unnamed;

import android.hardware.camera2.CaptureResult;

/**
 * What a camera capture result tells: its states, timestamp, tags and the raw result.
 */
public interface CaptureResultView {
    void attachCallback(ImageBuilder builder);

    TagBundle getFormat();

    long getDefaultTimeout();

    ResultType getResultType();

    PaddingType getPaddingType();

    Kind getKind();

    CaptureResult getCaptureResult();
}
