package unnamed;

public class ImageData {
    public Object image;
    public Rect cropRect;
    public Object rotationDegrees;
    public Matrix sensorToBufferTransform;
    public CaptureResultInfo captureResult;
    public ImageData(byte[] arg0, ExifData arg1, int arg2, Size arg3, Rect arg4, int arg5, Matrix arg6, CaptureResultInfo arg7) {
    }
    public ExifData exif;
    public Size size;
    public Object format;
}
