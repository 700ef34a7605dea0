package unnamed;

public class UseCaseConfig {
    public Object getTargetRotationOr(int arg0) { return null; }
    public static final Object OPTION_TARGET_ROTATION = null;
    public static final Object OPTION_APP_TARGET_ROTATION = null;
    public Object getResolution() { return null; }
    public static final Object OPTION_TARGET_RESOLUTION = null;
}
