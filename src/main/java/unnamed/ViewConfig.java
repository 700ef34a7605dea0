package unnamed;

import java.util.List;

/**
 * One capture's configuration: the surfaces it draws into, the request options, the template,
 * the callbacks, and the tags it carries; getId is the id given in its tags (-1 when none).
 */
public final class ViewConfig {
    /** Option key of the capture's rotation. */
    public static final Object OPTION = "camerax.core.captureConfig.rotation";
    public static final String ID_TAG = "CAPTURE_CONFIG_ID_KEY";

    public final List surfaces;
    public final Object implementationOptions;
    public final int templateType;
    public final boolean postviewEnabled;
    public final List callbacks;
    public final boolean useRepeatingSurface;
    public final TagBundle tagBundle;
    public final Object cameraCaptureResult;

    public ViewConfig(List surfaces, Object implementationOptions, int templateType, boolean postviewEnabled,
            List callbacks, boolean useRepeatingSurface, TagBundle tagBundle, Object cameraCaptureResult) {
        this.surfaces = surfaces;
        this.implementationOptions = implementationOptions;
        this.templateType = templateType;
        this.postviewEnabled = postviewEnabled;
        this.callbacks = callbacks;
        this.useRepeatingSurface = useRepeatingSurface;
        this.tagBundle = tagBundle;
        this.cameraCaptureResult = cameraCaptureResult;
    }

    public int getId() {
        final Object id = tagBundle == null ? null : tagBundle.getTag(ID_TAG);
        return id == null ? -1 : (Integer) id;
    }
}
